/*
 * Saves a flipped switch value and, for the notification-related switches, refreshes the
 * junk-count notification from up to five stored normal notifications. Turning blocking on first
 * copies the current non-ongoing notifications into the database.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import timber.log.Timber

// Update block notification switch status in database
suspend fun BlockNotificationPageViewModel.updateSwitchStatusInBackground(
    currentSwitchStatus: Boolean,
    type: SwitchIdentifier,
    notificationService: MyNotificationListenerService?
) {
    // The stored value is the inverse of the current state: true becomes 0 and false becomes 1.
    val newSwitchStatus = if (currentSwitchStatus) 0L else 1L
    switchStatusDb?.insertSwitchStatusItem(
        SwitchStatusItemModel(
            type.value,
            newSwitchStatus
        )
    )
    if (type == SwitchIdentifier.BLOCK_NOTIFICATION && newSwitchStatus == 1L) {
        // Errors while reading or storing active notifications are ignored so the count refresh
        // still runs.
        try {
            notificationService?.activeNotifications?.filter {
                !it.isOngoing
            }?.forEach {
                BlockNotificationPageDBOperations.insertNotifications(it, notificationService)
            }
        } catch (e: Throwable) {

        }
    }
    // Any other switch type returns here after its status is saved, without touching the
    // junk-count notification.
    val notificationsList = when (type) {
        SwitchIdentifier.BLOCK_NOTIFICATION, SwitchIdentifier.HIDE_FOCUSX_NOTIFICATION, SwitchIdentifier.HIDE_FOCUSX_IN_LOCK_SCREEN, SwitchIdentifier.HIDE_FOCUSX_STATUS_BAR_ICON -> {
            AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive()
                ?: emptyList()
        }

        else -> {
            Timber.d("==>>")
            return
        }
    }
    BlockNotificationPageUtils.showJunkCountNotification(notificationsList)
}
