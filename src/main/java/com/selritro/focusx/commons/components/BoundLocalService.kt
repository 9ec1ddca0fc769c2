/*
 * Exposes a bound in-process service to Compose. The ServiceConnection writes the service into a
 * state holder, so callers recompose when the connection arrives or drops; the effect binds on
 * entry and hands the same connection to BoundLocalServiceDisposableEffect for cleanup.
 */
package com.selritro.focusx.commons.components

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.selritro.focusx.features.blockNotificationPage.components.BoundLocalServiceDisposableEffect
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService

/**
 * Binds to the app's own service T while the caller is composed and unbinds when it leaves. The
 * value is null until the service is connected, and again after it dies.
 */
@Composable
internal inline fun <reified T : Service> rememberBoundLocalService(): T? {
    val context = LocalContext.current
    // State and connection are keyed on the context, so a new context gets a fresh holder and
    // connection, and the effect below rebinds with them.
    val boundService = remember(context) { mutableStateOf<T?>(null) }
    val serviceConnection = remember(context) {
        object : ServiceConnection {
            /**
             * If the binder is not that LocalBinder, or its service is not a T, the safe casts
             * yield null rather than throwing.
             */
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // MyNotificationListenerService's LocalBinder is the only local binder the app hands out.
                boundService.value = (binder as? MyNotificationListenerService.LocalBinder)?.service as? T
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                boundService.value = null
            }
        }
    }
    DisposableEffect(context, serviceConnection) {
        // BIND_AUTO_CREATE creates the service if it isn't running; T is reified so its class can
        // build the Intent.
        context.bindService(Intent(context, T::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        BoundLocalServiceDisposableEffect(context, serviceConnection)
    }
    return boundService.value
}
