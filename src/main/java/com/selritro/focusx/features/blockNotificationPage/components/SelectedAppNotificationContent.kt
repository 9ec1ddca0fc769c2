/*
 * Shows one app's captured notifications as a scrollable list of swipeable cards, with a dialog to
 * whitelist the app and a dialog to clear all its notifications. SelectedAppNotificationContent
 * builds the page and hands each notification to SwappableListItem, which wraps a
 * DisplayNotificationItemView card in AnimatedVisibility. A swipe or a tap hides the card locally
 * and asks BlockNotificationPageViewModel to remove that notification by its key. A tap first goes
 * through displayNotificationItemViewOnItemClick, which looks up the live notification in
 * MyNotificationListenerService.receivedNotifications to fire its content intent. Premium status
 * from MainActivityViewModel gates whitelisting and pinning, and a single toast state carries
 * messages from every card to ShowSnackbar.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.ClearAllButton
import com.selritro.focusx.commons.components.FocusXAlertDialog
import com.selritro.focusx.commons.components.HyperlinkText
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getDP
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getSP
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.SwipeState
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Draws the page for one app. Nothing below the early return runs for a null or empty list, so the
 * page then draws nothing and registers no back handler.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectedAppNotificationContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    notificationList: List<NotificationItemModel>?,
    activityViewModel: MainActivityViewModel,
    appName: String,
    needRoundCorners: Boolean = false,
    onBack: () -> Unit
) {
    // This return comes before any remember call, so the list becomes smart-cast to non-null for
    // the rest of the function; later firstOrNull and map calls rely on that.
    if (notificationList.isNullOrEmpty()) return
    val context = LocalContext.current
    // The key is a constant, so this state lives as long as the composable. Every card and both
    // dialogs write messages here, and ShowSnackbar reads them.
    var toast = remember(1) { mutableStateOf<String>("") }
    // Collected from the Mavericks state, so the page recomposes whenever premium status changes;
    // the whitelist dialog and each card's pin icon branch on it.
    val isPremiumActive by activityViewModel.collectAsState(MainActivityState::isPremiumActive)
    val settingsPageItemList by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::settingsPageItemList
    )
    // Dialog visibility flags are passed as MutableState objects, so the dialogs, the title bar
    // and ClearAllButton can flip them directly without callbacks.
    var showClearAllAlert = remember(1) { mutableStateOf(false) }
    var showAddToWhitelistAlert = remember(2) { mutableStateOf(false) }

    // While this composable is on screen, system back is taken here and sent to the same onBack
    // the title bar's back action uses.
    BackHandler {
        onBack()
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The corner radius is 12 scaled units only when needRoundCorners is true; otherwise the
        // background is a plain rectangle.
        Column(
            modifier = Modifier
                .background(
                    focusxBG,
                    RoundedCornerShape(getDP(if(needRoundCorners) 12 else 0).dp)
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's about action opens the add-to-whitelist dialog. The trailing lambda is
            // the title's back action.
            PageTitleWhereAboutMessageShow(appName, onAboutClick = {
                showAddToWhitelistAlert.value = true
            }) {
                onBack()
            }
            // Items are added one per notification without keys, so a row is tracked by its
            // position. SwappableListItem keys its own state on the notification key to cope with
            // shifts after a removal.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item { Spacer(modifier = Modifier.height(getDP(8).dp)) }
                notificationList.forEachIndexed { index, model ->
                    item {
                        // The trailing empty lambda is SwappableListItem's onItemSwiped. Removal
                        // instead goes through the lambda that SwappableListItem builds for the
                        // card itself.
                        SwappableListItem(
                            appName,
                            blockNotificationPageViewModel,
                            index,
                            model,
                            activityViewModel,
                            notificationList,
                            settingsPageItemList,
                            isPremiumActive,
                            context,
                            toast
                        ) {}

                    }
                }
                // Three trailing spacers add 24 scaled units under the last card. The
                // bottom-aligned ClearAllButton is drawn over the bottom of this Box.
                item { Spacer(modifier = Modifier.height(getDP(8).dp)) }
                item { Spacer(modifier = Modifier.height(getDP(8).dp)) }
                item { Spacer(modifier = Modifier.height(getDP(8).dp)) }
            }
        }
        // Visible while showAddToWhitelistAlert is true. The confirm action only whitelists when
        // premium is active.
        FocusXAlertDialog(
            // the message holds "123" as the placeholder for the app name
            message = stringResource(R.string.add_app_to_whitelist_notification_alert_message)
                .replace("123", appName),
            actionButton = stringResource(R.string.yes),
            showAlertDialog = showAddToWhitelistAlert,
            isSubmitClick = {
                if (isPremiumActive) {
                    // Premium path: logs the analytics event, then adds the app to the whitelist
                    // through the view model.
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_detail_add_whitelist_app")
                    // Because of the early return, firstOrNull finds an entry here. The first
                    // notification's package stands for the whole list shown on this page.
                    val packageName = notificationList.firstOrNull()?.packageName ?: ""
                    blockNotificationPageViewModel.addWhiteListApp(
                        DisplayAppsItemModel(
                            appName = appName,
                            packageName = packageName
                        )
                    )
                    // Success is reported through the shared toast rather than by waiting on the
                    // view model.
                    toast.value = context.getString(R.string.success)
                } else {
                    // Non-premium path: logs the "try_" event, shows the premium error toast, then
                    // opens the premium page tagged with the whitelist feature identifier.
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_history_detail_add_whitelist_app")
                    toast.value = context.getString(R.string.premium_feature_error)
                    activityViewModel.setStateIsShowPremiumPage(
                        true,
                        PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                    )
                }
            }
        )
        // Confirming removes every notification on this page by key in a single view-model call.
        // Unlike a single swipe, no card is hidden locally first.
        FocusXAlertDialog(
            title = appName,
            message = stringResource(R.string.clear_all_alert_message),
            actionButton = stringResource(R.string.yes),
            showAlertDialog = showClearAllAlert,
            isSubmitClick = {
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_detail_clear_all")
                blockNotificationPageViewModel.removeSelectedAppNotifications(
                    notificationList.map { it.key })
            }
        )
        // Anchored to the bottom of the Box over the list. It gets the same flag the clear-all
        // dialog reads.
        ClearAllButton(
            Modifier.align(Alignment.BottomCenter),
            showClearAllAlert
        )
        // Composed last in the Box, so the snackbar draws above the list, the dialogs' anchors and
        // the button.
        ShowSnackbar(toast)
    }
}

/**
 * Wraps one card in an enter/exit animation. When the card reports a swipe or a tap removal, it
 * hides the card and deletes its notification through the view model.
 */
