/*
 * Helpers for profile page actions: logging click events to Amplitude under the profile event,
 * opening an email to support, and opening store listings. The store path builds a view intent
 * from a URL template with the package name swapped in. If no activity resolves that intent, it
 * tries a second template instead. Failures are absorbed: a missing mail app becomes a text
 * message passed to the caller, and store launch errors are dropped.
 */
package com.selritro.focusx.features.profilePage.utils

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.commons.utils.ProfilePageUrls
import splitties.init.appCtx
import timber.log.Timber

object ProfilePageUtils {
    fun amplitudeEventProfilePage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_PROFILE, eventName)
    }

    private fun composeSupportIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SENDTO
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, appCtx.getString(R.string.contact_email_subject))
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.data = Uri.parse("mailto:${ProfilePageUrls.SUPPORT_EMAIL.value}")
        Intent.createChooser(intent, "Share via")
        return intent
    }

    fun composeSupportEmail(
        context: Context,
        showMessage: (msg: String) -> Unit
    ) {
        try {
            // If no installed app handles the intent, startActivity throws
            // ActivityNotFoundException, which is caught below.
            context.startActivity(composeSupportIntent())
        } catch (e: ActivityNotFoundException) {
            Timber.d(e)
            // Hands the subject and the support address, on two lines, to the caller so the user
            // can still write the mail by hand.
            showMessage(
                "${context.getString(R.string.contact_email_subject)}\n${ProfilePageUrls.SUPPORT_EMAIL.value}"
            )
        }
    }

    /**
     * The "123" token in the URL template is replaced by the package name, e.g.
     * "com.selritro.nopox".
     */
    private fun anyPlayStoreIntent(packageName: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            ProfilePageUrls.ANY_APP_PLAY_STORE.value.replace("123", packageName)
        )
        return intent
    }

    private fun anyPlayStoreOptionalIntent(packageName: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            ProfilePageUrls.ANY_APP_PLAY_STORE_OPTIONAL.value.replace("123", packageName)
        )
        return intent
    }

    private fun openAnyAppOnPlayStore(packageName: String, context: Context) {
        val intent = anyPlayStoreIntent(packageName)
        // resolveActivity returns null when no installed app handles the primary URL, and only
        // then is the optional template tried.
        if (intent.resolveActivity(context.packageManager) != null) {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; Activity contexts keep the default flags.
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Any exception from the launch is swallowed, so a failure leaves the user on the
            // current screen.
            runCatching {
                context.startActivity(intent)
            }
        } else {
            val intent2 = anyPlayStoreOptionalIntent(packageName)
            // If this intent also fails to resolve, nothing is launched and no message is shown.
            if (intent2.resolveActivity(context.packageManager) != null) {
                if (context is Application) {
                    intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                runCatching {
                    context.startActivity(intent2)
                }
            }
        }
    }

    fun openNopoXOnPlayStore(context: Context) {
        val packageName = "com.selritro.nopox"
        openAnyAppOnPlayStore(packageName, context)
    }

    fun openFocusXOnPlayStore(context: Context) {
        // Uses the running app's own package name, so this opens the listing of the app itself.
        val packageName = appCtx.packageName
        openAnyAppOnPlayStore(packageName, context)
    }

    fun openGameModeXOnPlayStore(context: Context) {
        val packageName = "com.selritro.gamemodex"
        openAnyAppOnPlayStore(packageName, context)
    }

    fun openNotinXOnPlayStore(context: Context) {
        val packageName = "com.selritro.notinx"
        openAnyAppOnPlayStore(packageName, context)
    }
}
