/*
 * Draws the remind-me-before choices as radio rows, one per list item, placed straight into the
 * caller's layout. Each row shows the item's isSelected flag and display name. Tapping anywhere on
 * the row builds a RemindMeBeforeClickAction for the view model and that item and runs it at once.
 * No selection is stored here, so a tap shows on screen only when the caller recomposes with an
 * updated list.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography

/**
 * An empty list draws nothing. Rows have no container of their own, so the calling layout decides
 * how they stack.
 */
@Composable
fun RemindMeBeforeRadioList(
    remindMeBeforeItemList: List<RemindMeBeforeItemModel>,
    todoReminderPageViewModel: TodoReminderPageViewModel
) {
    remindMeBeforeItemList.forEach { item ->

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                    vertical = DisplayUnitConverterCompose.getDP(2).dp
                )
                .clickable {
                    // The action object is created and invoked in the same step, once per click.
                    // It receives the whole item, not just its position.
                    RemindMeBeforeClickAction(todoReminderPageViewModel, item)()
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole row handles the click, so the radio button has no own handler
            RadioButton(
                selected = item.isSelected,
                onClick = null,
                modifier = Modifier
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                colors = RadioButtonDefaults.colors(
                    selectedColor = accentColor,
                    unselectedColor = colorResource(R.color.dialog_choose_icon_color),
                    disabledColor = Color.Gray
                )

            )
            // Keeps a gap of 8 converted units between the radio button and its label.
            Spacer(
                modifier = Modifier
                    .width(DisplayUnitConverterCompose.getDP(8).dp)
                    .height(DisplayUnitConverterCompose.getDP(1).dp)
            )
            // Selected labels turn white, while unselected ones use the unselected radio colour,
            // so the chosen row stands out. The explicit colour, size and weight take precedence
            // over the h5 style's values.
            Text(
                text = item.displayName,
                color = if (item.isSelected) Color.White else colorResource(R.color.dialog_choose_icon_color),
                fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = focusXTypography.h5
            )
        }
    }
}
