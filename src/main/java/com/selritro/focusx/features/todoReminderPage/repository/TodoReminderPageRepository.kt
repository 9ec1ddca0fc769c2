/*
 * Builds the fixed option lists that the reminder screens show: the add-reminder rows, two tab
 * sets, the remind-me-before choices and the repeat-unit choices. The class keeps no state. Each
 * method allocates a new list and reads its localized labels through splitties' appCtx at call
 * time. For the two choice lists, the caller passes in its current value and gets each option back
 * with a selected flag. That flag comes from comparing the value with the option, so at most one
 * option is flagged.
 */
package com.selritro.focusx.features.todoReminderPage.repository

import com.selritro.focusx.R
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel
import com.selritro.focusx.features.todoReminderPage.identifiers.AddReminderPageItemIdentifiers
import com.selritro.focusx.features.todoReminderPage.identifiers.RepeatTypeItemIdentifiers

import splitties.init.appCtx

/**
 * Has no fields, so any instance returns the same lists, and calls can come in any order.
 */
class TodoReminderPageRepository {

    /**
     * Labels come from appCtx on each call, so they follow the resources current at that moment.
     * hasDetail (the caret of a row that opens a picker) is true only for SELECT_DATE, START_DATE,
     * END_DATE and SELECT_TIME.
     */
    suspend fun addReminderPageItemList(): List<AddReminderPageItemModel> {
        // Both the single-date row and the start/end range rows are always included. The list does
        // not depend on whether ONCE or REPEAT is chosen.
        return arrayListOf(
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_task_title), appCtx.getString(R.string.add_reminder_task_message), AddReminderPageItemIdentifiers.TASK, hasDetail = false),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_type_title), appCtx.getString(R.string.add_reminder_type_message), AddReminderPageItemIdentifiers.TYPE, hasDetail = false),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_select_date_title), appCtx.getString(R.string.add_reminder_select_date_message), AddReminderPageItemIdentifiers.SELECT_DATE, hasDetail = true),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_select_start_date_title), appCtx.getString(R.string.add_reminder_select_start_date_message), AddReminderPageItemIdentifiers.START_DATE, hasDetail = true),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_select_end_date_title), appCtx.getString(R.string.add_reminder_select_end_date_message), AddReminderPageItemIdentifiers.END_DATE, hasDetail = true),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_select_time_title), appCtx.getString(R.string.add_reminder_select_time_message), AddReminderPageItemIdentifiers.SELECT_TIME, hasDetail = true),
            AddReminderPageItemModel(appCtx.getString(R.string.add_reminder_repeat_type_title), appCtx.getString(R.string.add_reminder_repeat_type_message), AddReminderPageItemIdentifiers.SELECT_REPEAT_TYPE, hasDetail = false),
        )
    }

    /**
     * Tabs for the reminder type, ONCE before REPEAT. Each item carries only its identifier, not
     * which tab is selected.
     */
    suspend fun addReminderTypeTabList(): List<TabItemDataModel> {
        return arrayListOf<TabItemDataModel>(TabItemDataModel(TabIdentifier.ONCE), TabItemDataModel(TabIdentifier.REPEAT))
    }

    /**
     * Tabs for the whole page, SCHEDULE first and then HISTORY.
     */
    suspend fun pageTabList(): List<TabItemDataModel> {
        return arrayListOf<TabItemDataModel>(TabItemDataModel(TabIdentifier.SCHEDULE), TabItemDataModel(TabIdentifier.HISTORY))
    }

    /**
     * selectedMinutes is checked against each option's minute count. The third argument is that
     * count as an Int. For example, 60 flags the "1" hours row. A value that is not one of 0, 10,
     * 15, 30, 60 or 120, such as 45, leaves every option unselected. Labels put the number before
     * the localized unit word. The 1-hour and 2-hour rows both use the same R.string.hours text.
     */
    suspend fun remindMeBeforeItemList(selectedMinutes: Long): List<RemindMeBeforeItemModel> {
        return arrayListOf(
            RemindMeBeforeItemModel(appCtx.getString(R.string.no_need), selectedMinutes == 0L, 0),
            RemindMeBeforeItemModel("10 ${appCtx.getString(R.string.minutes)}", selectedMinutes == 10L, 10),
            RemindMeBeforeItemModel("15 ${appCtx.getString(R.string.minutes)}", selectedMinutes == 15L, 15),
            RemindMeBeforeItemModel("30 ${appCtx.getString(R.string.minutes)}", selectedMinutes == 30L, 30),
            RemindMeBeforeItemModel("1 ${appCtx.getString(R.string.hours)}", selectedMinutes == 60L, 60),
            RemindMeBeforeItemModel("2 ${appCtx.getString(R.string.hours)}", selectedMinutes == 120L, 120)
        )
    }

    /**
     * The entry whose identifier equals the argument is flagged. Passing MINUTE or HOUR flags
     * nothing, because neither is listed. Each label is the localized "every" word, a space, then
     * the unit word. Each third argument is 0, and the identifier in the fourth argument is what
     * callers can match on.
     */
    suspend fun repeatTypeItemList(identifier: RepeatTypeItemIdentifiers): List<RepeatTypeItemModel> {
        return arrayListOf(
            RepeatTypeItemModel("${appCtx.getString(R.string.every)} ${appCtx.getString(R.string.days)}", RepeatTypeItemIdentifiers.DAY == identifier, 0, RepeatTypeItemIdentifiers.DAY),
            RepeatTypeItemModel("${appCtx.getString(R.string.every)} ${appCtx.getString(R.string.weeks)}", RepeatTypeItemIdentifiers.WEEK == identifier, 0, RepeatTypeItemIdentifiers.WEEK),
            RepeatTypeItemModel("${appCtx.getString(R.string.every)} ${appCtx.getString(R.string.week_days)}", RepeatTypeItemIdentifiers.WEEK_DAYS == identifier, 0, RepeatTypeItemIdentifiers.WEEK_DAYS),
            RepeatTypeItemModel("${appCtx.getString(R.string.every)} ${appCtx.getString(R.string.months)}", RepeatTypeItemIdentifiers.MONTH == identifier, 0, RepeatTypeItemIdentifiers.MONTH),
            RepeatTypeItemModel("${appCtx.getString(R.string.every)} ${appCtx.getString(R.string.years)}", RepeatTypeItemIdentifiers.YEAR == identifier, 0, RepeatTypeItemIdentifiers.YEAR),
        )
    }

}
