/*
 * Builds and posts the app's status-bar notifications, and for the blocked-count view and the task
 * reminder returns the built Notification to the caller instead of posting it. Each show method
 * follows the same path: build PendingIntents for the tap and the buttons, create or refresh its
 * channel on Android O and later, configure a NotificationCompat.Builder, then notify inside
 * runCatching under a fixed id. That fixed id is also the PendingIntent request code and the
 * notificationId extra sent to NotificationActionService. The dismiss and clear methods cancel by
 * the same ids, so a changed id must change in every place. All methods share the process-wide
 * appCtx and notificationManager, and the two-second auto-cancel in stayTunedNotification is the
 * only delayed step.
 */
package com.selritro.focusx.features.blockNotificationPage.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils
import com.selritro.focusx.features.todoReminderPage.services.TaskReminderNotificationService
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import com.selritro.focusx.features.transparentPage.utils.TransparentPageUtils

import splitties.init.appCtx
import splitties.intents.toPendingActivity
import splitties.systemservices.notificationManager

import timber.log.Timber
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService.Companion.Actions

/**
 * Holds no state. Each call rebuilds its channel, intents and builder, so calls can repeat, and
 * posting again under an id already shown replaces that notification in place.
 */
object NotificationDisplayUtils {


    /**
     * Shared path for notifications whose body is a custom RemoteViews layout. The boolean flags
     * come in positionally from callers, so their order matters: ongoing, use the views also as
     * the expanded layout, return instead of posting, then alert only once.
     */
    private suspend fun showRemoteViewNotification(title: String, message: String, notificationId: Int, remoteViews: RemoteViews,
                                   pendingIntent: PendingIntent, channelId: String, channelName: String,
                                   channelDescription: String, isOnGoing: Boolean = true, isBigContentView: Boolean = false,
                                   needReturnNotification: Boolean = false, isSetOnAlertOnce: Boolean = false): Notification? {
        Timber.d("showRemoteViewNotification=>>")

        // On O and later the channel is created with low importance before the builder uses its
        // id; creating it again with the same id does not reset what the user chose for it. On
        // older versions the builder's channel id has no effect.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(mChannel)
            NotificationCompat.Builder(appCtx, channelId)
        } else {
            NotificationCompat.Builder(appCtx, channelId)
        }

        // The same RemoteViews serve as the expanded layout only when isBigContentView is set;
        // null leaves the expanded layout unset.
        val remoteBigContentView = if(isBigContentView) remoteViews else null

        // The timestamp is fixed at 0 instead of the post time. The small icon is
        // R.drawable.ic_tranparent when getFocusXStatusBarIconStatus() is true and the launcher
        // foreground otherwise.
        builder.setWhen(0L)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setOngoing(isOnGoing)
            .setSmallIcon(if (SwitchStatusValues.getFocusXStatusBarIconStatus()) R.drawable.ic_tranparent else  R.drawable.ic_launcher_foreground_png)
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(false)
            .setCustomContentView(remoteViews)
            .setOnlyAlertOnce(isSetOnAlertOnce)
            // hidden on the lock screen when the lock screen switch is on
            .setVisibility(if (SwitchStatusValues.getFocusXLockScreenStatus()) NotificationCompat.VISIBILITY_SECRET else NotificationCompat.VISIBILITY_PUBLIC)
            .setCustomBigContentView(remoteBigContentView)

