/*
 * Unbinds the stored service connection from the stored context when Compose disposes the effect,
 * so the binding ends with its composable.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.ServiceConnection
import androidx.compose.runtime.DisposableEffectResult

internal class BoundLocalServiceDisposableEffect(
    private val context: Context,
    private val serviceConnection: ServiceConnection,
) : DisposableEffectResult {
    override fun dispose() {
        context.unbindService(serviceConnection)
    }
}
