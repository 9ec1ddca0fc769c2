package com.selritro.focusx.features.blockNotificationPage.utils

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity

import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils

import splitties.init.appCtx

import timber.log.Timber
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService.Companion.Actions

class NotificationActionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent may carry no action; a null action does nothing, and the activity still
        // finishes.
        val action = intent?.action

        when (action) {
            // Action from the blocked notification count notification
            Actions.NOTIFICATION_BLOCK_COUNT_MAIN_ACTION -> {
                handleBlockCountMainAction()
            }

            null -> {
            }

            // NotificationActionService does the work of every other action, with the intent's
            // extras, as it does for the same notification's service intent.
            else -> {
                startService(Intent(intent).setClass(appCtx, NotificationActionService::class.java))
            }
        }
        // Runs for every action, so this activity never stays visible; all screen launches go
        // through the application context, not this activity.
        finish()
    }

    private fun handleBlockCountMainAction(){
        AmplitudeSDKOperation.amplitudeLogEventClick(ANALYTICS_EVENT_NAME, BLOCK_NOTIFICATION_SHOW)

        // get notification id
        val notificationId = intent.getIntExtra("notificationId", 0)

        Timber.d("openMainActivityScreenPage==>>")

        // set page
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY

        // make new intent
        val newIntent = Intent(appCtx, MainActivity::class.java)

        newIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        appCtx.startActivity(newIntent)
    }

    companion object{
        private val ANALYTICS_EVENT_NAME = "notification_action"

        private val BLOCK_NOTIFICATION_SHOW = "block_notification_show"
    }
}
