/*
 * Builds the Compose screen that lists apps currently showing sticky notifications and lets the
 * user toggle an auto-hide setting and see each notification's show/hide state. OngoingPageContent
 * reads premium status from the activity view model and the notification and settings lists from
 * the block-notification view model. It then fills a LazyColumn with a settings card, one card per
 * notification and fixed message texts. A bound MyNotificationListenerService, which may be null
 * until binding completes, is handed to the view model to refresh the list on first appearance,
 * whenever the binding changes, and when the title bar's reload icon is tapped. Two pieces of
 * state are created here and passed down: a snackbar message string, and a premium-page selector
 * whose non-default value overlays the purchase page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.CustomSwitch
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.rememberBoundLocalService
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.components.IntroPurchasePage
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/**
 * Full page for the sticky-notification screen. It holds no list data itself; every list and flag
 * is collected from the two view models, so the page recomposes when their state changes. The
 * caller's onBack is wired to both the system back gesture and the title bar's back control.
 */
@Composable
fun OngoingPageContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    activityViewModel: MainActivityViewModel,
    onBack: () -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // One message slot for the whole page: the same MutableState goes to ShowSnackbar and to both
    // card click handlers, so all of them share one text. The key 1 is constant, so the state is
    // created once and kept across recompositions.
    val toast = remember(1) { mutableStateOf("") }

    // Passed into every click handler rather than read there, so each handler gets the value from
    // the latest recomposition.
    val isPremiumActive by activityViewModel.collectAsState(MainActivityState::isPremiumActive)
    // State that holds the list of currently active notifications, collected as a state.
    val ongoingNotificationList by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::ongoingNotificationList)
    // State that holds the list of items on the settings page, collected as a state.
    val settingsPageItemList by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::settingsPageItemList)

    // BLOCK_NOTIFICATION_CLEAN serves as the "nothing to show" value: the purchase overlay further
    // down appears only while this holds any other identifier, and its dismiss callback writes
    // this value back.
    val showPremiumPage = remember {
        mutableStateOf(PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN)
    }

    // We Get The Updated Service in this state.
    val notificationService = rememberBoundLocalService<MyNotificationListenerService>()

    // This is a reload function that updates the sticky notification list in the ViewModel.
    // It is triggered when the user clicks the reload button.
    val onReload: () -> Unit = {
        notificationService?.let { service ->
            blockNotificationPageViewModel.updateStickyNotificationList(service)
        }
    }

    // This handles the system's back button or back gesture.
    BackHandler {
        onBack()
    }

    // This whole function triggers only when the notificationService changes. So it refreshes the list when the service is updated.
    LaunchedEffect(notificationService) {
        // This also runs on first composition. While the binding is still null the block is
        // skipped; when the service arrives, the changed key restarts the effect and the list
        // loads without a manual reload.
        notificationService?.let { service ->
            blockNotificationPageViewModel.updateStickyNotificationList(service)
        }
    }

    // This sets up the overall layout for the page
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {

            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier
            .background(focusxBG)
            .fillMaxSize()) {
            // The title's about slot gets the reload icon and onReload, so tapping that icon
            // re-reads the list from the service instead of opening an about action. If no service
            // is bound yet, the tap does nothing.
            PageTitleWhereAboutMessageShow(
                title = stringResource(id = R.string.hide_sticky_notifications_title),
                onBack = onBack,
                icon = R.drawable.ic_reload,
                onAboutClick = onReload
            )
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item {
                    PageDesign.PageMessageText(
                        messageText = stringResource(id = R.string.message_ongoing_permission)
                    )
                }
                item {
                    PageDesign.PageCircleImage(image = R.drawable.ic_permission)
                }
                item {
                    // The switch position is looked up by identifier in the settings list. If no
                    // entry has AUTO_HIDE_ONGOING, the switch shows off: for example, a list
                    // holding only other identifiers makes firstOrNull return null, and the elvis
                    // falls back to false.
                    AutoHideStickyNotificationItemView(
                        modifier = Modifier,
                        isAutoHideStickyNotificationOn = settingsPageItemList.firstOrNull { it.identifier == SettingPageItemIdentifiers.AUTO_HIDE_ONGOING }?.switchStatus ?: false,
                        blockNotificationPageViewModel = blockNotificationPageViewModel,
                        activityViewModel = activityViewModel,
                        isPremiumActive = isPremiumActive,
                        toast = toast,
                        context = context,
                        showPremiumPage = showPremiumPage
                    )
                }
                item {
                    SectionText(
                        title = stringResource(id = R.string.title_select_notification_apps_need_to_hide)
                    )
                }

                // One card per entry of the collected list, in list order. No key is given, so
                // LazyColumn tracks these items by position, and a replaced list is matched to
                // existing cards by index.
                items(
                    items = ongoingNotificationList
                ){ notification ->
                    DisplayOngoingNotificationItemView(
                        modifier = Modifier,
                        itemModel = notification,
                        blockNotificationPageViewModel = blockNotificationPageViewModel,
                        notificationService = notificationService,
                        toast = toast,
                        context = context,
                        showPremiumPage = showPremiumPage,
                        isPremiumActive = isPremiumActive
                    )
                }

                // Appears only when the list is empty, between the section title and the trailing
                // messages, so the section never looks blank.
                if(ongoingNotificationList.isEmpty()){
                    item {
                        PageDesign.PageMessageText(
                            messageText = stringResource(id = R.string.message_ongoing_no_notification)
                        )
                    }
                }

                // These three trailing messages always appear, after either the notification cards
                // or the empty-list message.
                item {
                    PageDesign.PageMessageText(
                        messageText = stringResource(id = R.string.message_batter_optimization_for_accessibility),
                    )
                }

                item {
                    PageDesign.PageMessageText(
                        messageText = stringResource(id = R.string.message_save_from_background),
                    )
                }
                item {
                    PageDesign.PageMessageText(
                        messageText = stringResource(id = R.string.message_I_have_already_allowed_background),
                    )
                }
            }
        }

        // Declared after the Column inside the Box, so the snackbar is drawn above the list
        // content.
        ShowSnackbar(toast)

        // Drawn last in the Box, so the purchase page covers the whole screen. Whatever stores a
        // different identifier in showPremiumPage opens it. Closing it restores the default, and
        // the overlay disappears on the next recomposition.
        if(showPremiumPage.value != PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN){
            IntroPurchasePage(mainActivityViewModel = activityViewModel) {
                showPremiumPage.value = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN
            }
        }
    }


}

