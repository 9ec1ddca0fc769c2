package com.selritro.focusx.features.blockNotificationPage.utils

import D0.n_2

import I3.f_2

import I7.m_2

import O8.B_2
import O8.J_2

import R5.b_2

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity

import j.i_2

import u7.a_2

class NotificationActionActivity : i_2() {
    private val scope = B_2.b(a_2.F(J_2.b, B_2.d()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the intent that started this activity
        val intent = intent
        // The intent may carry no action; a null or unknown action reaches the empty else branch,
        // and the activity still finishes.
        val action = intent?.action

        when (action) {
            // Actions from Schedule Block Notification
            "clear_all_schedule_block_notification_action" -> {
                B_2.u(scope, J_2.b, null, I7.l_2(2, null), 2)
            }

            // Actions from Premium feature In notification
            "premium_feature_action" -> {
                handlePremiumFeatureAction()
                handleNotificationDismissActions(PREMIUM_FEATURE_NOTIFICATION)
                // Closing system dialogs also collapses the notification shade, so the screen just
                // started is visible.
                handleSystemDialogDismiss()
            }

            "premium_feature_dismiss_action" -> {
                w5.e_2.s()
                handleNotificationDismissActions(PREMIUM_FEATURE_NOTIFICATION)
                handleSystemDialogDismiss()
            }

            // Actions from sticky promotion notification
            "hide_sticky_promotion_action" -> {
                intent.getStringExtra("key")
                w5.e_2.s()
                handleNotificationDismissActions(STICKY_PROMOTION_NOTIFICATION)
            }

            // Actions from sticky promotion notification
            "hide_sticky_promotion_dismiss_action" -> {
                w5.e_2.s()
                handleNotificationDismissActions(STICKY_PROMOTION_NOTIFICATION)
            }

            // Actions in Rating Notification
            "rating_main_action" -> {
                handleRatingMainAction()
            }

            // Action from the blocked notification count notification
            "notification_block_count_main_action" -> {
                handleBlockCountMainAction()
            }

            // Actions from Premium sale In notification
            "premium_sale_action" -> {
                w5.e_2.s()
            }

            "premium_sale_dismiss_action" -> {
                w5.e_2.s()
                handleNotificationDismissActions(SALE_NOTIFICATION)
            }

            else -> {
            }
        }
        // Runs for every action, so this activity never stays visible; all screen launches go
        // through f_2.v(), not this activity.
        finish()
    }

    private fun handlePremiumFeatureAction(){
        w5.e_2.s()

        // make new intent
        val newIntent = Intent(f_2.v(), PremiumAnywhereActivity::class.java)

        // CLEAR_TASK only takes effect together with NEW_TASK; the target's existing task is
        // cleared before it starts.
        newIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        f_2.v().startActivity(newIntent)
    }

    private fun handleRatingMainAction() {
        i7.e_2.a(ANALYTICS_EVENT_NAME, RATING_NOTIFICATION)

        val notificationId = intent.getIntExtra("notificationId", 0)

        B_2.u(scope, J_2.b, null, m_2(2, null),2)

        androidx.work.J_2.B(f_2.v())

        // Runs n_2(this, 3) on the main thread 2000 ms later, after this activity has already
        // called finish().
        Handler(Looper.getMainLooper()).postDelayed(n_2(this, 3), 2000)
    }

    private fun handleBlockCountMainAction(){
        i7.e_2.a(ANALYTICS_EVENT_NAME, BLOCK_NOTIFICATION_SHOW)

        // get notification id
        val notificationId = intent.getIntExtra("notificationId", 0)

        w5.e_2.s()

        // set page
        O7.a_2.a = M7.a_2.SELECT_BLOCK_NOTIFICATION_HISTORY

        // make new intent
        val newIntent = Intent(f_2.v(), MainActivity::class.java)

        newIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        f_2.v().startActivity(newIntent)
    }

    private fun handleNotificationDismissActions(notificationId: Int) {
        // remove notification
        try {
            // Any failure while cancelling is logged and swallowed, so the later steps and
            // finish() still run.
            val notificationManager = f_2.v().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (ex: Throwable) {
            b_2.r(ex)
        }
    }

    private fun handleSystemDialogDismiss(){
        try{
            // Many apps are refused this broadcast on newer Android releases with a
            // SecurityException; the catch keeps that from crashing.
            f_2.v().sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }catch (e: Throwable){
            b_2.r(e)
        }
    }

    companion object{
        private val ANALYTICS_EVENT_NAME = "notification_action"

        private val RATING_NOTIFICATION = "rating_notification"

        private val BLOCK_NOTIFICATION_SHOW = "block_notification_show"

        /**
         * These IDs must equal the ones the notifications were posted with, or cancel() has no
         * effect.
         */
        private val PREMIUM_FEATURE_NOTIFICATION = -1165678969

        private val STICKY_PROMOTION_NOTIFICATION = -93885205

        private val SALE_NOTIFICATION  = 664309574
    }
}
