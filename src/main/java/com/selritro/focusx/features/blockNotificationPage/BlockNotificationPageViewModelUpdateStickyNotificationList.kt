/*
 * Brings the stored sticky notifications in line with the ongoing notifications the listener
 * service holds, on Android O and later. Snoozed and active ongoing notifications from other apps
 * are each inserted, snoozed keys get a true visibility flag and active keys false, and stored
 * keys found in neither list are deleted before the display list refreshes. Any Throwable is
 * swallowed, so a failure midway leaves earlier writes in place.
 */
package com.selritro.focusx.features.blockNotificationPage

import android.os.Build
import android.service.notification.StatusBarNotification
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import splitties.init.appCtx

suspend fun BlockNotificationPageViewModel.updateStickyNotificationListInBackground(notificationService: MyNotificationListenerService?) {
    try {
        // The snoozedNotifications property exists only from API 26, so older versions skip the
        // whole update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without a service there is nothing to compare against, so the stored records stay
            // untouched.
            notificationService ?: return
            // Keys are read before the inserts below, so the delete step compares against what was
            // stored beforehand.
            val stickyNotificationsInDatabase =
                notificationDb?.getStickyNotifications()?.map { item ->
                    item.key
                } ?: emptyList()
            val snoozedStickyNotifications =
                notificationService.snoozedNotifications?.filter { item ->
                    item ?: return@filter false
                    // Null entries and this app's own ongoing notifications are dropped.
                    item.isOngoing && item.packageName != appCtx.packageName
                } ?: emptyList()
            val ongoingNotifications =
                notificationService.activeNotifications?.filter { item ->
                    item ?: return@filter false
                    item.isOngoing && item.packageName != appCtx.packageName
                } ?: emptyList()
            val stickyNotificationsList =
                ArrayList(snoozedStickyNotifications + ongoingNotifications)
            stickyNotificationsList.forEach { item ->
                BlockNotificationPageDBOperations.insertNotifications(item, notificationService)
            }
            // Example: stored keys a, b and c with a snoozed and b active leaves only c to be
            // deleted.
            val stickyNotificationsKeyList = stickyNotificationsList.map { item -> item.key }
            with(notificationDb) {
                this?.updateMultiPalStickyNotificationsVisibility(
                    true,
                    snoozedStickyNotifications.map { item: StatusBarNotification -> item.key }
                )
                this?.updateMultiPalStickyNotificationsVisibility(
                    false,
                    ongoingNotifications.map { item: StatusBarNotification -> item.key }
                )
                // Remove stored sticky notifications that are no longer present
                this?.deleteMultiPalNotifications(stickyNotificationsInDatabase.filter { !stickyNotificationsKeyList.contains(it) })
            }
            updateStickyNotificationDisplayList()
        }
    } catch (e: Throwable) {

    }
}
