/*
 * Draws one radio-button row for each reminder-type tab and lets the user pick exactly one. Every
 * row reads the shared selectedTypeTab state. Tapping a row logs an analytics event and then
 * writes the tapped item into that state, which recomposes the rows so the radio and label colours
 * follow the new choice. The event name is "reminder_type_" plus the identifier's name lowercased
 * with Locale.ROOT, so a name ABC logs reminder_type_abc whatever the device locale is. Rows
 * appear only once the async tab list holds a value.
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
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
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
import androidx.compose.ui.unit.sp

import com.airbnb.mvrx.Async
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography

import java.util.Locale

internal class ReminderTypeTabsContent(
    private val addReminderTypeTabList: Async<List<TabItemDataModel>>,
    private val selectedTypeTab: MutableState<TabItemDataModel>
) {
    /**
     * A composable operator, so callers render the list by calling the instance like a function.
     * The rows go straight into the caller's layout, with no wrapping container of their own.
     */
    @Composable
    operator fun invoke() {
        // Async.invoke() gives null until the list has loaded, and the safe call then draws
        // nothing. An empty list also draws no rows.
        addReminderTypeTabList.invoke()?.forEach { item ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(2).dp
                    )
                    .clickable(
                        onClick = {

                            ReminderPageUtils.amplitudeEventReminderPage("reminder_type_" + item.tabIdentifier.name.lowercase(Locale.ROOT))
                            selectedTypeTab.value = item
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // onClick = null leaves the radio button non-interactive, so taps are handled by
                // the whole row's clickable. Selection is matched by tabIdentifier, so a different
                // item instance with the same identifier still shows as selected.
                RadioButton(
                    selected = item.tabIdentifier == selectedTypeTab.value.tabIdentifier,
                    onClick = null,
                    modifier = Modifier.padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = accentColor,
                        unselectedColor = colorResource(id = R.color.dialog_choose_icon_color),
                        disabledColor = Color.Gray,
                    )
                )
                // Adds a horizontal gap of getDP(8) between the radio button and the label.
                Spacer(
                    modifier = Modifier
                        .width(DisplayUnitConverterCompose.getDP(8).dp)
                        .height(DisplayUnitConverterCompose.getDP(1).dp)
                )
                // Shows the identifier's value. The label is white for the selected tab and uses
                // the dialog icon colour otherwise, decided by the same identifier comparison as
                // the radio button.
                Text(
                    text = item.tabIdentifier.value,
                    color = if (item.tabIdentifier == selectedTypeTab.value.tabIdentifier) Color.White else colorResource(
                        id = R.color.dialog_choose_icon_color
                    ),
                    fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    style = focusXTypography.h5
                )
            }
        }

    }
}
