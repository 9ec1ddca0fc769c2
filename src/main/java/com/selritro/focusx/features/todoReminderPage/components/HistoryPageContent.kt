/*
 * Shows the reminder history as a scrolling list of dated cards. It reads the list from the page
 * view model's state and sends deletions back to the view model. HistoryPageContent collects
 * historyItemList, takes over the system back press, and places one ReminderItemView per entry
 * between fixed spacers. Each ReminderItemView pairs a day/month/year column with a card that
 * holds the task and its detail rows, which ReminderTaskDetailItems draws. A long press on a card
 * logs an analytics event and asks the view model to delete that reminder by its creation time.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.ReminderDisplayItemModel
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

import timber.log.Timber

/**
 * Entry point for the history screen. A system back press calls onBack instead of running the
 * default back handling.
 */
@Composable
fun HistoryPageContent(
    todoReminderPageViewModel: TodoReminderPageViewModel,
    onBack: () -> Unit,
) {

    val historyItemList by todoReminderPageViewModel.collectAsState(TodoReminderPageState::historyItemList)

    BackHandler() {
        onBack()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The list paints the page background itself and fills the box, so the blank spacer areas
        // match the rest of the screen.
        LazyColumn(modifier = Modifier.background(focusxBG).fillMaxSize()) {
            item {
                // Leaves a fixed 66dp gap above the first history row.
                Spacer(Modifier.fillMaxWidth().height(66.dp))
            }
            // With an empty history, a 200dp blank item takes the place of the rows. With the top
            // gap and the trailing spacers, the empty list is 66 + 200 + 200 + 120 + 80 + 80 =
            // 746dp tall.
            if(historyItemList.isNotEmpty()){
                // Rows appear in historyItemList order. No key is given, so items are tracked by
                // their position.
                items(historyItemList) { item ->
                    ReminderItemView(item, todoReminderPageViewModel)
                }
            } else {
                item {
                    Spacer(Modifier.fillMaxWidth().height(200.dp).background(focusxBG))
                }
            }
            // These four trailing spacers add 480dp of empty space after the last row, so the
            // final card can scroll well above the bottom edge.
            item {
                Spacer(Modifier.fillMaxWidth().height(200.dp).background(focusxBG))
            }
            item {
                Spacer(Modifier.fillMaxWidth().height(120.dp).background(focusxBG))
            }
            item {
                Spacer(Modifier.fillMaxWidth().height(80.dp).background(focusxBG))
            }
            item {
                Spacer(Modifier.fillMaxWidth().height(80.dp).background(focusxBG))
            }

        }
    }

}

/**
 * Draws one history entry as a date column on the left and a card that takes the rest of the row
 * width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReminderItemView(
    model: ReminderDisplayItemModel,
    todoReminderPageViewModel: TodoReminderPageViewModel
) {

    Row(
        modifier = Modifier
            .padding(horizontal = DisplayUnitConverterCompose.getDP(16).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the date column only writes a debug log, and its long press does nothing.
        Column(
            modifier = Modifier.combinedClickable(onLongClick = {

            }, onClick = {
                Timber.d("==>>click")
            }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When isDateVisible is false, the date texts are drawn transparent instead of being
            // removed. The column keeps its width, so every card starts at the same horizontal
            // offset.
            Text(
                text = model.displayDay,
                color = if (model.isDateVisible) Color.White else Color.Transparent,
                style = focusXTypography.h5.copy(
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                )
            )
            Text(
                text = model.displayMonth,
                color = if (model.isDateVisible) colorResource(id = R.color.about_message_color) else Color.Transparent,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                    fontWeight = FontWeight.Medium, textAlign = TextAlign.Start
                )
            )
            Text(
                text = model.displayYear,
                color = if (model.isDateVisible) colorResource(id = R.color.about_message_color) else Color.Transparent,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                    fontWeight = FontWeight.Medium, textAlign = TextAlign.Start
                )
            )

        }
        // weight(1f) gives the card all the row width left after the date column. Padding comes
        // before combinedClickable, so the padded margin lies outside the touch area. If storeData
        // or its createdTime is null, deleteReminder receives 0L.
        Card(
            modifier = Modifier.weight(1f)
                .padding(
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    start = DisplayUnitConverterCompose.getDP(24).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp,
                )
                .combinedClickable(onLongClick = {
                    // a long press deletes the reminder from the history
                    Timber.d("==>>LongClick")
                    ReminderPageUtils.amplitudeEventReminderPage("history_reminder_delete")
                    todoReminderPageViewModel.deleteReminder(model.storeData?.createdTime?:0L)
                }, onClick = {
                    Timber.d("==>>click")
                }),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
            backgroundColor = colorResource(id = R.color.history_card_bg)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(DisplayUnitConverterCompose.getDP(16).dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The task title fills the card width, so long text wraps inside the card.
                Text(
                    text = model.task,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth(),
                    style = focusXTypography.h5.copy(fontSize = DisplayUnitConverterCompose.getSP(18).sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
                )
                Spacer(Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(4).dp))
                // The date and time rows are always shown. The repeat and remind-before rows
                // appear only when their strings are non-empty.
                ReminderTaskDetailItems(R.drawable.ic_calendar, model.date)
                ReminderTaskDetailItems(R.drawable.ic_reminder, model.time)
                // For a repeatType of "Week", the row reads the every string, a space, then
                // "Week".
                if(model.repeatType.isNotEmpty()){
                    ReminderTaskDetailItems(R.drawable.ic_repeat, "${stringResource(R.string.every)} ${model.repeatType}")
                }
                // The remind-before row joins its label and its value with " : ".
                if(model.remindMeBefore.isNotEmpty()){
                    ReminderTaskDetailItems(R.drawable.ic_remind_before, "${stringResource(R.string.remind_me_before)} : ${model.remindMeBefore}")
                }
            }
        }
    }

}

/**
 * Draws one icon-and-text line inside a card. The icon is a drawable resource id and is
 * decorative, so it has no content description.
 */
@Composable
private fun ReminderTaskDetailItems(icon: Int, text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DisplayUnitConverterCompose.getDP(0).dp, vertical = DisplayUnitConverterCompose.getDP(4).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(20).dp).padding(DisplayUnitConverterCompose.getDP(0).dp),
            tint = colorResource(id = R.color.sub_title_text_color)
        )
        // Fixed gap between the icon and the text. The text then takes the remaining width and
        // wraps with an 18sp line height.
        Spacer(Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
        Text(
            text = text,
            color = colorResource(id = R.color.sub_title_text_color),
            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
            modifier = Modifier.fillMaxWidth(),
            style = focusXTypography.h5.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
        )
    }
}
