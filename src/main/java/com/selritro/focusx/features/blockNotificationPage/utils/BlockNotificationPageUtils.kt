/*
 * Helpers for the notification blocker: permission checks and the settings intents that grant
 * them, brand detection and search links for keep-alive guides, link detection in notification
 * text, and the life of the block-count notification. That notification is posted under the id the
 * foreground BlockNotificationCountService uses, and IS_RUNNING decides whether the service must
 * be started. The clear-all schedule keeps its WorkManager tag in SwitchStatusValues so that each
 * reschedule cancels the previous work first.
 */
package com.selritro.focusx.features.blockNotificationPage.utils

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.util.Patterns
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.WorkManager
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.ProfilePageUrls
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.commons.utils.firebaseUtils.StorageUtils
import com.selritro.focusx.commons.utils.workManager.WorkerUtils
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.identifiers.DeviceBrandIdentifiers
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.theme.focusXTypography
import splitties.init.appCtx
import splitties.systemservices.notificationManager
import splitties.systemservices.powerManager
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

object BlockNotificationPageUtils {

    /**
     * Every event is sent under the block notification event name, and identifier tells which
     * control was used.
     */
    fun amplitudeEventBlockNotificationPage(identifier: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_BLOCK_NOTIFICATION, identifier)
    }

    //region permissions
    fun hasNotificationAccess(): Boolean {
        // True only when the enabled listener list contains this package. The check is by package,
        // not by listener component.
        return NotificationManagerCompat.getEnabledListenerPackages(appCtx).contains(appCtx.packageName)
    }

    /**
     * The runtime permission exists from API 33; below that notifications need no grant.
     */
    fun isPostNotificationPermissionGiven(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(appCtx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    fun isDrawOverOtherAppPermissionGiven(): Boolean {
        return Settings.canDrawOverlays(appCtx)
    }

    fun isBatterOptimizationPermissionGiven(): Boolean {
        return powerManager.isIgnoringBatteryOptimizations(appCtx.packageName)
    }

    /**
     * Launched with ActivityResultContracts.RequestPermission, so it is the permission name.
     */
    fun postNotificationPermissionIntent(): String {
        return Manifest.permission.POST_NOTIFICATIONS
    }

    /**
     * Opens this app's own listener entry; the action exists only from API 30, so older phones
     * throw and callers fall back to notificationAccessPermissionPageNormalIntent.
     */
    fun notificationAccessPermissionPageIntent(): Intent {
        // The extra names the listener by its flattened package/class string, the form the
        // settings screen reads.
        return Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS).putExtra(
            Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
            ComponentName(appCtx, MyNotificationListenerService::class.java).flattenToString()
        )
    }

    fun notificationAccessPermissionPageNormalIntent(): Intent {
        return Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
    }

    fun drawOverOtherAppPermissionIntent(): Intent {
        return Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${appCtx.packageName}"))
    }

    fun batteryOptimizationPermissionIntent(): Intent {
        // Like the overlay intent, the package uri targets this app only. The request action shows
        // a system dialog and requires the matching permission in the manifest.
        return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${appCtx.packageName}"))
    }

    /**
     * The system notification log screen of the Settings app; not every phone has it.
     */
    fun notificationSystemLogIntent(): Intent {
        // Targets the activity by class name, so starting it throws ActivityNotFoundException
        // where Settings has no such screen. Callers must guard the start.
        return Intent().setClassName("com.android.settings", "com.android.settings.Settings\$NotificationStationActivity")
    }
    //endregion

    //region keep alive guides
    fun getDeviceBrand(): DeviceBrandIdentifiers {
        // Lower-cased with Locale.ROOT so the match does not depend on the device language.
        // Several names map to one brand; for example, "poco" and "redmi" both give XIAOMI.
        return when (Build.MANUFACTURER.lowercase(Locale.ROOT)) {
            "lge", "lg" -> DeviceBrandIdentifiers.LG
            "motorola" -> DeviceBrandIdentifiers.MOTO
            "huawei", "honor" -> DeviceBrandIdentifiers.HUAWEI
            "samsung" -> DeviceBrandIdentifiers.SAMSUNG
            "xiaomi", "redmi", "poco" -> DeviceBrandIdentifiers.XIAOMI
            "oneplus" -> DeviceBrandIdentifiers.ONEPLUS
            "google" -> DeviceBrandIdentifiers.PIXEL
            else -> DeviceBrandIdentifiers.OTHER
        }
    }

    private fun ytQueryIntent(query: String): Intent {
        // The manufacturer comes before the query. On a phone whose MANUFACTURER is "samsung", the
        // search is "samsung auto start permission", URL-encoded.
        return webUrlIntent("https://www.youtube.com/results?search_query=" + Uri.encode("${Build.MANUFACTURER} $query"))
    }

    fun autoStartPermissionYtQueryIntent(): Intent = ytQueryIntent("auto start permission")

    fun recentAppLockYtQueryIntent(): Intent = ytQueryIntent("lock app in recent apps")

    fun batteryOptimizationYtQueryIntent(): Intent = ytQueryIntent("disable battery optimization for app")

    fun openAppDontKillArticle(
        uriHandler: UriHandler,
        activity: Activity,
        context: Context,
        toast: MutableState<String>
    ) {
        // Tries the Compose UriHandler first, then a plain view intent from the activity. Only if
        // both throw does it set the retry message on toast.
        try {
            uriHandler.openUri(ProfilePageUrls.APP_DONT_KILL_ARTICAL.value)
        } catch (e: Exception) {
            try {
                activity.startActivity(webUrlIntent(ProfilePageUrls.APP_DONT_KILL_ARTICAL.value))
            } catch (e: Exception) {
                toast.value = context.getString(R.string.something_wrong_try_again)
            }
        }
    }

    /**
     * fontSize and lineHeight are sp numbers before getSP conversion. The explicit lineHeight
     * argument takes precedence over any line height in body1.
     */
    @Composable
    fun InformationText(text: String, modifier: Modifier = Modifier, fontSize: Int = 15, lineHeight: Int = 22) {
        Text(
            text = text,
            modifier = modifier,
            color = colorResource(id = R.color.sub_title_text_color),
            style = focusXTypography.body1.copy(
                fontSize = DisplayUnitConverterCompose.getSP(fontSize).sp,
                fontWeight = FontWeight.Medium
            ),
            lineHeight = DisplayUnitConverterCompose.getSP(lineHeight).sp
        )
    }
    //endregion

    //region links in notification text
    fun isValidMobile(text: String): Boolean = Patterns.PHONE.matcher(text).matches()

    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /**
     * matches() requires the whole word to fit the pattern. WEB_URL also accepts host names
     * without a scheme, which webUrlIntent later gives one.
     */
    fun isValidUrl(text: String): Boolean = Patterns.WEB_URL.matcher(text).matches()

    /**
     * The words of text that are a phone number, a mail address or a web address, in order.
     */
    fun getUrlsFromString(text: String): List<String> {
        // Splits on runs of whitespace, so punctuation stuck to a word stays part of it and the
        // whole token must match. isNotEmpty drops the empty token that leading whitespace
        // produces, and distinct drops later repeats, so a number written twice appears once.
        return text.split(Regex("\\s+")).filter { it.isNotEmpty() && (isValidMobile(it) || isValidEmail(it) || isValidUrl(it)) }.distinct()
    }

    /**
     * The number goes into the tel uri unchanged. ACTION_DIAL only fills in the dialer and needs
     * no call permission.
     */
    fun phoneDialerIntent(number: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))

    fun composeEmailIntent(email: String): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))

    fun webUrlIntent(url: String): Intent {
        val link = if (url.contains("://")) url else "http://$url"
        return Intent(Intent.ACTION_VIEW, Uri.parse(link))
    }
    //endregion

    //region notifications
    /**
     * Dialer, contacts, mail and SMS apps; they are whitelisted on first start and their sticky
     * notifications (such as a running call) are never auto-hidden.
     */
    fun defaultWhitelistApps(): List<String> {
        // Each default app role is resolved to its current package. Roles with no default give an
        // empty name and are dropped, and an app that fills two roles appears once.
        return DeviceAppDataUtil.DefaultAppIdentifier.values()
            .map { DeviceAppDataUtil.getDefaultAppPackageName(it) }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    /**
     * How long an auto-hidden sticky notification stays snoozed.
     */
    fun snoozeNotificationDurationInMills(): Long = TimeUnit.DAYS.toMillis(365)

    /**
     * Hiding snoozes for the long duration; showing again snoozes for 1 ms, after which the
     * system posts the notification back.
     */
    fun hideShowSnoozeNotificationDuration(isHide: Boolean): Long {
        // For example, hiding gives 365 days, which is 31,536,000,000 ms, and showing gives 1.
        return if (isHide) snoozeNotificationDurationInMills() else 1L
    }

    /**
     * The helper notification from NotificationDisplayUtils.showHideBelowNotificationAction
     * carries the key of the notification to hide as its text.
     */
    fun hideBelowNotificationAction(sbn: StatusBarNotification, service: MyNotificationListenerService) {
        // Any missing piece (no extras, a different title, no text) ends the call, so ordinary
        // notifications pass through untouched.
        val extras = sbn.notification?.extras ?: return
        if (extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() != "hide_below_notification") return
        val key = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: return
        runCatching {
            // snoozeNotification with a duration exists only from API 26. Older phones skip the
            // snooze, and only the helper notification is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.snoozeNotification(key, snoozeNotificationDurationInMills())
            }
            // Cancels the helper notification by its own key once the target is snoozed.
            // runCatching keeps a failed snooze or cancel from reaching the listener service.
            service.cancelNotification(sbn.key)
        }
    }

    /**
     * Builds the block-count notification: the first three apps of notifications as icons, the
     * count of all blocked notifications kept in history, and the stored view position and
     * custom message.
     */
    suspend fun getJunkCountNotification(notifications: List<NotificationItemModel>): Notification {
        // The count comes from the database, not from the list passed in, so it covers all stored
        // history. A null dao gives 0.
        val count = AppDatabase.getInstance().notificationsDao()?.getUnpinNormalNotificationsList()?.size ?: 0
        // Icons follow the first-seen order of package names. With fewer than three apps,
        // getOrNull fills the empty slots with null, and an app whose icon cannot be loaded also
        // gives null.
        val icons = notifications.map { it.packageName }.distinct().take(3).map {
            DeviceAppDataUtil.getAppIconByPackageName(it, true)?.toBitmap()
        }
        // The last argument is true for any stored premium status other than 0.
        return NotificationDisplayUtils.blockedCountNotification(
            count,
            icons.getOrNull(0),
            icons.getOrNull(1),
            icons.getOrNull(2),
            SwitchStatusValues.getBlockCountNotificationPosition(),
            SwitchStatusValues.getBlockCountCustomMessage(),
            SwitchStatusValues.getPremiumActiveStatus() != 0L
        )
    }

    /**
     * Posts or refreshes the block-count notification, which the foreground
     * BlockNotificationCountService holds under the same id. With the hide switch on it is removed.
     */
    suspend fun showJunkCountNotification(dbNotificationAppsHistory: List<NotificationItemModel>) {
        if (SwitchStatusValues.getFocusXNotificationStatus()) {
            removeBlockCountNotification()
            return
        }
        val notification = getJunkCountNotification(dbNotificationAppsHistory)
        runCatching {
            // Posting under the shared id updates the notification in place whether or not the
            // service is running. Any exception is ignored.
            notificationManager.notify(BlockNotificationCountService.notificationId, notification)
        }
        // removeBlockCountNotification clears this flag. While it is true no start is sent, so
        // repeated refreshes do not restart the service.
        if (!BlockNotificationCountService.ServiceAction.IS_RUNNING) {
            runCatching {
                // startForegroundService obliges the service to call startForeground soon after it
                // starts. A start the system refuses is swallowed by runCatching.
                ContextCompat.startForegroundService(
                    appCtx,
                    Intent(appCtx, BlockNotificationCountService::class.java)
                        .setAction(BlockNotificationCountService.ServiceAction.START)
                )
            }
        }
    }

    private fun removeBlockCountNotification() {
        runCatching {
            // Stops the service first and clears the flag even if stopping threw, so a later show
            // starts the service again. Then the notification itself is cleared by id.
            appCtx.stopService(Intent(appCtx, BlockNotificationCountService::class.java))
        }
        BlockNotificationCountService.ServiceAction.IS_RUNNING = false
        NotificationDisplayUtils.clearNotifications(BlockNotificationCountService.notificationId)
    }

    /**
     * The notification's Hide action turns the "hide FocusX notification" setting on.
     */
    suspend fun hideBlockCountNotification() {
        SwitchStatusValues.storeSwitchStatusLocal(
            SwitchStatusItemModel(SwitchIdentifier.HIDE_FOCUSX_NOTIFICATION.value, 1L)
        )
        removeBlockCountNotification()
    }

    /**
     * 0 shows the count and 1 the custom message.
     */
    suspend fun blockNotificationCountViewPosition(position: Long) {
        // Stores the choice, then rebuilds the notification from up to five recent normal
        // notifications so the new view shows at once. A null dao gives an empty list.
        SwitchStatusValues.setBlockCountNotificationPosition(position)
        showJunkCountNotification(
            AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive() ?: emptyList()
        )
    }

    /**
     * Clears the notification history (pinned and sticky entries stay) with its stored images.
     */
    suspend fun removeAllNotification() {
        val notificationsDao = AppDatabase.getInstance().notificationsDao()
        // The list is read before the delete because the image uris are still needed after the
        // rows are gone.
        val notifications = notificationsDao?.getUnpinNormalNotificationsList() ?: emptyList()
        notificationsDao?.deleteAllNormalNotifications()
        notifications.forEach {
            // An empty field means no file was stored, so only filled uris lead to a delete.
            if (it.imageUri.isNotEmpty()) {
                StorageUtils.deleteFile(it.imageUri)
            }
            if (it.largeIconUri.isNotEmpty()) {
                StorageUtils.deleteFile(it.largeIconUri)
            }
        }
        // Refreshes the count notification with no icons. Its count is read again from the now
        // emptied table.
        showJunkCountNotification(emptyList())
    }
    //endregion

    //region schedule clear all
    /**
     * The next clear-all time from the stored time (minutes after midnight) and days (digits,
     * 1 = Monday ... 7 = Sunday); 0 when no time or no day is set.
     */
    suspend fun getClearAllScheduleNextAlarmTimeMillis(): Long {
        val selectedTime = SwitchStatusValues.getClearAllNotificationSelectedTime()
        val selectedDays = SwitchStatusValues.getClearAllNotificationSelectedDay()
        // Either setting left at 0 means no schedule, and callers treat a result of 0 as no alarm.
        if (selectedTime == 0L || selectedDays == 0L) return 0L
        // For example, time 540 with days 135 asks for the next 09:00 on a Monday, Wednesday or
        // Friday.
        return TimeConversionUtils.getNextWeekDayDateMillis(selectedTime.toInt(), selectedDays.toInt())
    }

    /**
     * Replaces the pending clear-all work with one for the next scheduled time, the same way
     * ReminderPageUtils schedules reminders. Scheduling is a premium feature, so without premium
     * only the old work is cancelled. NotificationActionService calls this again after each clear.
     */
    suspend fun setAlarmForClearAllBlockNotification() {
        val scheduleId = SwitchStatusValues.getScheduleClearAllAlarmIdStatus()
        // 0 means no clear-all work has been recorded.
        if (scheduleId != 0L) {
            // Work is cancelled by its tag, which is the previous alarm time as text, so any
            // earlier pending run is dropped before a new one is enqueued.
            WorkManager.getInstance(appCtx).cancelAllWorkByTag(scheduleId.toString())
        }
        val nextAlarm = getClearAllScheduleNextAlarmTimeMillis()
        if (nextAlarm == 0L || SwitchStatusValues.getPremiumActiveStatus() == 0L) {
            // Storing 0 here leaves the next call nothing to cancel, since the old work is already
            // gone.
            SwitchStatusValues.setScheduleClearAllAlarmIdStatus(0L)
            return
        }
        Timber.d("clearAllScheduleTime==>>$nextAlarm")
        // The work tag is the alarm time, stored so the next call can cancel this work.
        WorkerUtils.initNotificationClearAllWorker(appCtx, nextAlarm.toString(), nextAlarm)
        SwitchStatusValues.setScheduleClearAllAlarmIdStatus(nextAlarm)
    }
    //endregion
}
