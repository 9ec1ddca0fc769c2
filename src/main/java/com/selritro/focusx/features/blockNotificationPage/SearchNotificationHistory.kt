/*
 * Builds notification-history search results. Stored entries are sorted, ongoing ones are dropped,
 * and each remaining entry is wrapped with its app's name and icon. The list is then filtered by
 * the query and handed to updateState.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

fun BlockNotificationPageViewModel.notificationSearchHistory(
    state: BlockNotificationPageState,
    searchQuery: String
) {
    // Matching ignores case: both sides are compared in lower case.
    val query = searchQuery.lowercase()
    // Sorting comes before filtering, so results keep the order set by
    // NotificationSearchHistoryComparator.
    val notificationDataList = state.dbNotificationAppsHistory
        .sortedWith(NotificationSearchHistoryComparator())
        .filter { !it.isOngoing }
        .map {
            OngoingNotificationAppsItemModel(
                appName = DeviceAppDataUtil.getAppNameByPackageName(it.packageName),
                appPackageName = it.packageName,
                appIcon = DeviceAppDataUtil.getAppIconByPackageName(it.packageName),
                notificationDataModel = it
            )
        }.filter { notificationAppsItemModel ->
            if (searchQuery.isEmpty()) return@filter true

            // Match against the notification title, message or the app name
            val notificationData = notificationAppsItemModel.notificationDataModel
            // A null title or message counts as no match, since the null-safe chain is then not
            // equal to true.
            notificationData?.title?.lowercase()?.contains(query) == true ||
                notificationData?.message?.lowercase()?.contains(query) == true ||
                notificationAppsItemModel.appName.lowercase().contains(query)
        }
    // runCatching catches any exception thrown by updateState and discards it.
    runCatching {
        updateState(NotificationSearchHistoryStateUpdate(notificationDataList))
    }
}
