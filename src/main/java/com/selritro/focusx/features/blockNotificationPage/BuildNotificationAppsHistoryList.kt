/*
 * Turns raw notifications into display rows, one per app per calendar day, newest day first. Items
 * go into a day map, then into per-day package maps, then become flat (day, app group) pairs that
 * are mapped to row models.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel
import org.joda.time.DateTime
import splitties.init.appCtx

internal fun buildNotificationAppsHistoryList(notificationList: List<NotificationItemModel>): List<DisplayNotificationAppsItemModel> {
    val list = mutableListOf<Pair<Long, Map.Entry<String, MutableList<NotificationItemModel>>>>()
    // Ongoing notifications are dropped. Sorting newest first sets the order of every later group,
    // since mutableMapOf keeps insertion order.
    val sortedList = notificationList.filter { !it.isOngoing }.sortedByDescending { it.postTime }
    val sortedByTimeMap = mutableMapOf<Long, MutableList<NotificationItemModel>>()

    sortedList.forEach { item ->
        val time = DateTime(item.postTime).millisOfDay().withMinimumValue().millis
        if (sortedByTimeMap[time] == null) sortedByTimeMap[time] = mutableListOf(item) else sortedByTimeMap[time]!!.add(item)
    }


    sortedByTimeMap.forEach { sortedByTimeMapEntry ->
        val sortedByPackageNameMap = mutableMapOf<String, MutableList<NotificationItemModel>>()
        val sortedByTimeAndPackageNameList = sortedByTimeMapEntry.value
        sortedByTimeAndPackageNameList.forEach { item ->
            if (sortedByPackageNameMap[item.packageName] == null)
                sortedByPackageNameMap[item.packageName] = mutableListOf(item)
            else sortedByPackageNameMap[item.packageName]!!.add(item)
        }
        // Apps within a day follow the order of their newest notification that day.
        sortedByPackageNameMap.forEach {
            list.add(Pair(sortedByTimeMapEntry.key, it))
        }
    }


    return list.mapIndexed { index, item ->
        val dayMillis = item.first
        val day = TimeConversionUtils.convertMillisToDDFormat(item.first)
        // Counts every notification of the day across all apps, so each row of that day shows the
        // same total: 3 from one app and 2 from another give 5 on both rows.
        val totalCountString = "${sortedByTimeMap[dayMillis]?.size ?: 0} ${appCtx.getString(R.string.notifications)}"
        val month = TimeConversionUtils.convertMillisToMMMFormat(item.first)
        val year = TimeConversionUtils.convertMillisToyyyyFormat(item.first)
        val appName = DeviceAppDataUtil.getAppNameByPackageName(item.second.key)
        val packageName = item.second.key
        val appIcon = DeviceAppDataUtil.getAppIconByPackageName(item.second.key)
        val notificationCountString = "${item.second.value.size}"
        val appNotificationList = item.second.value
        var appGroupItemTopPaddingVisibilityStatus = true
        try {
            // At index 0 this lookup throws and the flag stays true. Later rows show the date only
            // when their day differs from the row before.
            val previousDate = list[index - 1].first
            appGroupItemTopPaddingVisibilityStatus = previousDate != dayMillis
        } catch (e: Exception) {
            // the first item has no previous entry, so it keeps the top padding
        }

        DisplayNotificationAppsItemModel(
            displayTimeMillis = dayMillis,
            displayDay = day,
            totalNotificationCountInDay = totalCountString,
            displayMonth = month,
            displayYear = year,
            appName = appName,
            appPackageName = packageName,
            appIcon = appIcon,
            notificationCount = notificationCountString,
            notificationList = appNotificationList,
            isDateVisible = appGroupItemTopPaddingVisibilityStatus
        )
    }


}