@ExperimentalMaterialApi
@Composable
internal fun SwappableListItem(
    appName: String,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    index: Int,
    model: NotificationItemModel,
    mainActivityViewModel: MainActivityViewModel,
    notificationList: List<NotificationItemModel>,
    settingsPageItemList: List<BlockNotificationSettingPageItemModel>,
    isPremiumActive: Boolean,
    context: Context,
    toast: MutableState<String>,
    onItemSwiped: (Int) -> Unit,
) {
    // Keyed on the notification key, so if removals shift a different notification into this
    // position, the flag starts again as visible instead of carrying over a hidden state.
    val visible = remember(model.key) { mutableStateOf(true) }
    AnimatedVisibility(
        visible = visible.value
    ) {
        // The card's onItemSwiped ignores the index it is given. It sets visible to false first,
        // so the exit animation starts, then removes the single key from the view model.
        DisplayNotificationItemView(
            model = model,
            appName = appName,
            blockNotificationPageViewModel = blockNotificationPageViewModel,
            index = index,
            mainActivityViewModel = mainActivityViewModel,
            notificationList = notificationList,
            settingsPageItemList = settingsPageItemList,
            isPremiumActive = isPremiumActive,
            toast = toast,
            context = context,
            onItemSwiped = {
                visible.value = false
                blockNotificationPageViewModel.removeSelectedAppNotifications(listOf(model.key))
            }
        )
    }
}

