/*
 * Renders the reminder schedule screen as a Compose lazy list of reminder cards.
 * SchedulePageContent subscribes to the view model's todayItemList and upcomingItemList through
 * Mavericks collectAsState, so the list recomposes whenever either one changes. Each non-empty
 * list gets a header followed by one ReminderItemView per model, and when both lists are empty an
 * empty-page message is shown instead. Each row pairs a date column with a card whose detail lines
 * come from ReminderTaskDetailItems, and a long press on a card logs an analytics event and then
 * asks the view model to delete that reminder. Every size passes through
 * DisplayUnitConverterCompose before it becomes dp or sp.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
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
import com.selritro.focusx.commons.NoHistoryPageHome
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.ReminderDisplayItemModel
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import timber.log.Timber

/**
 * Draws one reminder row: a date column on the left and a card of task details on the right. The
 * opt-in is for combinedClickable, which sits behind ExperimentalFoundationApi here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReminderItemView(
    model: ReminderDisplayItemModel,
    todoReminderPageViewModel: TodoReminderPageViewModel
) {
    Row(
        modifier = Modifier.padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(0).dp
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When isDateVisible is false, the day, month and year are drawn in Color.Transparent
        // rather than left out. The invisible text still takes up its width, so this row's card
        // lines up with the cards of rows that do show a date.
        Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = model.displayDay,
                modifier = Modifier,
                color = if (model.isDateVisible) Color.White else Color.Transparent,
                style = focusXTypography.h5.copy(
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                ),
            )
            Text(
                text = model.displayMonth,
                modifier = Modifier,
                color = if (model.isDateVisible) colorResource(R.color.about_message_color) else Color.Transparent,
                style = focusXTypography.h5.copy(
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Medium,
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp
                )
            )
            Text(
                text = model.displayYear,
                modifier = Modifier,
                color = if (model.isDateVisible) colorResource(R.color.about_message_color) else Color.Transparent,
                style = focusXTypography.h5.copy(
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Medium,
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp
                )
            )
        }
        // weight(1f) lets the card fill the width left over after the date column. On a long
        // press, deleteReminder receives storeData's createdTime, or 0L when storeData or
        // createdTime is null. The analytics event is sent before the delete call.
        Card(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = DisplayUnitConverterCompose.getDP(24).dp,
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp
                )
                .combinedClickable(
                    onClick = {
                        Timber.d("==>>click")
                    },
                    // A long press deletes the reminder
                    onLongClick = {
                        Timber.d("==>>LongClick")
                        ReminderPageUtils.amplitudeEventReminderPage("schedule_reminder_delete")
                        todoReminderPageViewModel.deleteReminder(model.storeData?.createdTime ?: 0L)
                    }
                ),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
            backgroundColor = colorResource(R.color.history_card_bg),
        ) {
            // The inner padding keeps the text and icons clear of the card's rounded 20-unit
            // corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(DisplayUnitConverterCompose.getDP(16).dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The task title is larger (18 versus 15) and whiter than the detail lines below
                // it, so it reads as the heading of the card.
                Text(
                    text = model.task,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = focusXTypography.h5.copy(
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Medium,
                        fontSize = DisplayUnitConverterCompose.getSP(18).sp
                    ),
                )
                // A small 4-unit gap separates the title from the first detail line.
                Spacer(Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(4).dp))
                // The date and time lines are drawn even when their strings are empty, unlike the
                // repeat and remind-before lines below.
                ReminderTaskDetailItems(R.drawable.ic_calendar, model.date)
                ReminderTaskDetailItems(R.drawable.ic_reminder, model.time)
                // The repeat line appears only for a non-empty repeatType. Its text is the
                // R.string.every text, then a space, then repeatType, so "Week" gives that text
                // followed by " Week".
                if (model.repeatType.isNotEmpty()) {
                    ReminderTaskDetailItems(
                        R.drawable.ic_repeat,
                        stringResource(R.string.every) + " " + model.repeatType
                    )
                }
                // The remind-before label and its value are joined with " : ", so a value of "10
                // min" shows as the label, then " : 10 min".
                if (model.remindMeBefore.isNotEmpty()) {
                    ReminderTaskDetailItems(
                        R.drawable.ic_remind_before,
                        stringResource(R.string.remind_me_before) + " : " + model.remindMeBefore
                    )
                }
            }
        }
    }
}

/**
 * Draws one icon-plus-text detail line; icon must be a drawable resource id that painterResource
 * can load. The icon has a null contentDescription, so accessibility services skip it and only the
 * text is read out.
 */
