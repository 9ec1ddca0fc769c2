/*
 * Starts background features without showing a screen. onCreate binds to
 * MyNotificationListenerService, launches AppStayTunedUtils.initAutoStartFeatures on a background
 * coroutine, and finishes at once. The bind in onCreate and the unbind in onDestroy use the same
 * serviceConnection, so each launch pairs one bind with one unbind.
 */
package com.selritro.focusx.features.appTriggerPages

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

import androidx.activity.ComponentActivity

import com.selritro.focusx.features.appStayTuned.AppStayTunedUtils
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import splitties.init.appCtx

import timber.log.Timber

class FloatingAppTriggerActivity : ComponentActivity() {
    /**
     * Runs on the IO dispatcher; SupervisorJob keeps one failing launch from cancelling the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Both callbacks only log; the IBinder is never used, so the binding serves only to create the
     * service.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("onServiceConnected==>>")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisconnected==>>")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, MyNotificationListenerService::class.java)
        this.bindService(intent, serviceConnection, BIND_AUTO_CREATE)

        Timber.d("FloatingAppTriggerActivity==>>")

        // The auto-start features (count notification, schedule) outlive this activity.
        scope.launch { AppStayTunedUtils.initAutoStartFeatures(appCtx) }

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("onDestroy==>>")

        this.unbindService(serviceConnection)
    }
}
