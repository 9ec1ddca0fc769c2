/*
 * Draws one circular chip per day model in the given list, filled with the accent color when the
 * model is marked selected and outlined otherwise. Each chip gets its own DayChipClickAction,
 * which writes into the shared selectedDays state through the view model. The chips' look comes
 * only from each model's isSelected flag, not from selectedDays, so the list passed in must
 * reflect the new selection for the chips to change.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography

/**
 * Emits its chips directly into the caller's layout with no wrapping Row, so the parent decides
 * how they line up.
 */
@Composable
internal fun DayChipListContent(
    reminderSelectedDaysList: List<ClearAllScheduleDayItemModel>, selectedDays: MutableState<Int>,
    todoReminderPageViewModel: TodoReminderPageViewModel
) {
    // An empty list draws nothing. Sizes, padding and border width all pass through
    // DisplayUnitConverterCompose before becoming dp, and the same isSelected check picks the
    // fill, border and text colors.
    reminderSelectedDaysList.forEach { reminderSelectedDay ->
        Box(
            modifier = Modifier
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(4).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                )
                .size(DisplayUnitConverterCompose.getDP(25).dp)
                .background(if (reminderSelectedDay.isSelected) accentColor else Color.Transparent, CircleShape)
                .border(
                    BorderStroke(
                        DisplayUnitConverterCompose.getDP(1).dp,
                        if (reminderSelectedDay.isSelected) accentColor else colorResource(id = R.color.sub_title_text_color)
                    ), CircleShape
                )
                .clickable(
                    onClick = DayChipClickAction(selectedDays, todoReminderPageViewModel, reminderSelectedDay)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Black text sits on the accent fill when selected, and white text on the transparent
            // chip otherwise; the explicit fontSize and fontWeight take precedence over those in
            // the h5 style.
            Text(
                text = reminderSelectedDay.dayName,
                color = (if (reminderSelectedDay.isSelected) Color.Black else Color.White),
                fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = focusXTypography.h5
            )
        }
    }
}
