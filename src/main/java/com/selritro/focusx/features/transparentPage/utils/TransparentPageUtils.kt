/*
 * Builds the launch intent for TransparentActivity from the application context, stores the
 * caller's open source in its extras, and logs click events for that page. openTransparentActivity
 * and transparentActivityIntent build identical intents: the first starts it at once and the
 * second hands it back to the caller. Neither needs an Activity, because both use appCtx.
 */
package com.selritro.focusx.features.transparentPage.utils

import android.content.Intent
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.features.transparentPage.TransparentActivity
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import splitties.bundle.putExtras
import splitties.init.appCtx

object TransparentPageUtils {

    fun amplitudeEventTransparentPage(eventName: String) {
        // Every event goes under the single transparent-page event type, and eventName tells the
        // clicks apart.
        AmplitudeSDKOperation.amplitudeLogEventClick(
            AmplitudeSDKOperation.EVENT_TRANSPARENT_PAGE,
            eventName
        )
    }

    fun openTransparentActivity(openFrom: TransparentPageOpenIdentifiers) {
        val intent =
            Intent(appCtx, TransparentActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .apply {
                    putExtras(TransparentActivity.ExtrasSpec) {
                        // Writing the value through ExtrasSpec keeps the key the same one the
                        // activity reads back.
                        mOpenFrom = openFrom
                    }
                }
        appCtx.startActivity(intent)
    }

    /**
     * Builds the same intent as openTransparentActivity but does not start it, so the caller
     * decides when and how to launch it.
     */
    fun transparentActivityIntent(openFrom: TransparentPageOpenIdentifiers): Intent {
        val intent =
            Intent(appCtx, TransparentActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .apply {
                    putExtras(TransparentActivity.ExtrasSpec) {
                        mOpenFrom = openFrom
                    }
                }
        return intent
    }
}
