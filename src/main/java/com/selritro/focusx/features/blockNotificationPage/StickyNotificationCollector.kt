/*
 * Collects lists of ongoing notifications and maps each one to a display item whose app name and
 * icon are looked up by its package name. The mapped list then goes into page state through
 * StickyNotificationStateUpdate, replacing the previous one in full.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

import kotlinx.coroutines.flow.FlowCollector

class StickyNotificationCollector(private val viewModel: BlockNotificationPageViewModel) :
    FlowCollector<List<NotificationItemModel>?> {
    override suspend fun emit(value: List<NotificationItemModel>?) {
        // A null emission becomes an empty list, so the page clears its ongoing items instead of
        // keeping stale ones.
        val finalDisplayList =
            value?.map { notificationItemModel ->
                OngoingNotificationAppsItemModel(
                    appName = DeviceAppDataUtil
                        .getAppNameByPackageName(notificationItemModel.packageName),
                    appPackageName = notificationItemModel.packageName,
                    appIcon = DeviceAppDataUtil
                        .getAppIconByPackageName(
                            notificationItemModel.packageName
                        ),
                    notificationDataModel = notificationItemModel
                )
            } ?: emptyList()

        viewModel.updateState(
            StickyNotificationStateUpdate(finalDisplayList)
        )
    }

}
