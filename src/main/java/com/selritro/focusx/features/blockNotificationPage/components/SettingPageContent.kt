/*
 * Renders the settings screen of the notification-blocking feature as a scrolling list of cards
 * built from the view model's item list, and routes taps on those cards to page flags, premium
 * prompts or system screens. SettingPageContent collects state from both view models, binds to the
 * local notification listener service, and passes all of it, including the bound service, to
 * NotificationSettingItemView once for each item. Navigation works by setting the
 * MutableState<Boolean> flags the caller supplies, so the caller decides which sub-page actually
 * appears. Premium status gates several actions: when it is off, a tap sets a snackbar message and
 * asks MainActivityViewModel to show the premium page instead. PremiumOfferView draws the discount
 * body used by the premium offer card.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.CustomSwitch
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.FocusXAlertDialog
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.DeviceBrandIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobUtil
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import timber.log.Timber

/**
 * Builds the settings list together with one shared confirm dialog and one snackbar. Each show*
 * flag is owned by the caller; in this code the flags are only ever set to true and never reset,
 * so hiding a sub-page is the caller's job.
 */
@Composable
fun SettingPageContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    activityViewModel: MainActivityViewModel,
    showOngoingNotificationPage: MutableState<Boolean>,
    showClearAllScheduleNotificationPage: MutableState<Boolean>,
    showWhiteListAppPage: MutableState<Boolean>,
    showFaqPage: MutableState<Boolean>,
    showDNDGamesPage: MutableState<Boolean>,
    showCustomMessagePage: MutableState<Boolean>
) {
    val context = LocalContext.current
    // Starts as an empty string. Items write a resource string into it when a premium feature is
    // tapped without premium or when the system log screen cannot be opened, and the same state
    // object is passed to ShowSnackbar at the bottom of the Box.
    val errorMessage = remember { mutableStateOf("") }
    // Precondition: LocalContext must be an Activity, or this cast throws ClassCastException. The
    // activity is needed for finish(), for the interstitial calls and for the switch actions.
    val activity = (LocalContext.current as Activity)
    // Activity-wide selection that is consumed further down as a whitelist addition.
    val selectedApp: DisplayAppsItemModel? by activityViewModel.collectAsState(MainActivityState::selectedApp)
    val lifetimePlanDiscountText: String by activityViewModel.collectAsState(MainActivityState::lifetimePlanDiscountText)
    val premiumPageState: Boolean by activityViewModel.collectAsState(MainActivityState::isPremiumActive)
    // The list order is the on-screen order. Every entry is handed to NotificationSettingItemView,
    // which composes nothing for entries whose isShow is false.
    val settingPageItemList: List<BlockNotificationSettingPageItemModel> by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::settingsPageItemList
    )
    // Read by the WHITE_LIST card only, to add the package-name grid and to drop that card's
    // header bottom padding.
    val apps: List<DisplayAppsItemModel> by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::whiteListApps
    )

    // The message and button label for the confirm dialog that is raised through
    // showConfirmAppKillKeepBgFeatureAlert.
    val confirmMessage = stringResource(id = R.string.app_kill_in_bg_alert_message)
    val alertYesText = stringResource(id = R.string.yes)

    // Extra line under the SCHEDULE_CLEAR_ALL card, which adds that line only when this value is
    // non-empty.
    val clearScheduled: String by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::clearAllScheduleCardValue
    )

    // Visibility flag for the confirm dialog. It is passed down to each item so that the block
    // switch action can raise it, and confirming the dialog opens the FAQ page.
    val showConfirmAppKillKeepBgFeatureAlert = remember { mutableStateOf(false) }

    // Binds to the local notification listener service for as long as this composable is shown
    val boundService = remember(context) { mutableStateOf<MyNotificationListenerService?>(null) }
    // The connection is remembered and keyed on context, so the same ServiceConnection object
    // reaches both bindService and the matching unbindService. If a new object were built on each
    // recomposition, onDispose would unbind a connection that was never bound.
    val connection =  remember(context) {
        object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, binder: IBinder) {
                // The LocalBinder cast works only for an in-process binding to this service.
                // Writing the reference into state makes the list recompose with the live service.
                boundService.value = (binder as MyNotificationListenerService.LocalBinder).service
            }

            /**
             * Android calls this when the connection is lost, for example if the service's process
             * dies, and not when unbindService runs. Clearing the state makes every item receive a
             * null service again.
             */
            override fun onServiceDisconnected(className: ComponentName) {
                boundService.value = null
            }
        }
    }

    // Binds on entering composition and unbinds in onDispose. BIND_AUTO_CREATE starts the service
    // if it is not already running. If context or connection changes, the old binding is released
    // before the effect binds again.
    DisposableEffect(key1 = context, key2 = connection) {
        val intent = Intent(context, MyNotificationListenerService::class.java)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        onDispose { context.unbindService(connection) }
    }

    // Stays null until onServiceConnected has run, so the first frames pass a null service to
    // every item.
    val myService: MyNotificationListenerService? = boundService.value

    val settingPageLazyState = rememberLazyListState()

    // While the schedule page flag is set, a pending selected app is left in place. Once the flag
    // is false, the pick is consumed here on the next composition.
    if (!showClearAllScheduleNotificationPage.value) {
        if (selectedApp != null) {
            selectedApp?.let {
                // The selection is cleared before it is added. The recomposition triggered by the
                // cleared state then reads null, so the same pick is not added a second time.
                activityViewModel.setStateSelectedApp(null)
                // An app with an empty package name is cleared but never added to the whitelist.
                if (it.packageName.isNotEmpty()) {
                    blockNotificationPageViewModel.addWhiteListApp(it)
                }
            }
        }
    }

    // Registered with enabled = false, so this handler does not intercept the system back press
    // and finish() is not called from here.
    BackHandler(enabled = false) {
        activity.finish()
    }

    // Keyed on Unit, so it runs once each time this composable enters composition. It checks the
    // premium value as of that moment, and a later change in premium status does not rerun it.
    LaunchedEffect(Unit) {
        if (!premiumPageState) {
            GoogleAdMobUtil.loadInterstitialAdSwitch(activity)
        }
    }

    // Stacks the list, the dialog and the snackbar in one Box, so the dialog and the snackbar are
    // drawn over the list.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        LazyColumn(
            Modifier.fillMaxWidth(),
            state = settingPageLazyState
        ) {

            // The 8-unit top spacer and the 24-unit bottom spacer are list items, so they scroll
            // together with the cards.
            item {
                Spacer(
                    modifier = Modifier
                        .height(DisplayUnitConverterCompose.getDP(8).dp)
                        .fillMaxWidth()
                )
            }

            // One row per entry, looked up by position. Every row gets the same shared state
            // objects; only the model differs from row to row.
            items(settingPageItemList.size) { index ->
                NotificationSettingItemView(
                    modifier = Modifier,
                    model = settingPageItemList[index],
                    blockNotificationPageViewModel,
                    showOngoingNotificationPage,
                    activityViewModel,
                    apps,
                    myService,
                    premiumPageState,
                    showClearAllScheduleNotificationPage,
                    clearScheduled,
                    showWhiteListAppPage,
                    showFaqPage,
                    showDNDGamesPage,
                    showCustomMessagePage,
                    context,
                    errorMessage,
                    showConfirmAppKillKeepBgFeatureAlert,
                    lifetimePlanDiscountText,
                    activity
                )
            }

            item {
                Spacer(
                    modifier = Modifier
                        .height(DisplayUnitConverterCompose.getDP(24).dp)
                        .fillMaxWidth()
                )
            }
        }

        // Confirming the dialog sets showFaqPage. Whether the dialog is visible depends on
        // showConfirmAppKillKeepBgFeatureAlert.
        FocusXAlertDialog(
            actionButton = alertYesText,
            message = confirmMessage,
            showAlertDialog = showConfirmAppKillKeepBgFeatureAlert,
            isSubmitClick = {
                showFaqPage.value = true
            }
        )

        // Shows messages from errorMessage, so every item reports its failure through this single
        // snackbar.
        ShowSnackbar(errorMessage)
    }
}

