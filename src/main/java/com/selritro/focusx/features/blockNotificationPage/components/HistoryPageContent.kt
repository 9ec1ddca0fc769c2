/*
 * Renders the notification history screen: two tappable totals, an optional sticky-notification
 * button, a search entry, one row per app per day, and full-screen subpages layered over the list.
 * Data comes from slices of BlockNotificationPageViewModel state. Taps either write local
 * MutableState flags (search, totals, sticky page) or push the tapped app's notifications into the
 * view model, and each flag or value drives one Crossfade overlay drawn after the list in the same
 * Box. Opening the search, totals or per-app subpage sets the optional isNeedToShowTabView to
 * false, and each of those close callbacks sets it back to true before clearing its own state.
 * Long presses and the clear-all dialog delete notifications through the view model.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.components.ClearAllButton
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.FocusXAlertDialog
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getDP
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getSP
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.FocusXTypography
import com.selritro.focusx.theme.focusxBG
import com.selritro.focusx.R

/**
 * Builds the history screen from view model state. needRoundCorners turns on the rounded 12dp
 * background and the title bar. A null isNeedToShowTabView means the caller has no tab bar, which
 * also shows the sticky-notification button and adds vertical padding around the totals row.
 */
@Composable
fun HistoryPageContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    activityViewModel: MainActivityViewModel,
    needRoundCorners: Boolean = false,
    isNeedToShowTabView: MutableState<Boolean>? = null,
    onBack: () -> Unit
) {
    // Both totals are pairs whose first and second parts are joined with a space for display. The
    // second part is also the label stored in showTotalNotificationCountPage when that total is
    // tapped.
    val totalBlockNotification: Pair<String, String> by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::totalBlockNotification)
    val totalReceivedNotification: Pair<String, String> by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::receivedNotification)
    // Async wrapper: invoking it yields the list or null, and only a Loading value raises the
    // loader overlay through isShowHistoryLoading.
    val notificationAppsHistory: Async<List<DisplayNotificationAppsItemModel>> by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::notificationAppsHistory)
    // A non-empty list here opens the per-app notification subpage, and writing an empty list back
    // closes it.
    val selectedAppNotification: List<NotificationItemModel> by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::selectedAppNotificationData)
    // May be null. Whichever of this and the received list matches the tapped total is handed to
    // the totals subpage.
    val totalBlockAppsNotification: List<DisplayAppsItemModel>? by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::totalBlockNotificationData)
    val totalReceivedAppsNotification: List<DisplayAppsItemModel>? by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::totalReceivedNotificationData)
    // The constant key never changes, so this flag, like the other keyed remembers below, lives as
    // long as this composable stays in composition, the same as a keyless remember.
    val showSearchHistoryPage = remember(19) { mutableStateOf(false) }
    // An empty string means the totals subpage is closed. Any other value is the label of the
    // tapped total and opens it.
    val showTotalNotificationCountPage = remember(15) { mutableStateOf("") }
    val showStickyNotificationPage = remember { mutableStateOf(false) }
    val isShowHistoryLoading = notificationAppsHistory is Loading
    val showClearAllDialog = remember(2) { mutableStateOf(false) }
    // System back runs the same onBack callback that the title bar's back action uses.
    BackHandler {
        onBack.invoke()
    }
    // Children are stacked in order: the list column first, then the dialog, the clear-all button,
    // the four Crossfade subpages and the loader. Each later child draws over the earlier ones, so
    // subpages cover the list and the loader covers everything.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(focusxBG, RoundedCornerShape(getDP(if (needRoundCorners) 12 else 0).dp))
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The title bar with its own back action appears only in the rounded, embedded layout.
            if (needRoundCorners) {
                PageTitleWhereAboutMessageShow(
                    title = stringResource(id = R.string.notifications),
                    topPadding = getDP(0).dp,
                    onBack = {
                        onBack.invoke()
                    }
                )
            }
            // Items are emitted in a fixed order: top spacer, totals row, spacer, optional sticky
            // button, then search bar and history rows, the empty-state card, and bottom spacers.
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                item {
                    Spacer(modifier = Modifier.height(getDP(8).dp))
                }
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(getDP(8).dp))
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = getDP(12).dp, vertical = getDP(if (isNeedToShowTabView == null) 8 else 0).dp
                            ),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                modifier = Modifier
                                    .clickable {
                                        // Hides the caller's tab bar and stores this total's
                                        // label. When that label equals the total_blocked string,
                                        // the totals subpage below opens with
                                        // totalBlockAppsNotification.
                                        isNeedToShowTabView?.value = false
                                        showTotalNotificationCountPage.value = totalBlockNotification.second
                                    }
                                    .padding(getDP(8).dp),
                                text = "${totalBlockNotification.first} ${totalBlockNotification.second}",
                                color = Color.White,
                                style = FocusXTypography.h5.copy(
                                    fontSize = getSP(16).sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            )
                            Text(
                                modifier = Modifier
                                    .clickable {
                                        isNeedToShowTabView?.value = false
                                        // The same as the blocked total, but storing the received
                                        // label, which selects totalReceivedAppsNotification
                                        // below.
                                        showTotalNotificationCountPage.value = totalReceivedNotification.second
                                    }
                                    .padding(getDP(8).dp),
                                text = "${totalReceivedNotification.first} ${totalReceivedNotification.second}",
                                color = Color.White,
                                style = FocusXTypography.h5.copy(
                                    fontSize = getSP(16).sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                }

                item {
                    Spacer(modifier = Modifier.height(getDP(8).dp))
                }
                // The sticky-notification button is added only when no tab view state is passed
                // in.
                if (isNeedToShowTabView == null) {
                    item {
                        CardTabButton {
                            showStickyNotificationPage.value = true
                        }
                    }
                }
                // The search bar and rows appear only once the Async holds a list. An empty list
                // still shows the search bar, with no rows after it.
                notificationAppsHistory()?.let { historyList ->
                    item {
                        DummySearchBar(showSearchHistoryPage, isNeedToShowTabView)
                    }
                    items(items = historyList) {
                        // Each row gets the whole list so that a long press on its date can find
                        // the other rows of the same day.
                        HistoryItemView(it, blockNotificationPageViewModel, historyList, isNeedToShowTabView)
                    }
                }
                // A null value (no data held) shows neither rows nor this card. Only a present but
                // empty list shows the empty-state message.
                if (notificationAppsHistory()?.isEmpty() == true) {
                    item {
                        HistoryStateView(
                            Modifier
                                .padding(getDP(24).dp, getDP(0).dp)
                                .fillMaxWidth()
                                .background(
                                    colorResource(id = R.color.history_card_bg),
                                    RoundedCornerShape(getDP(24).dp)
                                ),
                            stringResource(id = R.string.check_for_notifications),
                            stringResource(id = R.string.empty_app_activity_bottom_message)
                        )
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(getDP(24).dp))
                }
                item {
                    Spacer(modifier = Modifier.height(getDP(24).dp))
                }

                // The extra 32dp appears exactly when the clear-all button is drawn at the bottom
                // of the Box over the list.
                if (notificationAppsHistory()?.isNotEmpty() == true) {
                    item {
                        Spacer(modifier = Modifier.height(getDP(32).dp))
                    }
                }
            }
        }
        // Confirming the dialog logs the history_clear_all event, then asks the view model to
        // remove all notifications. The dialog is tied to showClearAllDialog, the same state
        // handed to ClearAllButton below.
        val clearAllMessage = stringResource(R.string.clear_all_alert_message)
        FocusXAlertDialog(
            showAlertDialog = showClearAllDialog,
            message = clearAllMessage,
            actionButton = stringResource(R.string.yes),
            isSubmitClick = {
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_clear_all")
                blockNotificationPageViewModel.removeAllNotification()
            })
        // The clear-all button is shown only when the history list is present and non-empty,
        // pinned to the bottom centre of the Box.
        notificationAppsHistory()?.let {
            if (it.isNotEmpty()) {
                ClearAllButton(Modifier.align(Alignment.BottomCenter), showClearAllDialog)
            }
        }
        // This branch runs only while the selected list is non-empty, so firstOrNull finds the
        // notification whose package is used to look up the app name. The close callback restores
        // the tab bar and writes an empty list, which flips this Crossfade back to hidden.
        Crossfade(selectedAppNotification.isNotEmpty()) {
            if (it) {
                SelectedAppNotificationContent(blockNotificationPageViewModel, selectedAppNotification, activityViewModel, DeviceAppDataUtil.getAppNameByPackageName(selectedAppNotification.firstOrNull()?.packageName ?: ""), needRoundCorners) {
                    isNeedToShowTabView?.value = true
                    blockNotificationPageViewModel.setStateSelectedAppNotificationData(emptyList())
                }
            }
        }

        // The search subpage is opened by DummySearchBar. Closing it restores the tab bar and
        // clears the flag.
        Crossfade(showSearchHistoryPage.value) {
            if (it) {
                SearchHistoryPageContent(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    needRoundCorners = needRoundCorners
                ) {
                    isNeedToShowTabView?.value = true
                    showSearchHistoryPage.value = false
                }
            }
        }
        // The stored label picks the list. If it equals the total_blocked string, the blocked list
        // is passed; any other non-empty label, such as the received total's, gets the received
        // list. Closing writes back the empty string.
        Crossfade(showTotalNotificationCountPage.value.isNotEmpty()) {
            if (it) {
                AppsTotalNotificationCountPageContent(
                    showTotalNotificationCountPage.value,
                    if (showTotalNotificationCountPage.value == stringResource(id = R.string.total_blocked)) {
                        totalBlockAppsNotification
                    } else {
                        totalReceivedAppsNotification
                    }) {
                    isNeedToShowTabView?.value = true
                    showTotalNotificationCountPage.value = ""
                }
            }
        }

        // Closing clears only this page's own flag and leaves isNeedToShowTabView alone; that
        // state is null whenever the sticky button is shown.
        Crossfade(showStickyNotificationPage.value) {
            if (it) {
                OngoingPageContent(blockNotificationPageViewModel, activityViewModel) {
                    showStickyNotificationPage.value = false
                }
            }
        }
        // The loader is the last child of the Box, so while history is Loading it draws over the
        // list and every open subpage.
        if (isShowHistoryLoading) {
            AppLoaderView()
        }
    }


}