@Composable
private fun ReminderTaskDetailItems(icon: Int, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = DisplayUnitConverterCompose.getDP(0).dp,
            vertical = DisplayUnitConverterCompose.getDP(4).dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with the same sub-title color as the text, so the whole line reads as
        // one secondary element.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(DisplayUnitConverterCompose.getDP(20).dp)
                .padding(DisplayUnitConverterCompose.getDP(0).dp),
            tint = colorResource(R.color.sub_title_text_color)
        )
        // Inside a Row only the 8-unit width of this spacer counts as the gap. Its 8-unit height
        // is smaller than the 20-unit icon, so it leaves the row height unchanged.
        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
        // lineHeight 18 is slightly taller than the 15 font size, which keeps wrapped detail text
        // from crowding.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.sub_title_text_color),
            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
            style = focusXTypography.h5.copy(
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Medium,
                fontSize = DisplayUnitConverterCompose.getSP(15).sp
            )
        )
    }
}

/**
 * Top-level entry for the schedule tab, which needs the same view model the rows use for deletion.
 */
@Composable
fun SchedulePageContent(todoReminderPageViewModel: TodoReminderPageViewModel) {
    // Subscribing to a single state property means this value, and the composable reading it,
    // updates only when todayItemList itself changes.
    val todayItemList by todoReminderPageViewModel.collectAsState(TodoReminderPageState::todayItemList)
    val upcomingItemList by todoReminderPageViewModel.collectAsState(TodoReminderPageState::upcomingItemList)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The background is set on the LazyColumn, so the theme color covers the full scrollable
        // area, including the trailing spacers.
        LazyColumn(modifier = Modifier.background(focusxBG).fillMaxSize()) {
            // The header is emitted only together with a non-empty list, so no section ever shows
            // a title with no rows under it.
            if (todayItemList.isNotEmpty()) {
                item {
                    Text(
                        text = "Today",
                        modifier = Modifier.fillMaxWidth().padding(
                            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                            vertical = DisplayUnitConverterCompose.getDP(8).dp
                        ),
                        color = Color.White,
                        style = focusXTypography.h5.copy(
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(16).sp
                        )
                    )
                }
                // No key is passed to items, so rows are tracked by position. After a delete, the
                // rows below move up by one index.
                items(todayItemList) { model ->
                    ReminderItemView(model, todoReminderPageViewModel)
                }
            }
            // The Upcoming section follows the same rules as Today and is always placed after it.
            if (upcomingItemList.isNotEmpty()) {
                item {
                    Text(
                        text = "Upcoming",
                        modifier = Modifier.fillMaxWidth().padding(
                            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                            vertical = DisplayUnitConverterCompose.getDP(8).dp
                        ),
                        color = Color.White,
                        style = focusXTypography.h5.copy(
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(16).sp
                        )
                    )
                }
                items(upcomingItemList) { model ->
                    ReminderItemView(model, todoReminderPageViewModel)
                }
            }

            // The empty-page message appears only when both lists are empty. If either list has
            // items, the message is skipped.
            if (todayItemList.isEmpty() && upcomingItemList.isEmpty()) {
                item {
                    NoHistoryPageHome(stringResource(R.string.reminder_history_empty_page_message))
                }
            }
            // padding on an empty Spacer adds space on every side, so each spacer is twice its
            // value tall: the three 60-unit spacers give 120 each and the 30-unit one gives 60.
            // These spacers always end the list, leaving room for the last card to scroll well
            // above the bottom edge.
            item { Spacer(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(60).dp)) }
            item { Spacer(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(60).dp)) }
            item { Spacer(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(30).dp)) }
            item { Spacer(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(60).dp)) }
        }
    }
}
