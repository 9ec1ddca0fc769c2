package com.selritro.focusx.features.todoReminderPage.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.FocusXTextInput
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel
import com.selritro.focusx.features.todoReminderPage.identifiers.AddReminderPageItemIdentifiers
import com.selritro.focusx.features.todoReminderPage.identifiers.RepeatTypeItemIdentifiers
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Calendar

/**
 * Screen-level composable. The MutableState objects created here are the only copy of the form's
 * values; every row writes into them, and the Schedule click reads them. Leaving the screen
 * through onBack discards them.
 */
@Composable
fun AddReminderPageContent(
    todoReminderPageViewModel: TodoReminderPageViewModel,
    onBack: () -> Unit,
) {

    val repeatTypeItemList by todoReminderPageViewModel
        .collectAsState(TodoReminderPageState::repeatTypeItemList)

    val remindMeBeforeItemList by todoReminderPageViewModel
        .collectAsState(TodoReminderPageState::remindMeBeforeItemList)

    val reminderSelectedDaysList by todoReminderPageViewModel
        .collectAsState(TodoReminderPageState::selectedDaysList)

    val addReminderPageItemList by todoReminderPageViewModel
        .collectAsState(TodoReminderPageState::addReminderPageItemList)

    val addReminderTypeTabList by todoReminderPageViewModel
        .collectAsState(TodoReminderPageState::addReminderTypeTabList)

    // The remember keys are constants, so each value is created once while this composable stays
    // in the composition and survives every recomposition. The integer only matters as a key; it
    // is not an index.
    val enteredTask = remember(1) { mutableStateOf(TextFieldValue("")) }

    // Starts at "1", so a fresh Repeat reminder already passes the zero-count check. If the text
    // is cleared it parses to 0 on Schedule and is refused.
    val enteredRepeatTypeTime = remember(1) {
        mutableStateOf(TextFieldValue("1"))
    }

    // The form opens on the Once tab. The Repeat tab's rows and checks only apply once
    // ReminderTypeTabsContent changes this value.
    val selectedTypeTab = remember(2) {
        mutableStateOf(TabItemDataModel(TabIdentifier.ONCE))
    }

    // Empty means no date has been picked, and the Schedule checks rely on that. A pick stores
    // day, 1-based month and year separated by spaces, as built by the date dialog callback below.
    val selectedDate = remember(3) { mutableStateOf("") }
    val startDate = remember(4) { mutableStateOf("") }
    val endDate = remember(5) { mutableStateOf("") }
    // Minutes since midnight from the time dialog. The Schedule checks treat 0 as "no time
    // picked".
    val selectedTime = remember(6) { mutableStateOf(0) }

    // Day selection used for the week-days repeat type. It is written by the day chip grid, and 0
    // is treated as no day chosen.
    val selectedDays = remember(7) { mutableStateOf(0) }
    // Evaluated once, from whatever repeatTypeItemList holds at first composition. It starts at
    // the DAY item, or a bare DAY model when the list has none. Later list updates do not reset
    // it; RepeatTypeListContent is the only shown writer after that.
    val selectedRepeatTypeIdentifier = remember(8) {
        mutableStateOf(
            repeatTypeItemList.firstOrNull { it.identifier == RepeatTypeItemIdentifiers.DAY }
                ?: RepeatTypeItemModel(identifier = RepeatTypeItemIdentifiers.DAY)
        )
    }

    // Set to true only just before storeReminder. Nothing shown resets it, because the screen
    // calls onBack straight afterwards.
    val isNeedToShowLoader = remember(9) {
        mutableStateOf(false)
    }


    // With enabled = false this handler does not take system back presses; only the title bar's
    // back action below calls onBack.
    BackHandler (enabled = false) {
        onBack()
    }

    // The form, the Schedule bar and the loader are stacked in one Box. Later children draw on
    // top, so the bar overlays the list bottom and the loader covers everything.
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.background(focusxBG).fillMaxSize(),
        ) {

            PageTitleWhereAboutMessageShow(stringResource(id = R.string.add_reminder), onBack = { onBack() })

            /*----------------------------ADD REMINDER LIST----------------------------*/

            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {

                // Top gap before the first row. The bottom spacer further down has the same 100
                // height as the Schedule bar, so the last row can scroll above it.
                item {
                    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(8).dp))
                }

                // Every row receives the same state objects. A row for the inactive tab returns
                // early from AddReminderItemView and draws nothing, but it still takes a slot in
                // the LazyColumn.
                items(addReminderPageItemList) { addReminderPageItemModel ->

                    AddReminderItemView(
                        Modifier,
                        addReminderPageItemModel,
                        todoReminderPageViewModel,
                        enteredTask,
                        addReminderTypeTabList,
                        selectedTypeTab,
                        reminderSelectedDaysList,
                        selectedDays,
                        selectedDate,
                        selectedTime,
                        startDate,
                        endDate,
                        remindMeBeforeItemList,
                        repeatTypeItemList,
                        selectedRepeatTypeIdentifier,
                        enteredRepeatTypeTime
                    )
                }

                // Keeps the last item clear of the schedule button overlay
                item {
                    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(100).dp))
                }

            }

        }

        /*----------------------------SCHEDULE BTN----------------------------*/

        Box(
            modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(id = R.color.bg_blue_dark_overlay)),
            contentAlignment = Alignment.Center
        ){
            // The click handler is attached with clickable on the modifier passed to
            // OrangeActionButton.
            OrangeActionButton(
                modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(0).dp)
                    .clickable {

                        // An analytics event is logged on every press, before validation, so
                        // failed attempts are counted too.
                        ReminderPageUtils.amplitudeEventReminderPage("schedule_reminder")

                        // The repeat unit for the conversion comes from the isSelected flag in the
                        // view model's list. The checks below use the local
                        // selectedRepeatTypeIdentifier instead.
                        val selectedRepeatType = repeatTypeItemList.firstOrNull { it.isSelected }
                        // Empty or non-numeric text becomes 0 rather than failing; the check
                        // below refuses a 0 count. The result is a Long, which the 0L check on
                        // the save call depends on.
                        val repeatValue = (enteredRepeatTypeTime.value.text.toLongOrNull() ?: 0)
                        // Converts the count to minutes, using 30-day months and 12 such months
                        // per year. For example, 2 with HOUR gives 120, 1 with WEEK gives 10080, 1
                        // with MONTH gives 43200 and 1 with YEAR gives 518400. WEEK_DAYS and no
                        // selection give 0, which the save call reads as "use selectedDays
                        // instead".
                        val repeatAtInMinute = when (selectedRepeatType?.identifier) {
                            RepeatTypeItemIdentifiers.MINUTE -> {
                                repeatValue
                            }
                            RepeatTypeItemIdentifiers.HOUR -> {
                                repeatValue * 60
                            }
                            RepeatTypeItemIdentifiers.DAY -> {
                                repeatValue * 60 * 24
                            }
                            RepeatTypeItemIdentifiers.WEEK -> {
                                repeatValue * 60 * 24 * 7
                            }
                            RepeatTypeItemIdentifiers.MONTH -> {
                                repeatValue * 60 * 24 * 30
                            }
                            RepeatTypeItemIdentifiers.YEAR -> {
                                repeatValue * 60 * 24 * 30 * 12
                            }
                            RepeatTypeItemIdentifiers.WEEK_DAYS -> {
                                0
                            }
                            null -> {
                                0
                            }
                        }

                        // The checks run in order, and only the first failure shows a toast;
                        // nothing is saved in that case. Date checks depend on the tab: Once needs
                        // selectedDate, Repeat needs startDate. The time check applies to both
                        // tabs. The count and day checks apply only on Repeat, split by whether
                        // the local repeat type is WEEK_DAYS.
                        if (enteredTask.value.text.trim().isEmpty()) splitties.toast.toast(
                            R.string.add_reminder_task_error
                        )
                        else if (selectedTypeTab.value.tabIdentifier == TabIdentifier.ONCE && selectedDate.value.isEmpty()) splitties.toast.toast(
                            R.string.add_reminder_select_date_error
                        )
                        else if (selectedTime.value == 0) splitties.toast.toast(
                            R.string.add_reminder_select_time_error
                        )
                        else if (selectedTypeTab.value.tabIdentifier == TabIdentifier.REPEAT && startDate.value.isEmpty()) splitties.toast.toast(
                            R.string.add_reminder_start_date_error
                        )
                        else if (selectedTypeTab.value.tabIdentifier == TabIdentifier.REPEAT && selectedRepeatTypeIdentifier.value.identifier != RepeatTypeItemIdentifiers.WEEK_DAYS && repeatValue == 0L
                        ) splitties.toast.toast(
                            R.string.add_reminder_repeat_value_error
                        )
                        else if (selectedTypeTab.value.tabIdentifier == TabIdentifier.REPEAT && selectedRepeatTypeIdentifier.value.identifier == RepeatTypeItemIdentifiers.WEEK_DAYS && selectedDays.value == 0) splitties.toast.toast(
                            R.string.add_reminder_select_days_error
                        )
                        else {

                            // The loader is shown before the store call so it covers the screen
                            // while storeReminder is invoked.
                            isNeedToShowLoader.value = true

                                // The date is passed only for Once; Repeat sends an empty string.
                                // Start and end dates are sent on both tabs as they stand. Days
                                // are sent only when the interval is 0; for example, HOUR×2 sends
                                // 0 days and 120 minutes. The remind-before value is the first
                                // selected option's minutes, or 0 when none is selected.
                                todoReminderPageViewModel.storeReminder(
                                enteredTask.value.text.trim(),
                                selectedTypeTab.value.tabIdentifier.value,
                                if (selectedTypeTab.value.tabIdentifier == TabIdentifier.ONCE) selectedDate.value else "",
                                selectedTime.value,
                                startDate.value, endDate.value,
                                if (repeatAtInMinute == 0L) selectedDays.value else 0,
                                remindMeBeforeItemList.firstOrNull { it.isSelected }?.minutesToAdd?.toLong()
                                    ?: 0L,
                                repeatAtInMinute
                            )

                            // Navigation happens right after storeReminder returns. The click does
                            // not wait for any result from the view model.
                            onBack()
                        }

                    },
                stringResource(id = R.string.schedule)
            )
        }

        // Drawn last in the outer Box, so it sits above the form and the Schedule bar.
        if (isNeedToShowLoader.value){
            AppLoaderView()
        }
    }
}

