/*
 * Helpers for the terms-agreement screen: one logs a click under the agree-terms analytics event,
 * the other opens a URL with an ACTION_VIEW intent.
 */
package com.selritro.focusx.features.agreeTermsPage.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.selritro.focusx.commons.utils.AmplitudeSDKOperation

object AgreeTermsPageUtils {

    fun amplitudeEventSwitchPage(
        eventName: String,
    ) {
        AmplitudeSDKOperation.amplitudeLogEventClick(
            AmplitudeSDKOperation.EVENT_AGREE_TERMS,
            eventName,
        )
    }

    fun openUrls(
        context: Context,
        url: String,
    ){
        // Any throwable from startActivity, such as no app handling the URL, is discarded and the
        // call simply returns.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        } catch (e: Throwable) {
        }
    }

}
