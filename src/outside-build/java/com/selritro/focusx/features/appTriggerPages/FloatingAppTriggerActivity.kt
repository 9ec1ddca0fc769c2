package com.selritro.focusx.features.appTriggerPages

import A7.c_2

import O8.B_2
import O8.J_2

import android.content.Intent
import android.os.Bundle

import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService

import j.i_2

import u7.a_2

class FloatingAppTriggerActivity : i_2() {
    private val scope = B_2.b(a_2.F(J_2.b, B_2.d()))

    private val serviceConnection = c_2(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, MyNotificationListenerService::class.java)
        // The listener service stays bound while this activity exists; onDestroy unbinds this same
        // connection, so the two calls must stay paired.
        this.bindService(intent, serviceConnection, BIND_AUTO_CREATE)

        w5.e_2.s()

        B_2.u(scope, null, null, A7.a_2(2, null), 3)

        // Finishes inside onCreate, so the activity never stays on screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        w5.e_2.s()

        this.unbindService(serviceConnection)
    }
}
