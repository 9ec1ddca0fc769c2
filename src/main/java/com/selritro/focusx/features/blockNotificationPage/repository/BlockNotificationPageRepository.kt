/*
 * Builds the row lists behind the block-notification screens: the tab bar, the settings page, the
 * scheduled clear-all page and its day picker, the keep-alive steps page and the permissions page.
 * Each method makes a new ArrayList, adds model objects in a fixed order, and returns it. Titles
 * and messages come from string resources through appCtx, so the splitties application context
 * must be set before any call. Switch states, premium status, API level, intent resolution and
 * permission grants are read when the method runs, so a caller has to call again to see a later
 * change.
 */
package com.selritro.focusx.features.blockNotificationPage.repository

import android.os.Build
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.KeepFocusXAlivePageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.ClearAllScheduleItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.KeepFocusxAlivePageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.RequiredPermissionPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import splitties.init.appCtx

/**
 * The class has no fields and none of its methods depend on each other, so a single instance can
 * serve every page and its methods can be called in any order.
 */
class BlockNotificationPageRepository {

    /**
     * Returns a new two-entry list on each call, with SETTINGS first and HISTORY second; that
     * order is the order the caller receives.
     */
    suspend fun pageTabList(): List<TabItemDataModel> {
        val list = ArrayList<TabItemDataModel>()
        list.add(TabItemDataModel(TabIdentifier.SETTINGS))
        list.add(TabItemDataModel(TabIdentifier.HISTORY))

        return list
    }


