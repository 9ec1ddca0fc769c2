/*
 * Draws one full-width row per repeat type, each with a radio button, a small spacer and an
 * auto-sized label. A tap anywhere on the row runs a RepeatTypeClickAction, which hands the shared
 * selectedRepeatTypeIdentifier state, the tapped item and the view model to
 * RepeatTypeSelectAction. Whether a row looks chosen comes only from each item's isSelected flag,
 * not from the shared state, so the list passed in has to be updated for the radio buttons to
 * move.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel
import com.selritro.focusx.theme.accentColor

/**
 * Rows are emitted straight into the caller's layout, so the parent must provide the vertical
 * container; an empty list draws nothing.
 */
@Composable
internal fun RepeatTypeListContent(
    repeatTypeItemList: List<RepeatTypeItemModel>,
    selectedRepeatTypeIdentifier: MutableState<RepeatTypeItemModel>,
    todoReminderPageViewModel: TodoReminderPageViewModel
) {
    // The clickable modifier sits on the whole row, so the label and spacer are part of the tap
    // target along with the radio button.
    repeatTypeItemList.forEach { repeatTypeItemModel ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DisplayUnitConverterCompose.getDP(0).dp, vertical = DisplayUnitConverterCompose.getDP(2).dp)
                .clickable(
                    onClick = RepeatTypeClickAction(
                        selectedRepeatTypeIdentifier,
                        repeatTypeItemModel,
                        todoReminderPageViewModel
                    )
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // onClick is null, so the radio button handles no clicks of its own and taps on it are
            // left to the row's handler; disabledColor only shows if the button is disabled.
            RadioButton(
                modifier = Modifier
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                selected = repeatTypeItemModel.isSelected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = accentColor,
                    unselectedColor = colorResource(id = R.color.dialog_choose_icon_color),
                    disabledColor = Color.Gray
                )
            )
            Spacer(
                modifier = Modifier
                    .width(DisplayUnitConverterCompose.getDP(8).dp)
                    .height(DisplayUnitConverterCompose.getDP(1).dp)
            )
            // Selected labels turn white, and unselected ones use the same resource color as the
            // unselected radio, which keeps text and button in step.
            AutoSizeText(
                text = repeatTypeItemModel.displayName,
                modifier = Modifier,
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                    fontWeight = FontWeight.Medium
                ),
                color = if (repeatTypeItemModel.isSelected) Color.White else colorResource(id = R.color.dialog_choose_icon_color)
            )
        }
    }
}
