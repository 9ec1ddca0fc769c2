/*
 * Holds the screen state for the notification-blocking page as one immutable Mavericks state
 * class, changed by making new copies rather than setting fields. It groups received and blocked
 * notification data, notification history, whitelist apps and keywords, tab and settings lists,
 * clear-all schedule inputs, a custom count message, keep-alive items and permission items. Every
 * field has a default, so the state can be built with no arguments.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.data.KeepFocusXAlivePageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

/**
 * Async fields start as Uninitialized, so the page can tell data not yet loaded apart from a
 * loaded empty list, while plain lists start empty. The two total data lists are nullable, so
 * readers must handle null as well as empty, though both default to empty. Both count pairs start
 * as "0" with an empty second part. isAllRequiredPermissionGiven starts true, so permissions read
 * as granted until set otherwise. selectedTime starts at 0 and selectedWeekDays starts empty.
 */
data class BlockNotificationPageState(
    val totalReceivedNotificationData: List<DisplayAppsItemModel>? = emptyList(),
    val totalBlockNotificationData: List<DisplayAppsItemModel>? = emptyList(),
    val totalBlockNotification: Pair<String, String> = Pair("0", ""),
    val receivedNotification: Pair<String, String> = Pair("0", ""),
    val dbNotificationAppsHistory: List<NotificationItemModel> = listOf(),
    val dbNotificationSearchHistory: List<OngoingNotificationAppsItemModel> = listOf(),
    val notificationAppsHistory: Async<List<DisplayNotificationAppsItemModel>> = Uninitialized,
    val ongoingNotificationList: List<OngoingNotificationAppsItemModel> = emptyList(),
    val whiteListApps: List<DisplayAppsItemModel> = emptyList(),
    val whiteListKeywords: List<WhiteListKeywordItemModel> = emptyList(),

    val isAllRequiredPermissionGiven:Boolean=true,
    val pageTabList: Async<List<TabItemDataModel>> = Uninitialized,
    val settingsPageItemList: List<BlockNotificationSettingPageItemModel>  = emptyList(),
    val selectedAppNotificationData: List<NotificationItemModel> =  emptyList(),
    //clear all notification schedule
    val clearAllScheduleWhiteListApps:List<DisplayAppsItemModel> = emptyList(),
    val clearAllScheduleSelectedDaysList: List<ClearAllScheduleDayItemModel> = emptyList(),
    val clearAllSchedulePageItemList:  List<ClearAllSchedulePageItemModel>  = emptyList(),
    val clearAllScheduleSelectedTime: String = "",
    val clearAllScheduleCardValue: String = "",
    //notification count message
    val notificationCountCustomMessage: Async<String> = Uninitialized,

    val selectedWeekDays:String = "",
    val selectedTime:Long = 0,
    val keepAlivePageItems:Async<List<KeepFocusXAlivePageItemModel>> = Uninitialized,
    val permissionRequiredPageItemList:List<PermissionRequiredPageItemModel> = emptyList(),

    ):MavericksState
