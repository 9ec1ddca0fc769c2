package com.selritro.focusx.features.todoReminderPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel
import com.selritro.focusx.features.todoReminderPage.data.ReminderDisplayItemModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel

/**
 * Every field has a default, so the initial state can be built with no arguments: the two Async
 * tab lists start as Uninitialized and the plain lists start empty. Being a data class, the state
 * is changed by copying it with new values.
 */
data class TodoReminderPageState(
    val pageTabList: Async<List<TabItemDataModel>> = Uninitialized,
    val addReminderTypeTabList: Async<List<TabItemDataModel>> = Uninitialized,
    val addReminderPageItemList: List<AddReminderPageItemModel> = emptyList(),
    val selectedDaysList: List<ClearAllScheduleDayItemModel> = emptyList(),
    val addReminderExcludeDaysList: List<ClearAllScheduleDayItemModel> = emptyList(),
    val remindMeBeforeItemList: List<RemindMeBeforeItemModel> = emptyList(),
    val repeatTypeItemList: List<RepeatTypeItemModel> = emptyList(),
    val todayItemList: List<ReminderDisplayItemModel> = emptyList(),
    val upcomingItemList: List<ReminderDisplayItemModel> = emptyList(),
    val historyItemList: List<ReminderDisplayItemModel> = emptyList(),
) : MavericksState