/**
 * Draws one settings entry. Section identifiers become a bold one-line header, and every other
 * identifier becomes a card whose tap handling and trailing control are chosen by that identifier.
 * Several parameters carry the same shared state that SettingPageContent created, under shorter
 * names.
 */
@Composable
private fun NotificationSettingItemView(
    modifier: Modifier,
    model: BlockNotificationSettingPageItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    showOngoingNotificationPage: MutableState<Boolean>,
    activityViewModel: MainActivityViewModel,
    apps: List<DisplayAppsItemModel>,
    myService: MyNotificationListenerService?,
    premiumPageState: Boolean,
    showClearAllScheduleNotificationPage: MutableState<Boolean>,
    clearScheduled: String,
    showWhiteList: MutableState<Boolean>,
    showSystemFAQ: MutableState<Boolean>,
    showDNDGames: MutableState<Boolean>,
    showCustomMessage: MutableState<Boolean>,
    context: Context,
    errorMessage: MutableState<String>,
    showConfirmAppKillKeepBgFeatureAlert: MutableState<Boolean>,
    offerText: String,
    activity: Activity
) {
    // A hidden entry composes nothing at all, so it takes up no space in the list.
    if (model.isShow) {
        // The brand is looked up once for each composed item and kept across recompositions; it
        // does not change while the item stays in composition.
        val deviceBrand = remember { BlockNotificationPageUtils.getDeviceBrand() }
        // Brands that do not kill the app in the background
        val isDeviceSupported = remember {
            // True only for the four brands listed. The result is passed to
            // NotificationSwitchAction together with the confirm-dialog flag.
            deviceBrand == DeviceBrandIdentifiers.SAMSUNG || deviceBrand == DeviceBrandIdentifiers.PIXEL ||
                deviceBrand == DeviceBrandIdentifiers.MOTO || deviceBrand == DeviceBrandIdentifiers.LG
        }
        when (model.identifier) {
            // These three section identifiers share one header style: accent color, bold text, at
            // most one line, ellipsized if too long.
            SettingPageItemIdentifiers.SECTION_OTHER,
            SettingPageItemIdentifiers.SECTION_MAIN,
            SettingPageItemIdentifiers.SECTION_FAQ -> {
                Text(
                    text = model.title,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            all = DisplayUnitConverterCompose.getDP(16).dp
                        ),
                    style = focusXTypography.body1.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                        fontWeight = FontWeight.Bold

                    ),
                    color = colorResource(id = R.color.accent_color),
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            else -> {
                // The PREMIUM_OFFER card uses the offer background; every other card uses the
                // feature card color.
                val cardBackgroundColor =
                    if (model.identifier == SettingPageItemIdentifiers.PREMIUM_OFFER) {
                        colorResource(R.color.premium_offer_card_bg)
                    } else {
                        colorResource(R.color.premium_feature_card_card)
                    }
                val cardBackgroundShape =
                    RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp)

                Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                            vertical = DisplayUnitConverterCompose.getDP(8).dp
                        )
                        .clickable {
                            // Logs the identifier's name on every tap, including taps on cards
                            // that have no action in the branches below.
                            Timber.d("==>>${model.identifier.name}")
                            // The tap is routed by identifier. Identifiers not listed here, such
                            // as BLOCK, the HIDE_* items, KEEP_AFTER_CLICK and PREMIUM_OFFER, only
                            // reach the logging else branch, because their actions sit on their
                            // own inner controls.
                            when (model.identifier) {
                                SettingPageItemIdentifiers.ONGOING -> {
                                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("card_ongoing")
                                    // The ongoing page opens for every user. For users without
                                    // premium an interstitial is also requested, and the lambda
                                    // given to it requests the premium page with the whitelist
                                    // feature id. When that lambda runs is up to GoogleAdMobUtil.
                                    showOngoingNotificationPage.value = true
                                    if (!premiumPageState) {
                                        GoogleAdMobUtil.showInterstitialAdSwitch(activity) {
                                            activityViewModel.setStateIsShowPremiumPage(
                                                true,
                                                PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                                            )
                                        }
                                    }
                                }

                                // Not premium-gated: the whitelist page opens for every user.
                                SettingPageItemIdentifiers.WHITE_LIST -> {
                                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("card_whitelist")
                                    showWhiteList.value = true
                                }

                                SettingPageItemIdentifiers.SCHEDULE_CLEAR_ALL -> {
                                    // Premium users open the schedule page. Other users get the
                                    // premium_feature_error snackbar, a premium page request
                                    // tagged with the schedule feature id, and an event tag with a
                                    // try_ prefix.
                                    if (premiumPageState) {
                                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("card_schedule_clear_all")
                                        showClearAllScheduleNotificationPage.value = true
                                    } else {
                                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_card_schedule_clear_all")
                                        errorMessage.value =
                                            context.getString(R.string.premium_feature_error)
                                        activityViewModel.setStateIsShowPremiumPage(
                                            true,
                                            PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_SCHEDULE_CLEAR_ALL
                                        )
                                    }
                                }

                                SettingPageItemIdentifiers.SYSTEM_LOG -> {
                                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("card_system_log")
                                    // startActivity throws ActivityNotFoundException when no
                                    // activity resolves the intent. The catch turns that
                                    // exception, or any other, into a snackbar message instead of
                                    // a crash.
                                    try {
                                        context.startActivity(BlockNotificationPageUtils.notificationSystemLogIntent())
                                    } catch (e: Exception) {
                                        errorMessage.value =
                                            context.getString(R.string.vpn_not_supported_message)
                                    }
                                }

                                SettingPageItemIdentifiers.KEEP_ALIVE -> {
                                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("keep_alive")
                                    // Opens the same FAQ page that confirming the dialog opens.
                                    showSystemFAQ.value = true
                                }

                                SettingPageItemIdentifiers.CUSTOM_MESSAGE -> {
                                    // Same gate as the schedule card, but tagged with the custom
                                    // message feature id.
                                    if (premiumPageState) {
                                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("card_custom_message")
                                        showCustomMessage.value = true
                                    } else {
                                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_card_custom_message")
                                        errorMessage.value =
                                            context.getString(R.string.premium_feature_error)
                                        activityViewModel.setStateIsShowPremiumPage(
                                            true,
                                            PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CUSTOM_MESSAGE
                                        )
                                    }
                                }

                                else -> {
                                    Timber.d("==>>")
                                }
                            }
                        },
                    shape = cardBackgroundShape,
                    backgroundColor = cardBackgroundColor
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // IntrinsicSize.Min sizes the row to its content, which lets the arrow
                        // box's fillMaxHeight center the arrow against the text block. The bottom
                        // padding becomes 0 instead of 16 only for the WHITE_LIST card when apps
                        // is non-empty, so that the package grid continues the card.
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min)
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(24).dp,
                                    top = DisplayUnitConverterCompose.getDP(16).dp,
                                    end = DisplayUnitConverterCompose.getDP(24).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(
                                        if (!apps.isNullOrEmpty() && model.identifier == SettingPageItemIdentifiers.WHITE_LIST) 0 else 16
                                    ).dp
                                ),
                            verticalAlignment = Alignment.Top
                        ) {
                            // A featureIcon of 0 means no icon, because 0 is never a valid Android
                            // resource id. In that case the icon and its 16-unit spacer are both
                            // skipped.
                            if (model.featureIcon != 0) {
                                Box(
                                    modifier = Modifier.padding(
                                        start = DisplayUnitConverterCompose.getDP(0).dp,
                                        top = DisplayUnitConverterCompose.getDP(4).dp,
                                        end = DisplayUnitConverterCompose.getDP(0).dp,
                                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                                    )
                                ) {
                                    Icon(
                                        painter = painterResource(id = model.featureIcon),
                                        contentDescription = null,
                                        modifier = modifier
                                            .padding(
                                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                                top = DisplayUnitConverterCompose.getDP(0).dp,
                                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                                            )
                                            .size(DisplayUnitConverterCompose.getDP(35).dp),
                                        tint = colorResource(id = R.color.sub_title_text_color)
                                    )
                                }

                                Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
                            }

                            // Title and message must both be non-empty. If either one is missing,
                            // no text column is drawn and no weight(1f) element pushes the
                            // trailing control to the end, so the control sits right after the
                            // icon.
                            if (model.title.isNotEmpty() && model.message.isNotEmpty()) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(0).dp,
                                            end = DisplayUnitConverterCompose.getDP(24).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        )
                                ) {
                                    Text(
                                        text = model.title,
                                        modifier = modifier.padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(0).dp,
                                            end = DisplayUnitConverterCompose.getDP(0).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        ),
                                        color = colorResource(R.color.white),
                                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                                        style = focusXTypography.body1.copy(
                                            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )

                                    Text(
                                        text = model.message,
                                        modifier = modifier.padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(4).dp,
                                            end = DisplayUnitConverterCompose.getDP(0).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        ),
                                        color = colorResource(R.color.sub_title_text_color),
                                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                                        style = focusXTypography.body1.copy(
                                            fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    )
                                }
                            }

                            // Picks the trailing control: a switch, a sideways arrow or an eye
                            // icon. The offer card puts its whole offer body here.
                            when (model.identifier) {
                                SettingPageItemIdentifiers.PREMIUM_OFFER -> {
                                    // PremiumOfferView has its own click handler, which is
                                    // separate from the card's tap routing.
                                    PremiumOfferView(activityViewModel, offerText)
                                }

                                SettingPageItemIdentifiers.BLOCK -> {
                                    Box(
                                        modifier = Modifier.padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(8).dp,
                                            end = DisplayUnitConverterCompose.getDP(0).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        )
                                    ) {
                                        // The switch shows model.switchStatus. The value built by
                                        // NotificationSwitchAction is used as the change callback;
                                        // it receives the possibly null bound service, the brand
                                        // check and the confirm-dialog flag.
                                        CustomSwitch(
                                            50,
                                            model.switchStatus,
                                            onCheckedChange = NotificationSwitchAction(
                                                model, blockNotificationPageViewModel, myService, isDeviceSupported,
                                                showConfirmAppKillKeepBgFeatureAlert, premiumPageState, activity, activityViewModel
                                            )
                                        )
                                    }
                                }

                                SettingPageItemIdentifiers.WHITE_LIST,
                                SettingPageItemIdentifiers.CUSTOM_MESSAGE,
                                SettingPageItemIdentifiers.KEEP_ALIVE,
                                SettingPageItemIdentifiers.ONGOING,
                                SettingPageItemIdentifiers.SYSTEM_LOG,
                                SettingPageItemIdentifiers.SCHEDULE_CLEAR_ALL -> {
                                    // fillMaxHeight, together with the row's IntrinsicSize.Min
                                    // height, centers the arrow vertically.
                                    Box(
                                        modifier = Modifier.fillMaxHeight(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The down arrow is given a quarter turn, and this form
                                        // marks the cards whose tap opens another page or screen.
                                        DownArrowIcon(
                                            size = DisplayUnitConverterCompose.getDP(30).dp,
                                            rotate = -90f,
                                            tint = R.color.about_message_color
                                        )
                                    }
                                }

                                SettingPageItemIdentifiers.HIDE_FOCUSX_NOTIFICATION,
                                SettingPageItemIdentifiers.HIDE_FOCUSX_STATUS_BAR_ICON,
                                SettingPageItemIdentifiers.HIDE_FOCUSX_LOCK_SCREEN -> {
                                    Box(
                                        modifier = Modifier.padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(8).dp,
                                            end = DisplayUnitConverterCompose.getDP(0).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        )
                                    ) {
                                        // switchStatus picks both the eye drawable and its tint.
                                        // The click action depends on the identifier, and the else
                                        // branch is reached only for HIDE_FOCUSX_LOCK_SCREEN,
                                        // because the outer branch admits just these three
                                        // identifiers.
                                        Icon(
                                            painter = painterResource(id = if (model.switchStatus) R.drawable.ic_eye_hide else R.drawable.ic_eye_show),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(DisplayUnitConverterCompose.getDP(0).dp)
                                                .size(DisplayUnitConverterCompose.getDP(26).dp)
                                                .clickable(
                                                    onClick = when (model.identifier) {
                                                        SettingPageItemIdentifiers.HIDE_FOCUSX_NOTIFICATION ->
                                                            HideNotificationToastAction(premiumPageState, errorMessage, context, activityViewModel, model, blockNotificationPageViewModel)
                                                        SettingPageItemIdentifiers.HIDE_FOCUSX_STATUS_BAR_ICON ->
                                                            HideStatusBarIconAction(premiumPageState, errorMessage, context, activityViewModel, model, blockNotificationPageViewModel)
                                                        else ->
                                                            HideLockScreenAction(premiumPageState, errorMessage, context, activityViewModel, model, blockNotificationPageViewModel)
                                                    }
                                                ),
                                            tint = colorResource(
                                                id =
                                                if (model.switchStatus)
                                                    R.color.focus_time_unselect_text
                                                else
                                                    R.color.accent_color
                                            )
                                        )
                                    }
                                }

                                SettingPageItemIdentifiers.KEEP_AFTER_CLICK -> {
                                    // The switch shows the stored status and uses the value built
                                    // by KeepAfterClickAction as its change callback.
                                    Box(
                                        modifier = Modifier.padding(
                                            start = DisplayUnitConverterCompose.getDP(0).dp,
                                            top = DisplayUnitConverterCompose.getDP(0).dp,
                                            end = DisplayUnitConverterCompose.getDP(0).dp,
                                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                                        )
                                    ) {
                                        // Unlike the block switch, this one is premium-gated.
                                        // Without premium, the stored status keeps its old value.
                                        CustomSwitch(
                                            50,
                                            model.switchStatus,
                                            onCheckedChange = KeepAfterClickAction(
                                                premiumPageState, errorMessage, context, activityViewModel, model, blockNotificationPageViewModel
                                            )
                                        )
                                    }
                                }

                                else -> {
                                    Timber.d("==>>")
                                }
                            }
                        }

                        // Both the grid and the padding change above test the same condition, so
                        // the spacing stays consistent. With no whitelisted apps, the card shows
                        // only its header row.
                        if (!apps.isNullOrEmpty() && model.identifier == SettingPageItemIdentifiers.WHITE_LIST) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(DisplayUnitConverterCompose.getDP(0).dp)
                            )
                            // Lays out the whitelisted package names in five columns, one
                            // ellipsized line per name.
                            VerticalGrid(columns = 5) {
                                apps.forEach { app ->
                                    Text(
                                        text = app.packageName,
                                        color = colorResource(R.color.sub_title_text_color),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }

                        // Appears inside the schedule card only while the view model supplies a
                        // non-empty schedule text.
                        if (clearScheduled.isNotEmpty() &&
                            model.identifier == SettingPageItemIdentifiers.SCHEDULE_CLEAR_ALL
                        ) {
                            Text(
                                text = clearScheduled,
                                modifier = modifier.padding(
                                    start = DisplayUnitConverterCompose.getDP(24).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(24).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(16).dp
                                ),
                                color = colorResource(R.color.accent_color),
                                lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                                style = focusXTypography.body1.copy(
                                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out the body of the offer card: a discount badge with the discount text drawn over it, then
 * a centered column with the offer label and a claim box. The whole row is one click target that
 * requests the premium page with the whitelist feature id; the claim box has no click handler of
 * its own.
 */
@Composable
fun PremiumOfferView(
    activityViewModel: MainActivityViewModel,
    lifetimePlanDiscountText: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                activityViewModel.setStateIsShowPremiumPage(
                    true,
                    PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // FillBounds stretches the badge to exactly the given width and height, whatever the
            // drawable's aspect ratio.
            Image(
                painter = painterResource(
                    id =
                    R.drawable.bg_offer_card_percentage
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(DisplayUnitConverterCompose.getDP(110).dp, DisplayUnitConverterCompose.getDP(80).dp),
                contentScale = ContentScale.FillBounds
            )
            // The 5-unit bottom padding lifts the discount text slightly inside the badge, which
            // the Box centers.
            Text(
                text = lifetimePlanDiscountText,
                modifier = Modifier.padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(0).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(5).dp
                ),
                color = colorResource(R.color.premium_offer_card_percentage_text),
                lineHeight = DisplayUnitConverterCompose.getSP(16).sp,
                style = focusXTypography.body1.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                    fontWeight = FontWeight.ExtraBold
                )
            )
        }

        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // uppercase() in Kotlin uses locale-invariant rules, so the label is upper-cased the
            // same way in every locale.
            Text(
                text = stringResource(id = R.string.offer_card_text).uppercase(),
                modifier = Modifier.padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(0).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                ),
                color = colorResource(R.color.white),
                lineHeight = DisplayUnitConverterCompose.getSP(16).sp,
                style = focusXTypography.body1.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = DisplayUnitConverterCompose.getSP(0).sp
                )
            )

            Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(4).dp))

            // The claim box reverses the badge colors: its background uses the badge text color,
            // and its label uses the card background color.
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.premium_offer_card_percentage_text),
                        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(12).dp)
                    )
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                        vertical = DisplayUnitConverterCompose.getDP(8).dp
                    )
            ) {
                Text(
                    text = stringResource(id = R.string.claim_offer).uppercase(),
                    modifier = Modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    color = colorResource(R.color.premium_offer_card_bg),
                    lineHeight = DisplayUnitConverterCompose.getSP(16).sp,
                    style = focusXTypography.body1.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