    /**
     * Always adds 16 rows. Rows that should not be shown stay in the list with isShow = false, so
     * positions do not shift between API levels, premium states or devices. AUTO_HIDE_ONGOING is
     * always built with isShow = false, yet its switch status is still read. The three SECTION_
     * rows have an empty message and icon 0 and group the rows that follow them. Only BLOCK,
     * AUTO_HIDE_ONGOING, HIDE_FOCUSX_NOTIFICATION, HIDE_FOCUSX_STATUS_BAR_ICON,
     * HIDE_FOCUSX_LOCK_SCREEN and KEEP_AFTER_CLICK pass a switchStatus; every other row uses the
     * model's default.
     */
    suspend fun settingPageItemList(): List<BlockNotificationSettingPageItemModel> {

        // Most rows set isShow = true. A few work it out at runtime: PREMIUM_OFFER from the
        // premium status, ONGOING and HIDE_FOCUSX_NOTIFICATION from the API level, and SYSTEM_LOG
        // from whether the intent resolves.
        val itemList = ArrayList<BlockNotificationSettingPageItemModel>()

        // Premium Offer
        val disable = SwitchStatusValues.getPremiumActiveStatus().toLong() == 0L
        // The premium row gets isShow = true only when getPremiumActiveStatus() converts to 0.
        // Any nonzero status gives isShow = false. This row has no title or message, only the
        // identifier.
        itemList.add(
            BlockNotificationSettingPageItemModel(
                featureIcon = 0,
                isShow = disable,
                identifier = SettingPageItemIdentifiers.PREMIUM_OFFER
            )
        )

        // Main Section
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.notification_setting_page_tag_main),
                message = "",
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.SECTION_MAIN
            )
        )
        // 1. Block Notifications
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.block_notifications),
                message = appCtx.getString(R.string.block_notifications_message),
                featureIcon = R.drawable.ic_off_notification,
                isShow = true,
                identifier = SettingPageItemIdentifiers.BLOCK,
                switchStatus = SwitchStatusValues.getBlockNotificationSwitchStatus()
            )
        )

        // 2.0 White listed Notifications
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.white_list_app_notifications_title),
                message = appCtx.getString(R.string.white_list_app_notifications_message),
                featureIcon = R.drawable.ic_apps_list,
                isShow = true,
                identifier = SettingPageItemIdentifiers.WHITE_LIST
            )
        )

        // 2  Hide Sticky Notifications
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.hide_sticky_notifications_title),
                message = appCtx.getString(R.string.hide_sticky_notifications_message),
                featureIcon = R.drawable.ic_eye_hide,
                isShow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
                identifier = SettingPageItemIdentifiers.ONGOING
            )
        )

        // 3 Auto Hide Sticky Notifications
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.auto_hide_sticky_notifications_title),
                message = appCtx.getString(R.string.auto_hide_sticky_notifications_message),
                featureIcon = R.drawable.ic_eye_hide,
                isShow = false,
                identifier = SettingPageItemIdentifiers.AUTO_HIDE_ONGOING,
                switchStatus = SwitchStatusValues.getAutoHideStickyNotificationSwitchStatus()
            )
        )

        // 6 Notification System Log
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.notification_log_title),
                message = appCtx.getString(R.string.notification_log_message),
                featureIcon = R.drawable.ic_nav_settings,
                isShow = BlockNotificationPageUtils.notificationSystemLogIntent()
                    .resolveActivity(appCtx.packageManager) != null,
                identifier = SettingPageItemIdentifiers.SYSTEM_LOG
            )
        )

        // Other Section
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.notification_setting_page_tag_other),
                message = "",
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.SECTION_OTHER
            )
        )

        // 4 Hide FocusX Notification

        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.hide_focusx_notification_title),
                message = appCtx.getString(R.string.hide_focusx_notification_message),
                featureIcon = 0,
                isShow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) true else false,
                identifier = SettingPageItemIdentifiers.HIDE_FOCUSX_NOTIFICATION,
                switchStatus = SwitchStatusValues.getFocusXNotificationStatus()
            )
        )
        // 4.1 Hide FocusX Notification Status Bar Icon
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.hide_focusx_notification_status_bar_icon_title),
                message = appCtx.getString(R.string.hide_focusx_notification_status_bar_icon_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.HIDE_FOCUSX_STATUS_BAR_ICON,
                switchStatus = SwitchStatusValues.getFocusXStatusBarIconStatus()
            )
        )
        // 4.2 Hide FocusX Notification Lock Screen
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.hide_focusx_notification_lock_screen_title),
                message = appCtx.getString(R.string.hide_focusx_notification_lock_screen_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.HIDE_FOCUSX_LOCK_SCREEN,
                switchStatus = SwitchStatusValues.getFocusXLockScreenStatus()
            )
        )


        // 5 Keep On Clicked
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.keep_after_click_title),
                message = appCtx.getString(R.string.keep_after_click_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.KEEP_AFTER_CLICK,
                switchStatus = SwitchStatusValues.getKeepOnClickSwitchStatus()
            )
        )

        // 6 Custom Notification Count Message
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.notification_count_custom_message_card_title),
                message = appCtx.getString(R.string.notification_count_custom_message_card_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.CUSTOM_MESSAGE
            )
        )


        // 7 Schedule Clear Notification
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.schedule_clear_notification_card_title),
                message = appCtx.getString(R.string.schedule_clear_notification_card_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.SCHEDULE_CLEAR_ALL
            )
        )

        // FAQs Section
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.notification_setting_page_tag_faq),
                message = "",
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.SECTION_FAQ
            )
        )

        // 1. Keep FocusX Alive
        itemList.add(
            BlockNotificationSettingPageItemModel(
                title = appCtx.getString(R.string.keep_focusx_alive_faq_card_title),
                message = appCtx.getString(R.string.keep_focusx_alive_faq_card_message),
                featureIcon = 0,
                isShow = true,
                identifier = SettingPageItemIdentifiers.KEEP_ALIVE
            )
        )


        // ONGOING and HIDE_FOCUSX_NOTIFICATION get isShow = true on API 26 (O) and later, and
        // false below that. SYSTEM_LOG gets isShow = true when some activity on the device can
        // handle notificationSystemLogIntent(), and false when none can.
        return itemList
    }


    /**
     * selectedTime == 0L means no time has been chosen yet, and the first row gets the generic
     * select-time title. Any other value, negative ones included, takes the scheduled_for string
     * and replaces each "123" in it with the formatted time. For example, if
     * convertMillisToHhMmAFormat(selectedTime) returns "07:30 AM", a resource reading "Scheduled
     * for 123" becomes "Scheduled for 07:30 AM". If the resource has no "123", the title stays as
     * the raw resource text. Only the first row's title depends on selectedTime; its message and
     * the other two rows never change.
     */
    suspend fun clearAllSchedulePageItemList(selectedTime: Long): List<ClearAllSchedulePageItemModel> {

        // The list holds three rows in a fixed order: time, days, then whitelist. Every row is
        // built with isShow = true.
        val itemList = ArrayList<ClearAllSchedulePageItemModel>()

        // 1. Select Time
        itemList.add(
            ClearAllSchedulePageItemModel(
                title = if (selectedTime == 0L)
                    appCtx.getString(R.string.schedule_clear_notification_select_time_card_title) else
                    appCtx.getString(R.string.scheduled_for)
                        .replace(
                            "123",
                            TimeConversionUtils.convertMillisToHhMmAFormat(selectedTime)
                        ),
                message = appCtx.getString(R.string.schedule_clear_notification_select_time_card_message),
                isShow = true,
                identifier = ClearAllScheduleItemIdentifiers.SELECT_TIME
            )
        )

        // 2. Select Days
        itemList.add(
            ClearAllSchedulePageItemModel(
                title = appCtx.getString(R.string.schedule_clear_notification_select_day_card_title),
                message = appCtx.getString(R.string.schedule_clear_notification_select_day_card_message),
                isShow = true,
                identifier = ClearAllScheduleItemIdentifiers.SELECT_DAY
            )
        )

        // 4. White Listed Apps
        itemList.add(
            ClearAllSchedulePageItemModel(
                title = appCtx.getString(R.string.whitelist_apps),
                message = appCtx.getString(R.string.schedule_clear_notification_white_list_card_message),
                isShow = true,
                identifier = ClearAllScheduleItemIdentifiers.WHITE_LIST
            )
        )

        // Returns the three rows in the order SELECT_TIME, SELECT_DAY, WHITE_LIST, so the
        // whitelist row sits at index 2.
        return itemList
    }


    /**
     * selectedDays stores the chosen days as decimal digits, where 1 to 6 are the M to S rows and
     * 7 is the first S row. Each row is selected when its digit appears anywhere in
     * selectedDays.toString(), so digit order and repeats do not matter. For example, 135 selects
     * the M, W and F rows. 531 selects the same rows, and 11 selects only M. A value of 0, or one
     * made only of the digits 0, 8 and 9, selects nothing. A negative value is matched on its
     * digits alone, since the minus sign fits no row.
     */
    suspend fun clearAllScheduleSelectDaysItemList(selectedDays: Long): List<ClearAllScheduleDayItemModel> {
        // List position is not dayNumber. Index 0 holds day 7, and indexes 1 to 6 hold days 1 to
        // 6.
        val itemList = ArrayList<ClearAllScheduleDayItemModel>()

        // Day 7 comes first, so the picker starts with this S row and the day-6 S row comes last.
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "S",
                isSelected = selectedDays.toString().contains("7"),
                dayNumber = 7
            )
        )
        // Every row from here on tests the digit equal to its own dayNumber, so the digit passed
        // to contains and the dayNumber value must stay equal when rows are edited.
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "M",
                isSelected = selectedDays.toString().contains("1"),
                dayNumber = 1
            )
        )
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "T",
                isSelected = selectedDays.toString().contains("2"),
                dayNumber = 2
            )
        )
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "W",
                isSelected = selectedDays.toString().contains("3"),
                dayNumber = 3
            )
        )
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "T",
                isSelected = selectedDays.toString().contains("4"),
                dayNumber = 4
            )
        )
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "F",
                isSelected = selectedDays.toString().contains("5"),
                dayNumber = 5
            )
        )
        // The second "S" row is day 6. Both "S" rows and both "T" rows have the same initial, so
        // use `dayNumber`, not `dayName`, to tell them apart.
        itemList.add(
            ClearAllScheduleDayItemModel(
                dayName = "S",
                isSelected = selectedDays.toString().contains("6"),
                dayNumber = 6
            )
        )
        // Returns seven rows, one for each digit 1 to 7, whatever selectedDays holds. Only their
        // isSelected flags change.
        return itemList
    }


    /**
     * Returns six steps in a fixed order, each with a title of R.string.step plus a space and a
     * hard-coded number. Moving a row therefore means renumbering its title by hand, or the step
     * numbers will no longer match the positions. The model has no isShow flag here, so all six
     * steps are always in the list.
     */
    suspend fun keepFocusXAlivePageItemList(): List<KeepFocusXAlivePageItemModel> {

        // Rows are added in step order, so index i holds step i + 1; for example, index 5 is step
        // 6, BATTERY_LEVEL.
        val itemList = ArrayList<KeepFocusXAlivePageItemModel>()

        // 1 Keep Notification Service Alive
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 1",
                message = appCtx.getString(R.string.keep_focusx_alive_service_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE
            )
        )

        // 2 Unmanaged Battery Optimizations
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 2",
                message = appCtx.getString(R.string.keep_focusx_alive_battery_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.BATTERY_OPTIMIZATION
            )
        )

        // 3 Auto Start
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 3",
                message = appCtx.getString(R.string.keep_focusx_alive_autostart_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.AUTO_START
            )
        )

        // 4 Lock FocusX App in Recent
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 4",
                message = appCtx.getString(R.string.keep_focusx_alive_lock_recent_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.LOCK_APP_IN_RECENT
            )
        )

        // 5 Other
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 5",
                message = appCtx.getString(R.string.keep_alive_artical_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.OTHER
            )
        )

        // 6 Battery Level
        itemList.add(
            KeepFocusXAlivePageItemModel(
                title = appCtx.getString(R.string.step) + " 6",
                message = appCtx.getString(R.string.battery_level_maintain_message),
                identifier = KeepFocusxAlivePageItemIdentifiers.BATTERY_LEVEL
            )
        )

        // Always returns six rows, from RESTART_NOTIFICATION_SERVICE at index 0 to BATTERY_LEVEL
        // at index 5.
        return itemList
    }


    /**
     * Each row's isActive flag is the current grant check for that permission. A permission that is
     * already granted gives isActive = true. Both values are read at the moment this is called, so
     * the list has to be rebuilt to reflect a later grant.
     */
    suspend fun permissionRequiredPageItemList(): List<PermissionRequiredPageItemModel> {

        // Holds two rows in a fixed order: post-notification permission first,
        // notification-listener access second. Note that this model's field is named identifiers,
        // plural, unlike the other models' identifier.
        val itemList = ArrayList<PermissionRequiredPageItemModel>()

        // Post Notification Permission
        itemList.add(
            PermissionRequiredPageItemModel(
                title = appCtx.getString(R.string.permission_post_notification),
                message = appCtx.getString(R.string.post_notification_permission_give_message),
                isActive = BlockNotificationPageUtils.isPostNotificationPermissionGiven(),
                identifiers = RequiredPermissionPageItemIdentifiers.POST_NOTIFICATION
            )
        )

        // Notification Access Permission
        itemList.add(
            PermissionRequiredPageItemModel(
                title = appCtx.getString(R.string.permission_notification_access),
                message = appCtx.getString(R.string.notification_listener_permission_give_message),
                isActive = BlockNotificationPageUtils.hasNotificationAccess(),
                identifiers = RequiredPermissionPageItemIdentifiers.NOTIFICATION_ACCESS
            )
        )

        // Returns both rows every time, whether or not the permissions are granted. A granted
        // permission only flips its row's isActive and never removes the row.
        return itemList
    }


}