/**
 * Content for the empty-state card: a bold auto-sized title above a centred row holding the
 * message and an arrow, which is the down arrow icon rotated by -90 degrees. The caller's modifier
 * supplies the padding, width and rounded background.
 */
@Composable
internal fun HistoryStateView(
    modifier: Modifier,
    title: String,
    message: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AutoSizeText(
            text = title, style = FocusXTypography.h5.copy(
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            ), color = Color.White, modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = getDP(0).dp,
                    top = getDP(0).dp,
                    end = getDP(8).dp,
                    bottom = getDP(0).dp
                )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            AutoSizeText(
                text = message, style = FocusXTypography.h5.copy(
                    fontSize = getSP(16).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ), color = colorResource(id = R.color.about_message_color), modifier = Modifier
            )
            Spacer(modifier = Modifier.size(getDP(0).dp))
            DownArrowIcon(
                size = getDP(22).dp,
                rotate = -90f,
                tint = R.color.about_message_color
            )
        }
    }
}

/**
 * A pill-shaped button, because RoundedCornerShape(50) rounds each corner by 50 percent of the
 * shorter side. The whole box is the click target. Its end padding is 8 when the arrow is shown
 * and 16 without it, while the start padding stays at 16.
 */
@Composable
internal fun CardTabButton(
    isShowArrow: Boolean = true,
    onClick: () -> Unit
) {
    Box(modifier = Modifier
        .background(colorResource(id = R.color.progress_track_bg), RoundedCornerShape(50))
        .clickable {
            onClick.invoke()
        }
        .padding(
            getDP(16).dp,
            getDP(6).dp,
            if (isShowArrow) getDP(8).dp else getDP(16).dp,
            getDP(6).dp
        ),
        contentAlignment = Alignment.Center
    ) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Text(
                modifier = Modifier
                    .padding(
                        getDP(0).dp,
                        getDP(0).dp,
                        getDP(0).dp,
                        getDP(0).dp
                    ),
                text = stringResource(id = R.string.check_sticky_notifications),
                color = colorResource(id = R.color.accent_color),
                style = FocusXTypography.body1.copy(
                    fontSize = getSP(14).sp, fontWeight = FontWeight.Bold
                ),
                lineHeight = getSP(16).sp
            )

            if (isShowArrow) {
                Spacer(modifier = Modifier.size(getDP(0).dp))
                DownArrowIcon(
                    size = getDP(20).dp,
                    rotate = -90f,
                    tint = R.color.accent_color
                )
            }

        }
    }
}

