/*
 * Builds the schedule screen where the user picks a time, weekdays and a white list of apps, then
 * saves them through BlockNotificationPageViewModel. ClearAllScheduleContent gathers state from
 * both view models, keeps MyNotificationListenerService bound while it is on screen, and shows one
 * ClearAllScheduleItemView card per page item. Each card looks at its identifier to choose its tap
 * action, its trailing icon and any grid it shows. An app handed over through
 * MainActivityViewModel.selectedApp is used once and then cleared. The bottom Schedule button
 * checks time and days before it stores them and leaves the screen.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AddIconWithBg
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.ClearAllScheduleItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import java.util.Calendar
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Full screen composable: reads page state, keeps the service bound for as long as it is composed,
 * sends back presses to onBack, and checks input before saving the schedule.
 */
@Composable
fun ClearAllScheduleContent(
    activityViewModel: MainActivityViewModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    onBack: () -> Unit,
) {

    val context = LocalContext.current
    // Validation errors reach the user by writing a message into this state, which ShowSnackbar
    // below watches.
    val toast = remember {
        mutableStateOf("")
    }

    // Each collectAsState call subscribes to one state property, so a change to any of them
    // recomposes this screen.
    val selectedApp = activityViewModel.collectAsState(MainActivityState::selectedApp)
    val clearAllScheduleSelectedDaysList =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::clearAllScheduleSelectedDaysList)
    val clearAllSchedulePageItemList =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::clearAllSchedulePageItemList)
    val clearAllScheduleWhiteListApps =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::clearAllScheduleWhiteListApps)
    val selectedTime =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::selectedTime)
    val selectedWeekDays =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::selectedWeekDays)

    // serviceContext is the key for the binding state below, so a new context gets a fresh
    // connection and a fresh binding.
    val serviceContext = LocalContext.current

    // Holds the service instance once binding completes. It is null before the connection arrives
    // and again after onServiceDisconnected.
    var boundService by remember(serviceContext) {
        mutableStateOf<MyNotificationListenerService?>(null)
    }

    // Remembered so the same ServiceConnection object goes to both bindService and unbindService,
    // since unbinding needs the exact instance that was bound. The cast means the service's binder
    // must be its LocalBinder, as in an in-process binding.
    val serviceConnection = remember(serviceContext) {
        object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
                boundService = (serviceBinder as MyNotificationListenerService.LocalBinder).service
            }

            override fun onServiceDisconnected(className: ComponentName) {
                boundService = null
            }
        }
    }

    // Binds when the effect enters composition and unbinds on dispose or when a key changes.
    // BIND_AUTO_CREATE creates the service if it is not already running.
    DisposableEffect(serviceContext, serviceConnection) {
        serviceContext.bindService(
            Intent(serviceContext, MyNotificationListenerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )

        onDispose {
            serviceContext.unbindService(serviceConnection)
        }
    }

    val listState = rememberLazyListState()

    // Runs during composition. Clearing selectedApp first stops the next recomposition from adding
    // the same app again. Only apps with a non-empty package name are added to the white list.
    selectedApp.value?.let { appModel ->
        activityViewModel.setStateSelectedApp(null)
        if (appModel.packageName.isNotEmpty()) {
            blockNotificationPageViewModel.addClearAllScheduleWhiteListApp(appModel)
        }
    }

    BackHandler(onBack = onBack)

    // Keyed on Unit, so the weekdays and time are set up once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        blockNotificationPageViewModel.initSelectedWeekDaysAndTime()
    }

    Box(modifier = Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
        ) {

            PageTitleWhereAboutMessageShow(
                title = stringResource(R.string.schedule_clear_notification_card_title),
                onBack = onBack,
            )

            // The list is a leading spacer, one card per page item, and a trailing spacer.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = listState
            ) {
                item {
                    ClearAllScheduleSpacerXSmall()
                }


                // Items are indexed by position. Every card gets the full white list and the
                // selected days, and each card shows only what fits its identifier.
                items(clearAllSchedulePageItemList.value.size) { i ->
                    ClearAllScheduleItemView(
                        Modifier,
                        clearAllSchedulePageItemList.value[i],
                        blockNotificationPageViewModel,
                        clearAllScheduleWhiteListApps.value,
                        activityViewModel,
                        clearAllScheduleSelectedDaysList.value
                    )
                }


                item {
                    ClearAllScheduleSpacerMedium()
                }


            }

        }

        // Declared after the Column inside the same Box, so this 100dp bar is drawn over the
        // bottom of the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(100).dp)
                .align(Alignment.BottomCenter)
                .background(color = colorResource(id = R.color.bg_blue_dark_overlay)),
            contentAlignment = Alignment.Center
        ) {


            OrangeActionButton(
                modifier = Modifier.padding(0.dp).clickable {
                    // Time is checked before days, so only one error shows at a time. For example,
                    // with time 0L and no weekdays, only the select-time message appears. A
                    // selectedTime of 0L counts as no time chosen.
                    if (selectedTime.value == 0L) {
                        toast.value =
                            context.getString(R.string.add_reminder_select_time_error)
                    } else if (selectedWeekDays.value.isEmpty()) {
                        toast.value =
                            context.getString(R.string.add_reminder_select_days_error)
                    } else {
                        // The success path logs the analytics event, persists days and time
                        // through the view model, and only then navigates back.
                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("schedule_clear_all")
                        blockNotificationPageViewModel.storeDaysAndTime()
                        onBack()
                    }
                },
                text = stringResource(id = R.string.schedule),
            )

        }


        // Receives the outer BoxScope so the snackbar can be placed within this Box, plus the
        // toast state it displays.
        ShowSnackbar(
            this,
            toast = toast,
        )

    }

}

