/*
 * Stops the watcher loop when the effect is disposed by setting the shared running flag to false.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

class RunningFlagDisposable(private val isRunning: Ref.BooleanRef) : DisposableEffectResult {
    override fun dispose() {
        isRunning.element = false
    }
}
