package com.selritro.focusx.features.blockNotificationPage.activitys

import C5.b_2

import D7.k

import E8.y_2

import L5.g_2
import L5.h

import O8.B_2
import O8.J_2

import U6.o_2

import android.os.Bundle

import androidx.lifecycle.O

import com.google.android.gms.internal.consent_sdk.zza

import d.l_2

import e.d_2

import l7.x_2

import o9.c_2

import w5.e_2

class FloatingHistoryActivity : l_2(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        e_2.s()

        d_2.a(this, Z.a_2(-498576707, k(this, 1), true))

        // Consent request parameters, not tagged as under age of consent
        val paramsBuilder = g_2()
        paramsBuilder.a = false
        val consentParams = h(paramsBuilder)

        val consentInformation = zza.zza(this).zzb()

        // Kept in a static field so code outside this activity reads the same consent information
        // instance.
        r7.a_2.a_3 = consentInformation

        // Request consent information update
        consentInformation.requestConsentInfoUpdate(this, consentParams, f8.a_2(this), o_2(7))

        B_2.u(O.h(this), J_2.b, null, D7.a_2(this, null), 2)

        b_2.z(this)

        // adding koin module with a singleton definition
        val module = q9.a_2(false)
        val factory = c_2(n9.b_2(t9.a_2.c, y_2.a(x_2::class.java), D7.l_2.z, n9.d_2.Singleton))
        // The singleton factory is registered in the module before the module is handed to the two
        // calls below.
        module.a(factory)
        if (module.a) {
            module.c.add(factory)
        }
        u7.a_2.K(module)
        u7.a_2.C(module)
    }
}