/**
 * One settings card. It draws nothing when isShow is false. Otherwise it shows a title and
 * message, a trailing control chosen by identifier, and, when there is data, a five-column app
 * grid for WHITE_LIST or a seven-column day grid for SELECT_DAY.
 */
@Composable
internal fun ClearAllScheduleItemView(
    modifier: Modifier,
    item: ClearAllSchedulePageItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    whiteListApps: List<DisplayAppsItemModel>,
    activityViewModel: MainActivityViewModel,
    selectedDays: List<ClearAllScheduleDayItemModel>
) {
    if (!item.isShow) return

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The current hour and minute become the dialog's starting time. The calendar and the dialog
    // are rebuilt on every recomposition of this card.
    val calendar = Calendar.getInstance()
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]

    // The last argument false makes the dialog use a 12-hour display. The callback still receives
    // the hour as 0–23 and passes it to prepareScheduleTime inside a coroutine tied to this
    // composition.
    val timePickerDialog = TimePickerDialog(
        context,
        { _, selectedHour: Int, selectedMinute: Int ->
            coroutineScope.launch {
                prepareScheduleTime(blockNotificationPageViewModel, selectedHour, selectedMinute)
            }
        }, hour, minute, false
    )

    Card(
        modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp
            )
            .padding(
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            )
            .clickable {
                // Only the SELECT_TIME card responds to a tap on the card itself; taps on any
                // other card just write a debug log.
                when (item.identifier) {
                    ClearAllScheduleItemIdentifiers.SELECT_TIME -> {
                        timePickerDialog.show()
                    }
                    else -> {
                        Timber.d("==>>")
                    }
                }
            },
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card),
    ) {

        // The header's bottom padding is 0 only for a WHITE_LIST card that has apps, so the app
        // grid sits right under the header. For example, a WHITE_LIST card with two apps gets 0,
        // and a SELECT_DAY card gets 16.
        val paddingValue =
            if (whiteListApps.isEmpty() || item.identifier != ClearAllScheduleItemIdentifiers.WHITE_LIST) {
                16
            } else 0

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        start = DisplayUnitConverterCompose.getDP(24).dp,
                        top = DisplayUnitConverterCompose.getDP(16).dp,
                        end = DisplayUnitConverterCompose.getDP(24).dp,
                        bottom = DisplayUnitConverterCompose.getDP(paddingValue).dp
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // weight(1f) gives the text column all width left over after the trailing icon,
                // and the 24dp end padding keeps the text away from that icon.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(24).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = item.title,
                        modifier = modifier.padding(0.dp),
                        color = colorResource(
                            id = R.color.white,
                        ),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = focusXTypography.body1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Text(
                        text = item.message,
                        modifier = modifier.padding(
                            top = DisplayUnitConverterCompose.getDP(4).dp
                        ),
                        color = colorResource(
                            id = R.color.sub_title_text_color
                        ),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = focusXTypography.body1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                            fontWeight = FontWeight.Medium
                        )
                    )

                }

                // The trailing control depends on the identifier. WHITE_LIST gets an add button
                // that runs the lambda from AddWhiteListAppClick, SELECT_TIME gets an arrow
                // rotated -90 degrees, and any other identifier only logs.
                when (item.identifier) {
                    ClearAllScheduleItemIdentifiers.WHITE_LIST -> {
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            AddIconWithBg() {
                                AddWhiteListAppClick(activityViewModel).invoke()
                            }
                        }
                    }
                    ClearAllScheduleItemIdentifiers.SELECT_TIME -> {
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            DownArrowIcon(
                                size = DisplayUnitConverterCompose.getDP(30).dp,
                                rotate = -90f,
                                tint = R.color.about_message_color
                            )
                        }
                    }
                    else -> {
                        Timber.d("==>>")
                    }
                }

            }

            // This uses the same condition as paddingValue, so the grid appears exactly when the
            // header drops its bottom padding.
            if (whiteListApps.isNotEmpty() && item.identifier == ClearAllScheduleItemIdentifiers.WHITE_LIST) {

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(0).dp)
                )

                VerticalGrid(
                    columns = 5,
                ) {
                    WhiteListAppsContent(whiteListApps, blockNotificationPageViewModel).invoke()
                }
            }

            // For SELECT_DAY the header keeps its 16dp bottom padding. The seven-column day grid
            // follows, then a 16dp spacer closes the card.
            if (selectedDays.isNotEmpty() && item.identifier == ClearAllScheduleItemIdentifiers.SELECT_DAY) {

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(0).dp)
                )

                VerticalGrid(
                    Modifier.padding(
                        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp,
                    ),
                    columns = 7,
                ) {
                    ClearAllScheduleDaysContent(selectedDays, blockNotificationPageViewModel)
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(16).dp)
                )
            }


        }
    }
}
