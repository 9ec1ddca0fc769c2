/*
 * Toggles one day digit in the selected-days string and passes the result, as a number, to
 * getClearAllScheduleSelectedDaysList.
 */
package com.selritro.focusx.features.blockNotificationPage

fun BlockNotificationPageViewModel.preparedSelectedDays(
    state: BlockNotificationPageState,
    selectedDay: Int
) {
    var daysSelection = state.selectedWeekDays
    daysSelection = daysSelection.replace("0", "")
    var newDaysSelection = daysSelection
    if (daysSelection.contains(selectedDay.toString())) {
        daysSelection = daysSelection.replace(selectedDay.toString(), "")
        newDaysSelection = daysSelection
    } else {
        newDaysSelection = newDaysSelection.plus(selectedDay)
    }
    // Example: "135" with day 3 becomes "15", giving 15; "3" with day 3 becomes empty, giving 0.
    val clearAllSelectedDays = newDaysSelection.ifEmpty { "0" }.toLong()
    getClearAllScheduleSelectedDaysList(clearAllSelectedDays)
}