// Opens the original notification (or the app as fallback) and drops the item unless it should be kept
internal fun displayNotificationItemViewOnItemClick(
    context: Context,
    model: NotificationItemModel,
    settingsPageItemList: List<BlockNotificationSettingPageItemModel>,
    onItemSwiped: (Int) -> Unit,
    index: Int
) {
    try {
        // Looks up the live notification by key in the listener service's list. This is null when
        // the service no longer holds it, for example after it was dismissed from the status bar.
        val statusBarNotification =
            MyNotificationListenerService.receivedNotifications.find { it.key == model.key }
        // contentIntent is null when the notification was posted without a tap action. Either null
        // case falls through to opening the app.
        val pendingIntent = statusBarNotification?.notification?.contentIntent
        if (pendingIntent != null) {
            // PendingIntent.send throws CanceledException if the sender has cancelled the intent.
            // The catch below then opens the app instead.
            pendingIntent.send()
        } else {
            DeviceAppDataUtil.openAppUsingPackageName(context, model.packageName)
        }
    } catch (e: Exception) {
        // Any failure in the lookup or the send is only logged at debug level. The fallback launch
        // below sits outside the try, so its own errors propagate.
        Timber.d(e)
        DeviceAppDataUtil.openAppUsingPackageName(context, model.packageName)
    }
    // Runs after the open attempt, whether or not it threw. The item is removed unless the
    // KEEP_AFTER_CLICK setting exists with its switch set to true; a missing setting or a null
    // status counts as off.
    if (settingsPageItemList.firstOrNull { it.identifier == SettingPageItemIdentifiers.KEEP_AFTER_CLICK }?.switchStatus != true) {
        onItemSwiped(index)
    }
}