        // With needReturnNotification the built Notification goes back unposted. Otherwise it is
        // posted, any exception from notify is swallowed, and the caller gets null whether posting
        // worked or not.
        if(needReturnNotification) return builder.build()
        else {
            runCatching {
                notificationManager.notify(notificationId, builder.build())
            }
        }
        return null
    }


    /**
     * Posts the rating prompt, whose tap opens the transparent activity with SHOW_RATING_PAGE. The
     * value -1107177510 serves both as the PendingIntent request code and as the notification id,
     * so reposting replaces the earlier prompt.
     */
    suspend fun ratingNotification(count: Int) {
        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        val mainIntent = TransparentPageUtils.transparentActivityIntent(TransparentPageOpenIdentifiers.SHOW_RATING_PAGE)
        val pendingIntent = mainIntent.toPendingActivity(-1107177510, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val customNotificationView = RemoteViews(appCtx.packageName, R.layout.notification_rate_us)
        // The localized text must contain the literals "25" and "75", and every occurrence of each
        // is replaced. For count 10 the text reads 10 where it had 25 and 30 where it had 75.
        val msg = RatingPageUtils.withBlockedCount(appCtx.getString(R.string.rate_us_notification_message), count)
        customNotificationView.setTextViewText(R.id.txtMessage, msg)
        val title = appCtx.getString(R.string.app_name)


        // The trailing true, true make it ongoing with the custom views as the expanded layout.
        // The defaults leave needReturnNotification and isSetOnAlertOnce false, so it is posted
        // here and alerts on every repost.
        showRemoteViewNotification(title, msg, -1107177510, customNotificationView, pendingIntent,
            "rating_main_action", channelName, channelDescription, true, true)
    }

    /**
     * Shows a short, silent, low-priority notice under id 663472835 and removes it two seconds
     * later.
     */
    fun stayTunedNotification() {
        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        val intent = Intent(appCtx, NotificationActionService::class.java)
        intent.action = Actions.STAY_TUNED_MAIN_ACTION
        intent.putExtra("notificationId", 663472835)
        PendingIntent.getService(appCtx, 663472835, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("stay_tuned_main_action", channelName, NotificationManager.IMPORTANCE_LOW)
            channel.description = channelDescription
            // Hidden on the lock screen and without sound at channel level, matching the builder's
            // VISIBILITY_SECRET, setDefaults(0) and setSound(null) for versions before O.
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
            NotificationCompat.Builder(appCtx, "stay_tuned_main_action")
        } else {
            NotificationCompat.Builder(appCtx, "stay_tuned_main_action")
        }

        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(appCtx.getString(R.string.app_name))
            .setContentText(appCtx.getString(R.string.stay_tuned))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setAutoCancel(true)
            .setDefaults(0)
            .setSound(null)

        runCatching {
            notificationManager.notify(663472835, builder.build())
        }
        // The Handler is bound to the main looper, so the delayed cancel runs even when the
        // caller's thread has no looper. It runs even if notify failed, and clearNotifications
        // swallows any error from cancelling an id that is not shown.
        Handler(Looper.getMainLooper()).postDelayed({
            clearNotifications(663472835)
        }, 2000)

    }


    /**
     * Builds the blocked-count notification: a count, up to three app icons, a custom message and
     * four tappable controls. It is returned unposted, and the caller decides how to post it.
     */
    suspend fun blockedCountNotification(count: Int, firstApp: Bitmap?, secondApp: Bitmap?, thirdApp: Bitmap?,
                             viewPosition: Long, customMessage: String, isPremiumActive: Boolean): Notification {

        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        //history
        val dashboardIntent = TransparentPageUtils.transparentActivityIntent(TransparentPageOpenIdentifiers.NOTIFICATION_HISTORY)
        // Tapping the body opens the transparent activity on the notification history page.
        val mDashboardPendingIntent = dashboardIntent.toPendingActivity(913085894, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        //clear
        val clearIntent = if (isPremiumActive) {
            // Premium users get a NotificationActionService action, and others are sent to the
            // premium page instead. All the service intents here share request code 913085894 but
            // carry distinct actions, so Android keeps them as separate PendingIntents. The three
            // non-premium branches build identical activity intents and so resolve to one shared
            // PendingIntent.
            Intent(appCtx, NotificationActionService::class.java)
                .apply {
                    action = Actions.NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION
                    putExtra("notificationId", 913085894)
                }.run {
                    PendingIntent.getService(appCtx, 913085894, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
        } else {
            Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
                flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.run {
                toPendingActivity(913085894, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        //hide
        val hideIntentForAndroid8 = if (isPremiumActive) {
            Intent(appCtx, NotificationActionService::class.java)
                .apply {
                    action = Actions.NOTIFICATION_BLOCK_COUNT_HIDE_ACTION
                    putExtra("notificationId", 913085894)
                }.run {
                    PendingIntent.getService(appCtx, 913085894, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
        } else {
            Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
                flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.run {
                toPendingActivity(913085894, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        //right
        val rightIntent = if (isPremiumActive) {
            Intent(appCtx, NotificationActionService::class.java)
                .apply {
                    action = Actions.NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION
                    putExtra("notificationId", 913085894)
                }.run {
                    PendingIntent.getService(appCtx, 913085894, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
        } else {
            Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
                flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.run {
                toPendingActivity(913085894, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        //left
        val leftIntent = Intent(appCtx, NotificationActionService::class.java)
            .apply {
                action = Actions.NOTIFICATION_BLOCK_COUNT_LEFT_ACTION
                putExtra("notificationId", 913085894)
            }.run {
                PendingIntent.getService(appCtx, 913085894, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        val customNotificationView = RemoteViews(appCtx.packageName, R.layout.notification_block_count)

        customNotificationView.setTextViewText(R.id.txtCount, "$count")
        // The Hide control is shown only on O and later; its click at the llHide wiring below is
        // attached under the same check.
        customNotificationView.setViewVisibility(R.id.txtHide, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.VISIBLE else View.GONE)

        // A null bitmap hides its icon slot, so one present icon shows a single image and three
        // show all slots.
        customNotificationView.setViewVisibility(R.id.imgFistApp, if (firstApp == null) View.GONE else View.VISIBLE)
        customNotificationView.setViewVisibility(R.id.imgSecondApp, if (secondApp == null) View.GONE else View.VISIBLE)
        customNotificationView.setViewVisibility(R.id.imgThirdApp, if (thirdApp == null) View.GONE else View.VISIBLE)
        // The overflow marker depends on count alone, not on how many bitmaps were given: count 3
        // hides it and count 4 shows it.
        customNotificationView.setViewVisibility(R.id.imgMoreApp, if (count >= 4) View.VISIBLE else View.GONE)
        // viewPosition picks the block: 0 shows the count row, 1 shows the custom message row, and
        // any other value hides both.
        customNotificationView.setViewVisibility(R.id.llBlockCount, if (viewPosition == 0L) View.VISIBLE else View.GONE)
        customNotificationView.setViewVisibility(R.id.llCustomMessage, if (viewPosition == 1L) View.VISIBLE else View.GONE)
        // An empty customMessage falls back to the hint string.
        customNotificationView.setTextViewText(R.id.txtMessage, customMessage.ifEmpty { appCtx.getString(R.string.notification_count_custom_message_hint) })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            customNotificationView.setOnClickPendingIntent(R.id.llHide, hideIntentForAndroid8)
        }
        customNotificationView.setOnClickPendingIntent(R.id.txtClear, clearIntent)
        customNotificationView.setOnClickPendingIntent(R.id.imgRight, rightIntent)
        customNotificationView.setOnClickPendingIntent(R.id.imgLeft, leftIntent)
        // Missing icons are passed as null here, and their views were already set to GONE above.
        customNotificationView.setImageViewBitmap(R.id.imgFistApp, firstApp)
        customNotificationView.setImageViewBitmap(R.id.imgSecondApp, secondApp)
        customNotificationView.setImageViewBitmap(R.id.imgThirdApp, thirdApp)

        val title = appCtx.getString(R.string.app_name)
        // The plain text used outside the custom layout, for example count 12 gives "12 " followed
        // by the localized label.
        val message = "$count " + appCtx.getString(R.string.junk_notifications)

        // The flags turn on ongoing, the expanded layout, return-instead-of-post and alert-once in
        // that order. Because needReturnNotification is true the helper returns builder.build()
        // and never null, which the !! relies on.
        return showRemoteViewNotification(title, message, 913085894, customNotificationView, mDashboardPendingIntent,
            "notification_block_count_main_action", channelName, channelDescription, true, true, true, true)!!
    }

    /**
     * Posts a high-importance, silent, ongoing sale notice with a progress bar and Open and
     * Dismiss buttons, under id 664309574, which dismissPremiumSaleNotification cancels.
     */
    fun showPremiumSaleNotification(displayTimeLeft: String, percentage: Int) {
        val message = appCtx.getString(R.string.focusx_premium_notification_message)
        // Every literal "123" in the localized title is replaced by displayTimeLeft.
        val title = appCtx.getString(R.string.focusx_premium_notification_title).replace("123", displayTimeLeft)

        // If the drawable cannot be loaded, the bitmap is null and no large icon is set. The 40 is
        // converted by PX and truncated to Int for both sides.
        val largeIcon = ContextCompat.getDrawable(appCtx, R.drawable.ic_nav_crown_png)
        val bitmap = largeIcon?.toBitmap(
            with(DisplayUnitConverterCompose) { 40.PX }.toInt(),
            with(DisplayUnitConverterCompose) { 40.PX }.toInt()
        )

        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS


        // Open button Intent
        val openButtonIntent = Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // The same PendingIntent serves the Open button and a tap on the body.
        val openButtonPendingIntent = openButtonIntent.toPendingActivity(664309574, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        // Dismiss button Intent
        val dismissIntent = Intent(appCtx, NotificationActionService::class.java)
            .apply {
                action = Actions.PREMIUM_SALE_DISMISS_ACTION
                putExtra("notificationId", 664309574)
            }
        // Dismiss goes to NotificationActionService with the notification id as an extra.
        val dismissPendingIntent = PendingIntent.getService(appCtx, 664309574, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // High importance, public on the lock screen and without sound at channel level.
                val mChannel =
                    NotificationChannel("premium_sale_action", channelName, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = channelDescription
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(appCtx, "premium_sale_action")
            } else {
                NotificationCompat.Builder(appCtx, "premium_sale_action")
            }

        // setProgress draws a determinate bar with max 100, so percentage 40 fills 40 of 100
        // steps.
        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setLargeIcon(bitmap)
            .setOngoing(true)
            .setAutoCancel(false)
            .setProgress(100, percentage, false)
            .addAction(
                R.drawable.ic_eye_show_png,
                appCtx.getString(R.string.open),
                openButtonPendingIntent
            )
            .addAction(
                R.drawable.ic_close_png,
                appCtx.getString(R.string.dismiss),
                dismissPendingIntent
            )
            .setContentIntent(openButtonPendingIntent)

        runCatching {
            notificationManager.notify(664309574, builder.build())
        }
    }


    /**
     * Asks whether to hide another app's sticky notification. appName fills the message, and key
     * is forwarded only on the premium path.
     */
    fun showNotificationToPromoteHideSticky(appName: String, key: String, isPremiumActive: Boolean) {
        val largeIcon = ContextCompat.getDrawable(appCtx, R.drawable.ic_focusx)
        val bitmap = largeIcon?.toBitmap(
            with(DisplayUnitConverterCompose) { 40.PX }.toInt(),
            with(DisplayUnitConverterCompose) { 40.PX }.toInt()
        )

        val subject = appCtx.getString(R.string.sticky_notification_hide_notification_alert_title)
        // Every "123" in the localized message becomes appName.
        val msg = appCtx.getString(R.string.sticky_notification_hide_notification_alert_message).replace("123", appName)

        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        // Non-premium users go to the premium page on Yes or a tap. Premium users trigger
        // HIDE_STICKY_PROMOTION_ACTION in the service.
        val mainIntent = if (!isPremiumActive) {
            Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
                flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.run {
                toPendingActivity(-93885205, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        } else {
            Intent(appCtx, NotificationActionService::class.java)
                .apply {
                    action = Actions.HIDE_STICKY_PROMOTION_ACTION
                    putExtra("notificationId", -93885205)
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                    // PendingIntent, so the key from the latest call is the one delivered.
                    putExtra("key", key)
                }.run {
                    PendingIntent.getService(appCtx, -93885205, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
        }


        val dismissIntent = Intent(appCtx, NotificationActionService::class.java)
            .apply {
                action = Actions.HIDE_STICKY_PROMOTION_DISMISS_ACTION
                putExtra("notificationId", -93885205)
            }
        // Shares request code -93885205 with the Yes intent but has a different action, so the two
        // PendingIntents stay distinct.
        val dismissPendingIntent = PendingIntent.getService(appCtx, -93885205, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel =
                    NotificationChannel("hide_sticky_promotion_action", channelName, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = channelDescription
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(appCtx, "hide_sticky_promotion_action")
            } else {
                NotificationCompat.Builder(appCtx, "hide_sticky_promotion_action")
            }

        // Yes and a tap on the body share mainIntent, and No dismisses through the service.
        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(subject)
            .setContentText(msg)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setLargeIcon(bitmap)
            .setOngoing(true)
            .setAutoCancel(false)
            .addAction(
                R.drawable.ic_nav_crown_png,
                appCtx.getString(R.string.yes),
                mainIntent
            )
            .addAction(
                R.drawable.ic_close_png,
                appCtx.getString(R.string.no),
                dismissPendingIntent
            )
            .setContentIntent(mainIntent)

        runCatching {
            notificationManager.notify(-93885205, builder.build())
        }
    }


    /**
     * Posts a quiet, lock-screen-hidden notification whose text is key, with title defaulting to
     * "hide_below_notification". It has no tap target or buttons.
     */
    fun showHideBelowNotificationAction(key: String, title: String = "hide_below_notification") {
        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel =
                    NotificationChannel("hide_sticky_notification_action", channelName, NotificationManager.IMPORTANCE_LOW)
                mChannel.description = channelDescription
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(appCtx, "hide_sticky_notification_action")
            } else {
                NotificationCompat.Builder(appCtx, "hide_sticky_notification_action")
            }

        // Not ongoing and not auto-cancelled, and with no content intent a tap does nothing.
        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(title)
            .setContentText(key)
            .setStyle(NotificationCompat.BigTextStyle().bigText(key))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setOngoing(false)
            .setAutoCancel(false)

        // Id 1126888913 has no dismiss helper here; clearNotifications(1126888913) removes it.
        runCatching {
            notificationManager.notify(1126888913, builder.build())
        }
    }

    /**
     * Posts a high-importance ongoing prompt with the caller's title and message. Yes or a tap
     * opens the premium page, and No goes to PREMIUM_FEATURE_DISMISS_ACTION in the service.
     */
    fun showPremiumFeatureNotification(title: String, message: String) {
        val largeIcon = ContextCompat.getDrawable(appCtx, R.drawable.ic_focusx)
        val bitmap = largeIcon?.toBitmap(
            with(DisplayUnitConverterCompose) { 40.PX }.toInt(),
            with(DisplayUnitConverterCompose) { 40.PX }.toInt()
        )

        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS


        // Open button Intent
        val openButtonIntent = Intent(appCtx, PremiumAnywhereActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code and notification id are both -1165678969, the id that
        // dismissPremiumFeatureNotification cancels.
        val openButtonPendingIntent = openButtonIntent.toPendingActivity(-1165678969, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val dismissIntent = Intent(appCtx, NotificationActionService::class.java).apply {
            action = Actions.PREMIUM_FEATURE_DISMISS_ACTION
            putExtra("notificationId", -1165678969)
        }
        // Distinct from the open intent because one targets an activity and the other a service.
        val dismissPendingIntent = PendingIntent.getService(appCtx, -1165678969, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel =
                    NotificationChannel("premium_feature_action", channelName, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = channelDescription
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(appCtx, "premium_feature_action")
            } else {
                NotificationCompat.Builder(appCtx, "premium_feature_action")
            }

        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setLargeIcon(bitmap)
            .setOngoing(true)
            .setAutoCancel(false)
            .addAction(
                R.drawable.ic_nav_crown_png,
                appCtx.getString(R.string.yes),
                openButtonPendingIntent
            )
            .addAction(
                R.drawable.ic_close_png,
                appCtx.getString(R.string.no),
                dismissPendingIntent
            )
            .setContentIntent(openButtonPendingIntent)

        runCatching {
            notificationManager.notify(
                -1165678969,
                builder.build()
            )
        }
    }


    /**
     * The foreground notification of a ringing task reminder, built for
     * TaskReminderNotificationService to post under its own id: the task as text, a tap opens the
     * app and Dismiss stops the reminder.
     */
    suspend fun showTaskReminderNotification(reminderId: Long): Notification {
        // The reminder is looked up by the id converted to a string, for example 42L becomes "42";
        // the result can be null.
        val reminder = AppDatabase.getInstance().remindersDao().findReminder(reminderId.toString())

        val channelName = NotificationActionService.Companion.ChannelName.CHANNEL_NAME_MISCELLANEOUS
        val channelDescription = NotificationActionService.Companion.ChannelDescription.CHANNEL_DESCRIPTION_MISCELLANEOUS

        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task.
        val openPendingIntent = Intent(appCtx, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.toPendingActivity(-310966323, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Dismiss targets TaskReminderNotificationService with STOP, not
        // NotificationActionService, and passes reminderId as a Long extra.
        val stopIntent = Intent(appCtx, TaskReminderNotificationService::class.java).apply {
            action = TaskReminderNotificationService.ServiceAction.STOP
            putExtra("reminderId", reminderId)
        }
        // Shares request code -310966323 with the open intent, but one is an activity and the
        // other a service, so they do not collide.
        val stopPendingIntent = PendingIntent.getService(appCtx, -310966323, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel =
                    NotificationChannel("task_reminder_action", channelName, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = channelDescription
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(appCtx, "task_reminder_action")
            } else {
                NotificationCompat.Builder(appCtx, "task_reminder_action")
            }

        // A missing reminder or task leaves the text empty instead of failing.
        val message = reminder?.task ?: ""
        builder.setColor(ContextCompat.getColor(appCtx, R.color.colorAccent))
            .setContentTitle(appCtx.getString(R.string.reminder))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_launcher_foreground_png)
            .setOngoing(true)
            .setAutoCancel(false)
            .addAction(
                R.drawable.ic_close_png,
                appCtx.getString(R.string.dismiss),
                stopPendingIntent
            )
            .setContentIntent(openPendingIntent)

        // Returned unposted.
        return builder.build()
    }


    /**
     * Cancels the id used by showPremiumSaleNotification.
     */
    fun dismissPremiumSaleNotification() {
        clearNotifications(664309574)
    }

    /**
     * Cancels the id used by showPremiumFeatureNotification.
     */
    fun dismissPremiumFeatureNotification() {
        clearNotifications(-1165678969)
    }

    /**
     * Cancels the id used by showNotificationToPromoteHideSticky.
     */
    fun dismissNotificationToPromoteHideSticky() {
        clearNotifications(-93885205)
    }


    /**
     * Cancels every notification this app has posted, including those posted by callers under
     * their own ids. Unlike clearNotifications, an exception here reaches the caller.
     */
    fun clearAllNotifications() {
        notificationManager.cancelAll()
    }

    /**
     * Cancels by id with no tag. Cancelling an id that is not shown has no effect, and any
     * exception is swallowed.
     */
    fun clearNotifications(notificationId: Int) {
        runCatching {
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Searches this app's active notifications for the first one with a matching id, ignoring
     * tags. It returns null when none matches or when the lookup throws, and logs the exception in
     * the second case.
     */
    fun getActiveNotification(notificationId: Int): Notification? {
        try {
            val activeNotifications = notificationManager.activeNotifications
            val activeNotification = activeNotifications.find { it.id == notificationId }
            return activeNotification?.notification
        } catch (e: Exception) {
            Timber.d(e)
        }
        return null
    }

}