/**
 * Card with a title, a description and a switch for the auto-hide setting. The switch is drawn
 * from isAutoHideStickyNotificationOn alone. The effect of toggling is left to the handler built
 * by AutoHideStickyNotificationClickHandler, which receives the premium flag, the shared toast and
 * premium-page states, the current switch value and the view model. That handler is built again
 * each time this composable recomposes, so it receives the latest values.
 */
@Composable
internal fun AutoHideStickyNotificationItemView(
    modifier: Modifier,
    isAutoHideStickyNotificationOn: Boolean,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    activityViewModel: MainActivityViewModel,
    isPremiumActive: Boolean,
    toast: MutableState<String>,
    context: Context,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        ),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp) ,
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, so
            // the text column and the switch box share one height.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(start = DisplayUnitConverterCompose.getDP(24).dp,
                        top = DisplayUnitConverterCompose.getDP(16).dp,
                        end = DisplayUnitConverterCompose.getDP(24).dp,
                        bottom = DisplayUnitConverterCompose.getDP(16).dp),
                verticalAlignment = Alignment.Top
            ) {
                // The weight gives this column all the width the switch does not need, which keeps
                // the switch at the row's end. The 24 end padding keeps the text from running into
                // the switch.
                Column(
                    modifier = Modifier
                        .weight(1f) // Take remaining space
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(24).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        )
                ) {
                    Text(
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        text = stringResource(id = R.string.auto_hide_sticky_notifications_title),
                        style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                            fontWeight = FontWeight.Bold),
                        color = colorResource(id = R.color.white),
                        modifier = modifier.padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    )
                    Text(
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        text = stringResource(id = R.string.auto_hide_sticky_notifications_message),
                        style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                            fontWeight = FontWeight.Medium),
                        color = colorResource(id = R.color.sub_title_text_color),
                        modifier = modifier.padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(4).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),

                    )
                }
                Box(
                    modifier = Modifier
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                ) {
                    // checked is fed from the settings list, so the position shown follows the
                    // view model's state once the page recomposes.
                    CustomSwitch(
                        50,
                        checked = isAutoHideStickyNotificationOn,
                        onCheckedChange = AutoHideStickyNotificationClickHandler(
                            isPremiumActive, toast, context, showPremiumPage,
                            isAutoHideStickyNotificationOn, blockNotificationPageViewModel
                        )
                    )
                }
            }
        }
    }
}