/**
 * Draws one notification card. It handles swipe-to-remove, pinning, tap-to-open, and optional
 * large-icon and big-image previews; removal is reported through onItemSwiped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DisplayNotificationItemView(
    modifier: Modifier = Modifier,
    model: NotificationItemModel,
    appName: String,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    index: Int,
    mainActivityViewModel: MainActivityViewModel,
    notificationList: List<NotificationItemModel>,
    settingsPageItemList: List<BlockNotificationSettingPageItemModel>,
    isPremiumActive: Boolean,
    toast: MutableState<String>,
    context: Context,
    onItemSwiped: (Int) -> Unit
) {
    // Tied to this card's composition. It is used to call onItemSwiped from the dispose callback
    // below.
    val coroutineScope = rememberCoroutineScope()
    // Starts at the VISIBLE anchor, offset 0, so a new card sits in place.
    val swipeableState = rememberSwipeableState(
        SwipeState.VISIBLE,
    )
    // A painter is only created when a URI is stored. A null painter makes the matching Image
    // block further down disappear.
    val largeIconPainter =
        if (model.largeIconUri.isNotEmpty()) rememberAsyncImagePainter(model.largeIconUri)
        else null
    val imagePainter =
        if (model.imageUri.isNotEmpty()) rememberAsyncImagePainter(model.imageUri)
        else null
    // A stored 0 becomes 100, giving a ratio of 1. A stored 150 gives 150 / 100 = 1.5, which
    // Modifier.aspectRatio reads as width over height, so a 300-unit-wide image is drawn 200 tall.
    val imageHeight =
        if (model.imageAspectRatio == 0L) 100f else model.imageAspectRatio.toFloat()
    val imageWidth = 100
    val imageAspectRatio = imageHeight / imageWidth

    // The effect only exists while a swipe animation runs. When the animation ends, this branch
    // drops out of composition and onDispose checks where the card settled; any anchor other than
    // VISIBLE, including MIDDLE, triggers removal.
    if (swipeableState.isAnimationRunning) {
        DisposableEffect(Unit) {
            onDispose {
                if (swipeableState.currentValue != SwipeState.VISIBLE) {
                    coroutineScope.launch {
                        onItemSwiped(index)
                    }
                }
            }
        }
    }

    // Offsets are in pixels and reach only to the right. On release, the card moves to the next
    // anchor once it passes 60% of the gap between neighbours; for example, past 300 px on the way
    // from 0 toward 500.
    val anchors = mapOf(
        0f to SwipeState.VISIBLE,
        1000f to SwipeState.SWIPED,
        500f to SwipeState.MIDDLE
    )

    // Pinned items get no swipeable or offset modifier, so they cannot be swiped away. A click can
    // still remove them, through displayNotificationItemViewOnItemClick.
    val swipeToDismissModifier =
        if (model.isPined)
            modifier
                .fillMaxWidth()
                .padding(horizontal = getDP(16).dp, vertical = getDP(8).dp)
        else
            modifier
                .fillMaxWidth()
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    thresholds = { _, _ ->
                        FractionalThreshold(0.6f)
                    },
                    orientation = Orientation.Horizontal
                )
                .offset {
                    // Reads the swipe offset inside the offset lambda, so dragging moves the card
                    // during layout without recomposing it. The float pixel value is rounded, so
                    // 249.6 becomes 250.
                    IntOffset(
                        swipeableState.offset.value.roundToInt(),
                        0
                    )
                }
                .padding(horizontal = getDP(16).dp, vertical = getDP(8).dp)
    // The swipe and offset modifiers sit on the Card, so the whole card, including its background,
    // slides.
    Card(
        modifier = swipeToDismissModifier,
        shape = RoundedCornerShape(getDP(20).dp),
        backgroundColor = colorResource(R.color.premium_feature_card_card)
    ) {
        // The clickable comes before the inner padding, so taps anywhere inside the card's padded
        // area open the notification.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable { displayNotificationItemViewOnItemClick(context, model, settingsPageItemList, onItemSwiped, index) }
                .padding(
                    horizontal = getDP(24).dp,
                    vertical = getDP(16).dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Pin toggle. With premium active, the view model gets both the tapped model
                    // and the full list. Without premium, the toast shows an error and the premium
                    // page opens tagged with the pin feature. The icon's own clickable takes the
                    // tap before the row's clickable does.
                    Icon(
                        painter = painterResource(if (model.isPined) R.drawable.ic_pin_notification else R.drawable.ic_unpin_notification),
                        contentDescription = null,
                        modifier = Modifier
                            .size(getDP(15).dp)
                            .clickable {
                                if (isPremiumActive) {
                                    blockNotificationPageViewModel.onNotificationPinedClick(model, notificationList)
                                } else {
                                    toast.value = context.getString(R.string.premium_feature_error)
                                    mainActivityViewModel.setStateIsShowPremiumPage(
                                        true,
                                        PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_PIN
                                    )
                                }
                            },
                        tint = colorResource(if (model.isPined) R.color.accent_color else R.color.focus_time_unselect_text)
                    )
                    Spacer(
                        modifier = Modifier.size(getDP(8).dp)
                    )
                    // Shows only the post time when subText is empty; otherwise it shows the time,
                    // a bullet and the subText, cut to one line with an ellipsis.
                    Text(
                        text = if (model.subText.isEmpty()) TimeConversionUtils.convertMillisToHhMmAFormat(
                            model.postTime
                        ) else TimeConversionUtils.convertMillisToHhMmAFormat(model.postTime) + " " + "•" + " " + model.subText,
                        modifier = modifier.padding(getDP(0).dp, getDP(0).dp, getDP(0).dp, getDP(0).dp),
                        color = colorResource(R.color.sub_title_text_color),
                        lineHeight = getSP(12).sp,
                        overflow = TextOverflow.Ellipsis,
                        style = focusXTypography.body1.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = getSP(12).sp,
                        ),
                        maxLines = 1
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A notification without a title shows the app name instead.
                        Text(
                            text = model.title.ifEmpty { appName },
                            modifier = modifier.padding(getDP(0).dp, getDP(4).dp, getDP(0).dp, getDP(0).dp),
                            color = colorResource(R.color.white),
                            style = focusXTypography.body1.copy(
                                fontWeight = FontWeight.Bold,
                                fontSize = getSP(18).sp
                            ),
                            lineHeight = getSP(22).sp,
                        )
                        // Links are extracted from the raw message, not from the app-name
                        // fallback. A tap on plain text runs the same open-and-maybe-remove
                        // handler as the row.
                        HyperlinkText(
                            modifier = modifier.padding(getDP(0).dp, getDP(4).dp, getDP(0).dp, getDP(0).dp),
                            fullText = model.message.ifEmpty { appName },
                            linkText = BlockNotificationPageUtils.getUrlsFromString(model.message),
                            linkTextColor = accentColor,
                            fontSize = getSP(15).sp,
                            fontWeight = FontWeight.Medium,
                            fontColor = colorResource(R.color.sub_title_text_color),
                            onTextClick = {
                                displayNotificationItemViewOnItemClick(
                                    context,
                                    model,
                                    settingsPageItemList,
                                    onItemSwiped,
                                    index
                                )
                            }
                        )
                    }
                    // The large icon is shown as a 50-unit square to the right of the text, only
                    // when its URI was stored.
                    if (largeIconPainter != null) {
                        Spacer(
                            modifier = Modifier.size(getDP(4).dp)
                        )
                        Image(
                            painter = largeIconPainter,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(getDP(0).dp, getDP(8).dp, getDP(0).dp, getDP(0).dp)
                                .size(getDP(50).dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                // The big picture spans the full card width below the text. Its height comes from
                // the ratio computed at the top of this function.
                if (imagePainter != null) {
                    Spacer(
                        modifier = Modifier.size(getDP(8).dp)
                    )
                    Image(
                        painter = imagePainter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(imageAspectRatio),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
        }
    }

}
