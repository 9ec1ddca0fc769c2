/*
 * Keys for the rows of the add-reminder page; addReminderPageItemList builds rows for seven of
 * these fourteen constants.
 */
package com.selritro.focusx.features.todoReminderPage.identifiers

enum class AddReminderPageItemIdentifiers {
    TASK, TYPE, ABOUT, SELECT_DATE, SELECT_TIME, START_DATE, END_DATE, DURATION_EXCLUDE_DAYS, SELECT_ACTION_TYPE, SELECT_REMIND_ME_BEFORE, SELECT_REPEAT_TYPE, SELECT_REPEAT_VALUE, SELECT_ALERT_TYPE, ENTER_REPEAT_VALUE
}
