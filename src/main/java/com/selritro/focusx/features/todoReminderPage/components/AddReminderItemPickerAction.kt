/*
 * Maps a tapped add-reminder item to a picker dialog. SELECT_TIME shows the time dialog, while
 * SELECT_DATE, START_DATE and END_DATE all show the same single date dialog. Any other identifier
 * only writes a debug log.
 */
package com.selritro.focusx.features.todoReminderPage.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog

import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel
import com.selritro.focusx.features.todoReminderPage.identifiers.AddReminderPageItemIdentifiers

import timber.log.Timber

/**
 * Implements () -> Unit, so an instance can be handed straight to a click callback. The dialogs
 * arrive ready-made and are only shown here.
 */
internal class AddReminderItemPickerAction(
    private val addReminderPageItemModel: AddReminderPageItemModel,
    private val mDatePickerDialog: DatePickerDialog,
    private val mTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        when (addReminderPageItemModel.identifier) {
            AddReminderPageItemIdentifiers.SELECT_DATE -> {
                mDatePickerDialog.show()
            }
            AddReminderPageItemIdentifiers.SELECT_TIME -> {
                mTimePickerDialog.show()
            }
            AddReminderPageItemIdentifiers.START_DATE -> {
                mDatePickerDialog.show()
            }
            AddReminderPageItemIdentifiers.END_DATE -> {
                mDatePickerDialog.show()
            }
            else -> {
                // Identifiers without a picker end here, and no dialog appears.
                Timber.d("==>>" + "else")
            }
        }
    }
}
