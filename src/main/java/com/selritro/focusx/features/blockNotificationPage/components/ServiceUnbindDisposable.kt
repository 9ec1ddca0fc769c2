/*
 * Unbinds the given service connection when the owning Compose effect is disposed. The connection
 * must still be bound, because unbindService throws otherwise.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.ServiceConnection

import androidx.compose.runtime.DisposableEffectResult

class ServiceUnbindDisposable(
    private val context: Context,
    private val serviceConnection: ServiceConnection
) : DisposableEffectResult {
    override fun dispose() {
        context.unbindService(serviceConnection)
    }
}