/**
 * Looks like a search field but only opens the search subpage. A tap hides the caller's tab bar,
 * sets showSearchHistoryPage and logs a history_search event.
 */
@Composable
internal fun DummySearchBar(showSearchHistoryPage: MutableState<Boolean>, isNeedToShowTabView: MutableState<Boolean>?) {
    // Modifier order matters here. The first padding sits outside the rounded background and the
    // click area, so taps in that outer margin do nothing. The last padding sits inside them.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            getDP(16).dp,
            getDP(16).dp,
            getDP(16).dp,
            getDP(6).dp
        )
        .background(
            color = colorResource(id = R.color.history_card_bg),
            RoundedCornerShape(getDP(12).dp)
        )
        .clickable {
            isNeedToShowTabView?.value = false
            showSearchHistoryPage.value = true
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_search")
        }
        .padding(
            getDP(16).dp, getDP(10).dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(getDP(30).dp), tint = colorResource(
            id = R.color.about_message_color
        )
        )
        Spacer(modifier = Modifier.size(getDP(8).dp))
        Text(
            text = stringResource(id = R.string.search),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.about_message_color),
            style = FocusXTypography.h5.copy(
                fontSize = getSP(18).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            ),

            )
    }
}

/**
 * One history row: a date column on the left and an app card filling the remaining width. The date
 * texts are always composed; when isDateVisible is false they are drawn transparent, so they still
 * take up the column's width and the cards line up under one another.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HistoryItemView(
    displayData: DisplayNotificationAppsItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    notificationAppsHistory: List<DisplayNotificationAppsItemModel>,
    isNeedToShowTabView: MutableState<Boolean>?
) {
    Row(modifier = Modifier
        .padding(
            getDP(16).dp,
            getDP(0).dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Column(
            modifier =  Modifier
                .combinedClickable(
                    onLongClick = {
                        // Long press on a date removes the notifications of every app shown for that day
                        if (displayData.isDateVisible) {
                            // Example: if three rows share this row's displayTimeMillis, three
                            // removal calls are made, each with one app's notification keys. Rows
                            // whose date is hidden ignore the long press. The empty onClick is
                            // there because combinedClickable requires one.
                            val historyOfTheDay =
                                notificationAppsHistory.filter { it.displayTimeMillis == displayData.displayTimeMillis }
                            historyOfTheDay.forEach {
                                blockNotificationPageViewModel.removeSelectedAppNotifications(
                                    it.notificationList.map { notificationItemModel -> notificationItemModel.key }
                                )
                            }
                        }
                    },
                    onClick = {}
                ),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = displayData.displayDay,
                color = if (displayData.isDateVisible) Color.White else Color.Transparent,
                style = FocusXTypography.h5.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            )
            Text(
                text = displayData.displayMonth,
                color = if (displayData.isDateVisible) colorResource(id = R.color.about_message_color) else Color.Transparent,
                style = FocusXTypography.h5.copy(
                    fontSize = getSP(12).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
            )

            Text(
                text = displayData.displayYear,
                color = if (displayData.isDateVisible) colorResource(id = R.color.about_message_color) else Color.Transparent,
                style = FocusXTypography.h5.copy(
                    fontSize = getSP(12).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
            )
            // The daily total is limited to 40dp wide on a single line and is ellipsized past
            // that.
            Text(
                text = displayData.totalNotificationCountInDay,
                modifier = Modifier
                    .widthIn(max = getDP(40).dp),
                color = if (displayData.isDateVisible) colorResource(id = R.color.accent_color) else Color.Transparent,
                style = FocusXTypography.h5.copy(
                    fontSize = getSP(8).sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // weight(1f) gives the card all the row width left after the date column, and the start
        // padding of 24 separates the card from the dates.
        Card(
            backgroundColor = colorResource(R.color.history_card_bg),
            shape = RoundedCornerShape(getDP(20).dp),
            modifier = Modifier
                .weight(1f)
                .padding(
                    getDP(24).dp,
                    getDP(8).dp,
                    getDP(0).dp,
                    getDP(8).dp
                )
        ) {
            // A long press deletes only this row's notifications for this app. A tap hides the tab
            // bar and puts the list into view model state, which opens the per-app subpage through
            // the Crossfade in HistoryPageContent.
            Row(modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onLongClick = {
                    blockNotificationPageViewModel.removeSelectedAppNotifications(
                        displayData.notificationList.map { notificationItemModel -> notificationItemModel.key }
                    )
                }, onClick = {
                    isNeedToShowTabView?.value = false
                    blockNotificationPageViewModel.setStateSelectedAppNotificationData(displayData.notificationList)
                })
                .padding(getDP(16).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = displayData.appName,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        style = FocusXTypography.h5.copy(
                            fontSize = getSP(18).sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        )
                    )

                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(getDP(4).dp))
                    // Reads as the count followed by the block_notifications string in lower case.
                    Text(
                        text = "${displayData.notificationCount} ${stringResource(id = R.string.block_notifications).lowercase()}",
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.accent_color),
                        style = FocusXTypography.h5.copy(
                            fontSize = getSP(12).sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                // The icon and its spacer appear only when appIcon is non-null. Without them, the
                // arrow follows the text column directly.
                displayData.appIcon?.let {
                    Image(
                        painter = rememberAsyncImagePainter(model = it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(getDP(4).dp)
                            .size(getDP(40).dp)
                    )
                    Spacer(modifier = Modifier.size(getDP(8).dp))
                }
                DownArrowIcon(
                    size = getDP(30).dp,
                    rotate = -90f,
                    tint = R.color.about_message_color
                )
            }
        }
    }
}
