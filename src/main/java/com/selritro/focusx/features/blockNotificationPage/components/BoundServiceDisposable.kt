/*
 * Disposal result for a Compose DisposableEffect: when the effect leaves composition, it unbinds
 * the given connection from the context.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.ServiceConnection
import androidx.compose.runtime.DisposableEffectResult

class BoundServiceDisposable(
    private val context: Context,
    private val serviceConnection: ServiceConnection
) : DisposableEffectResult {
    override fun dispose() {
        context.unbindService(serviceConnection)
    }
}