/**
 * Draws one form row: an optional clickable header with icon, title, message and caret, then a
 * body chosen by the row's identifier. Pickers created here write straight into the MutableState
 * values owned by AddReminderPageContent.
 */
@Composable
private fun AddReminderItemView(
    modifier: Modifier,
    addReminderPageItemModel: AddReminderPageItemModel,
    todoReminderPageViewModel: TodoReminderPageViewModel,
    enteredTask: MutableState<TextFieldValue>,
    addReminderTypeTabList: Async<List<TabItemDataModel>>,
    selectedTypeTab: MutableState<TabItemDataModel>,
    reminderSelectedDaysList: List<ClearAllScheduleDayItemModel>,
    selectedDays: MutableState<Int>,
    selectedDate: MutableState<String>,
    selectedTime: MutableState<Int>,
    startDate: MutableState<String>,
    endDate: MutableState<String>,
    remindMeBeforeItemList: List<RemindMeBeforeItemModel>,
    repeatTypeItemList: List<RepeatTypeItemModel>,
    selectedRepeatTypeIdentifier: MutableState<RepeatTypeItemModel>,
    enteredRepeatTypeTime: MutableState<TextFieldValue>,
) {
    // Keeps one item list for both tabs by returning early from rows that do not belong to the
    // current tab. Once shows task, type, date, time and remind-before. Repeat swaps the date for
    // start and end dates and adds the repeat type row. Any other tab identifier falls through and
    // draws every row.
    when(selectedTypeTab.value.tabIdentifier){
        TabIdentifier.ONCE -> {
            if (addReminderPageItemModel.identifier !in listOf(
                    AddReminderPageItemIdentifiers.TASK,
                    AddReminderPageItemIdentifiers.TYPE,
                    AddReminderPageItemIdentifiers.SELECT_DATE,
                    AddReminderPageItemIdentifiers.SELECT_TIME,
                    AddReminderPageItemIdentifiers.SELECT_REMIND_ME_BEFORE
                )){
                return
            }
        }
        TabIdentifier.REPEAT -> {
            if (addReminderPageItemModel.identifier !in listOf(
                    AddReminderPageItemIdentifiers.TASK,
                    AddReminderPageItemIdentifiers.TYPE,
                    AddReminderPageItemIdentifiers.START_DATE,
                    AddReminderPageItemIdentifiers.END_DATE,
                    AddReminderPageItemIdentifiers.SELECT_TIME,
                    AddReminderPageItemIdentifiers.SELECT_REPEAT_TYPE,
                    AddReminderPageItemIdentifiers.SELECT_REMIND_ME_BEFORE)
                ){
                return
            }
        }
        else -> {
            // Only logs; rows are not filtered for this tab value.
            Timber.d("==>>else")
        }
    }

    val context = LocalContext.current
    // The current date and time seed the dialogs' starting values. They are read again on every
    // recomposition.
    val currentDateTime = Calendar.getInstance()

    val mYear: Int = currentDateTime.get(Calendar.YEAR)
    val mMonth: Int = currentDateTime.get(Calendar.MONTH)
    val mDay: Int = currentDateTime.get(Calendar.DATE)

    val coroutineScope = rememberCoroutineScope()

    val mHour: Int = currentDateTime.get(Calendar.HOUR_OF_DAY)
    val mMinute: Int = currentDateTime.get(Calendar.MINUTE)
    // A new dialog is built on each recomposition but only shown from the header click. The last
    // argument (false) selects the 12-hour view. The picked hour and minute are combined into
    // total minutes for selectedTime.
    val mTimePickerDialog = TimePickerDialog(
        context, { _, hour, min ->
            coroutineScope.launch {
                selectedTime.value = TimeConversionUtils.convertHoursMinutesInTotalMinutes(hour, min)
            }
        }, mHour, mMinute, false
    )

    // Each row builds its own date dialog. The callback branches on this row's identifier, so the
    // same picker code fills the Once date, the start date or the end date.
    val mDatePickerDialog = DatePickerDialog(
        context, { _, year, monthOfYear, dayOfMonth ->
            coroutineScope.launch {
                // DatePicker months are 0-based, hence the +1. For example, dayOfMonth 5 and
                // monthOfYear 2 give "5 3" followed by the year.
                val date = "$dayOfMonth ${monthOfYear + 1} $year"
                Timber.d("date==>>$date")
                when(addReminderPageItemModel.identifier){

                    AddReminderPageItemIdentifiers.SELECT_DATE -> {
                        selectedDate.value = date
                    }

                    AddReminderPageItemIdentifiers.START_DATE -> {
                        startDate.value = date
                    }

                    // An end date needs a start date first, and must fall on a later day; both are
                    // compared as day-start millis. Picking the same day as the start is refused
                    // with the "end date more" toast, and endDate keeps its old value.
                    AddReminderPageItemIdentifiers.END_DATE -> {
                        if (startDate.value.isEmpty())
                            splitties.toast.toast(R.string.add_reminder_start_date_error)
                        else if (TimeConversionUtils.convertDdMmYyyyInDayStartMillis(date)>
                            TimeConversionUtils.convertDdMmYyyyInDayStartMillis(startDate.value)
                        ) endDate.value = date
                        else splitties.toast.toast(R.string.add_reminder_end_date_more_error)
                    }
                    else -> {
                        Timber.d("==>>else")
                    }
                }

            }
        }, mYear, mMonth, mDay
    )
    // Days before today are disabled in the picker. Because the limit is one second before now,
    // today itself can still be picked.
    mDatePickerDialog.datePicker.minDate = DateTime.now().millis - 1000

    // Rows flagged inCard get the card colour and 20-unit rounded corners. Other rows are
    // transparent with square corners, so they look like plain text on the page background.
    val backgroundCardColor = if (addReminderPageItemModel.inCard)
        colorResource(
            id = R.color.premium_feature_card_card
        ) else Color.Transparent
    val cardShape =
        RoundedCornerShape(if (addReminderPageItemModel.inCard) DisplayUnitConverterCompose.getDP(20).dp else DisplayUnitConverterCompose.getDP(0).dp)

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ), shape = cardShape, backgroundColor = backgroundCardColor
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                vertical = DisplayUnitConverterCompose.getDP(16).dp
            )
        ) {

            // For the date and time rows, the header shows the current value formatted by the view
            // model. Every other row shows its static title.
            val title = when(addReminderPageItemModel.identifier){
                AddReminderPageItemIdentifiers.SELECT_DATE -> {
                    todoReminderPageViewModel.addReminderDisplaySelectedDate(selectedDate.value)
                }
                AddReminderPageItemIdentifiers.START_DATE -> {
                    todoReminderPageViewModel.addReminderDisplaySelectedStartDate(startDate.value)
                }
                AddReminderPageItemIdentifiers.END_DATE -> {
                    todoReminderPageViewModel.addReminderDisplaySelectedEndDate(endDate.value)
                }
                AddReminderPageItemIdentifiers.SELECT_TIME -> {
                    todoReminderPageViewModel.addReminderDisplaySelectedTime(selectedTime.value)
                } else -> {
                    addReminderPageItemModel.title
                }
            }

            // The header row, and the click that opens a picker, exists only when there is a title
            // or message to show.
            if (title.isNotEmpty()||addReminderPageItemModel.message.isNotEmpty()){

                /*---------------------MAIN TITLE LAYOUT---------------------*/

                Row(
                    modifier = modifier.fillMaxWidth().clickable {
                        // AddReminderItemPickerAction receives both dialogs and decides which one, if any,
                        // this row opens.
                        AddReminderItemPickerAction(
                            addReminderPageItemModel, mDatePickerDialog, mTimePickerDialog
                        )()
                    }, verticalAlignment = Alignment.CenterVertically
                ) {

                    /*---------------------ICON---------------------*/

                    if (addReminderPageItemModel.featureIcon != null && addReminderPageItemModel.featureIcon != 0){
                        // Only a non-null, non-zero resource id is drawn; 0 is skipped rather than
                        // passed to painterResource.
                        val painter = painterResource(id = addReminderPageItemModel.featureIcon)
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(0).dp)
                                .size(DisplayUnitConverterCompose.getDP(40).dp)
                        )

                        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
                    }

                    // Weight 1 lets the text take the space left over, which keeps the caret at
                    // the end of the row.
                    Column(modifier = Modifier.weight(1f)) {

                        /*---------------------TITLE---------------------*/

                        if (title.isNotEmpty()){
                            Text(
                                text = title, modifier = modifier.padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(4).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                ),
                                color = colorResource(
                                    id = R.color.white
                                ), lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                                style = focusXTypography.body1.copy(
                                    fontWeight = FontWeight.Bold,
                                    fontSize = DisplayUnitConverterCompose.getSP(18).sp
                                )
                            )
                        }

                        /*---------------------MESSAGE---------------------*/

                        if (addReminderPageItemModel.message.isNotEmpty()){
                            Text(
                                text = addReminderPageItemModel.message, modifier = modifier.padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(4).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                ),
                                color = colorResource(
                                    id = R.color.sub_title_text_color
                                ), lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                                style = focusXTypography.body1.copy(
                                    fontWeight = FontWeight.Medium,
                                    fontSize = DisplayUnitConverterCompose.getSP(15).sp
                                )
                            )
                        }
                    }

                    Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))

                    /*---------------------CARET---------------------*/

                    if (addReminderPageItemModel.hasDetail){
                        // The arrow is rotated by -90 degrees, so the down-arrow icon points
                        // sideways for rows marked hasDetail.
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ){
                            DownArrowIcon(Modifier, DisplayUnitConverterCompose.getDP(30).dp, -90f,
                                R.color.about_message_color)
                        }
                    }
                }
            }

            // The body under the header depends on the identifier. Date, time and end-date rows
            // have no branch here; they consist of their header only.
            when(addReminderPageItemModel.identifier){

                /*---------------------REMINDER TASK---------------------*/

                AddReminderPageItemIdentifiers.TASK -> {

                    Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp))

                    Box(
                        modifier = Modifier.fillMaxWidth().padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        contentAlignment = Alignment.Center
                    ){
                        // Writes straight into enteredTask. Schedule trims that text, and
                        // whitespace-only input counts as empty.
                        FocusXTextInput(
                            stringResource(id = R.string.add_reminder_task_hint), enteredTask, KeyboardType.Text,
                            textAlign = TextAlign.Start,
                            backgroundColor = colorResource(id = R.color.bg_blue_dark_overlay_dark)
                        )
                    }

                }

                /*---------------------REMINDER TYPES---------------------*/

                AddReminderPageItemIdentifiers.TYPE -> {

                    Spacer(
                        modifier = Modifier.fillMaxWidth()
                            .height(DisplayUnitConverterCompose.getDP(8).dp)
                    )

                    VerticalGrid(
                        modifier = Modifier.padding(
                            horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ).fillMaxWidth(),
                        columns = 2

                    ) {
                        // ReminderTypeTabsContent returns a composable function, and the trailing
                        // () calls it inside the two-column grid. Changing selectedTypeTab here
                        // changes which rows the filter above lets through.
                        ReminderTypeTabsContent(
                            addReminderTypeTabList,
                            selectedTypeTab,
                        )()
                    }
                }


                AddReminderPageItemIdentifiers.SELECT_REPEAT_TYPE -> {

                    Spacer(
                        modifier = Modifier.fillMaxWidth()
                            .height(DisplayUnitConverterCompose.getDP(8).dp)
                    )

                    VerticalGrid(
                        modifier = Modifier.padding(
                            horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ).fillMaxWidth(),
                        columns = 2

                    ) {
                        // Lays out the repeat unit options in two columns. Changing
                        // selectedRepeatTypeIdentifier switches this row between the day chips and
                        // the count field.
                        RepeatTypeListContent(
                            repeatTypeItemList, selectedRepeatTypeIdentifier, todoReminderPageViewModel
                        )
                    }

                    // WEEK_DAYS shows a seven-column chip grid that fills selectedDays, and only
                    // when the day list is not empty. Every other unit shows a numeric count field
                    // instead.
                    if (selectedRepeatTypeIdentifier.value.identifier == RepeatTypeItemIdentifiers.WEEK_DAYS) {

                        if (reminderSelectedDaysList.isNotEmpty()) {

                            Spacer(
                                modifier = Modifier.fillMaxWidth()
                                    .height(DisplayUnitConverterCompose.getDP(16).dp)
                            )

                            VerticalGrid(
                                modifier = Modifier.padding(
                                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                                ).fillMaxWidth(),
                                columns = 7

                            ) {
                                DayChipListContent(
                                    reminderSelectedDaysList,
                                    selectedDays,
                                    todoReminderPageViewModel
                                )
                            }

                            Spacer(
                                modifier = Modifier.fillMaxWidth()
                                    .height(DisplayUnitConverterCompose.getDP(0).dp)
                            )
                        }

                    } else {

                        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))

                        Box(
                            modifier = Modifier.fillMaxWidth().padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(0).dp,
                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                            ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The hint is the unit's display name with the "every" string replaced
                            // by the "enter" string. If the name does not contain that string, it
                            // is shown unchanged. The text goes to enteredRepeatTypeTime, which
                            // Schedule parses and multiplies.
                            FocusXTextInput(
                                selectedRepeatTypeIdentifier.value.displayName.replace(stringResource(id = R.string.every), stringResource(id = R.string.enter)),
                                enteredRepeatTypeTime,
                                KeyboardType.NumberPassword,
                                textAlign = TextAlign.Start,
                                maxChar = 2,
                                backgroundColor = colorResource(id = R.color.bg_blue_dark_overlay_dark)
                            )
                        }
                    }
                }


                /*---------------------REMIND ME BEFORE---------------------*/

                AddReminderPageItemIdentifiers.SELECT_REMIND_ME_BEFORE -> {

                    Spacer(
                        modifier = Modifier.fillMaxWidth()
                            .height(DisplayUnitConverterCompose.getDP(8).dp)
                    )

                    VerticalGrid(
                        modifier = Modifier.padding(
                            horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ).fillMaxWidth(),
                        columns = 2

                    ) {
                        // The options are laid out in two columns. Schedule later reads the first
                        // option with isSelected set as the remind-before minutes.
                        RemindMeBeforeRadioList(
                            remindMeBeforeItemList,
                            todoReminderPageViewModel
                        )
                    }

                }

                else -> {
                    Timber.d("==>>else")
                }
            }

        }

    }
}