/**
 * Card for one ongoing notification, showing an optional app icon, a header line, a title, a
 * message and an eye icon for its show state. Tapping anywhere on the row calls the handler from
 * DisplayOngoingNotificationClickHandler. That handler receives the item, the service (which may
 * be null) and the shared page state.
 */
@Composable
internal fun DisplayOngoingNotificationItemView(
    modifier: Modifier,
    itemModel: OngoingNotificationAppsItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    notificationService: MyNotificationListenerService?,
    toast: MutableState<String>,
    context: Context,
    isPremiumActive: Boolean,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp) ,
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                // The same premium gate as the auto-hide switch. Without premium nothing is hidden
                // or shown. notificationService may still be null if the service is not bound yet.
                .clickable(
                    onClick = DisplayOngoingNotificationClickHandler(
                        isPremiumActive, toast, context, showPremiumPage,
                        blockNotificationPageViewModel, itemModel, notificationService
                    )
                )
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                    vertical = DisplayUnitConverterCompose.getDP(16).dp
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and its trailing spacer are both skipped when appIcon is null, so the text
            // column then starts at the card's left padding.
            itemModel.appIcon?.let {
                Image(painter = rememberAsyncImagePainter(model = it),
                    contentDescription = null,
                    modifier =  Modifier
                        .padding(DisplayUnitConverterCompose.getDP(0).dp)
                        .size(DisplayUnitConverterCompose.getDP(40).dp),)
                Spacer(Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
            }

            Column(Modifier.weight(1f)) {
                // The header reads "appName • time" on one line, cut with an ellipsis. A missing
                // notificationDataModel or postTime passes 0 to the formatter, so the time shown
                // is whatever the formatter produces for 0; the time is not left out.
                Text(
                    text = itemModel.appName + " • " + TimeConversionUtils.convertMillisToHhMmAFormat(itemModel.notificationDataModel?.postTime?: 0),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(10).sp,
                        fontWeight = FontWeight.Medium),
                    color = colorResource(id = R.color.sub_title_text_color),
                    modifier = modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                )

                // Falls back to the app name when the title is null or empty. For example, a title
                // of "" gives appName, so this line is never blank.
                Text(
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                    text = itemModel.notificationDataModel?.title?.takeIf { it.isNotEmpty() } ?: itemModel.appName,
                    style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                        fontWeight = FontWeight.Bold),
                    color = colorResource(id = R.color.white),
                    modifier = modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(4).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                )

                // Uses the same fallback as the title. When both title and message are missing,
                // the app name appears in the header, the title and here.
                Text(
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                    text = itemModel.notificationDataModel?.message?.takeIf { it.isNotEmpty() } ?: itemModel.appName,
                    style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                        fontWeight = FontWeight.Medium),
                    color = colorResource(id = R.color.sub_title_text_color),
                    modifier = modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(4).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),

                    )
            }
            Spacer(Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
            // isOngoingShow true selects the hide icon with the unselected tint. False, or a
            // missing data model, selects the show icon with the accent tint.
            Icon(
                painterResource(id = if (itemModel.notificationDataModel?.isOngoingShow == true){ R.drawable.ic_eye_hide } else { R.drawable.ic_eye_show }),
                null,
                modifier = Modifier
                    .padding(DisplayUnitConverterCompose.getDP(0).dp)
                    .size(DisplayUnitConverterCompose.getDP(26).dp),
                tint = colorResource(id = if (itemModel.notificationDataModel?.isOngoingShow == true){R.color.focus_time_unselect_text} else R.color.accent_color)
            )
        }
    }
}

/**
 * Single-line bold section heading in the accent colour. It spans the full width with 16 padding
 * on all sides, and longer titles are cut with an ellipsis.
 */
@Composable
internal fun SectionText(title: String) {
    Text(
        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp,
            fontWeight = FontWeight.Bold),
        color = colorResource(id = R.color.accent_color),
        modifier = Modifier
            .fillMaxWidth()
            .padding(DisplayUnitConverterCompose.getDP(16).dp),
        text = title
    )
}
