/*
 * Builds a help screen listing ways to keep the app running in the background, and maps a tap on
 * each card to a settings screen, a guide link or an article. FaqPageContent binds to
 * MyNotificationListenerService for the lifetime of the composition and creates two result
 * launchers. It passes those launchers, the activity, the URI handler and a shared toast state
 * down to every card. Each card's click runs one of the private request helpers. The helpers and
 * launcher callbacks write a message into the toast state, and ShowSnackbar at the bottom of the
 * Box reads it.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.KeepFocusXAlivePageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.KeepFocusxAlivePageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.theme.focusxBG
import com.selritro.focusx.theme.focusXTypography

import timber.log.Timber

/**
 * The page takes a nullable item list. A null or empty list still renders the title, the subtitle,
 * a fallback note and the bottom spacer. The back gesture and the title's back action both call
 * onBack.
 */
@Composable
fun FaqPageContent(
    itemList: List<KeepFocusXAlivePageItemModel>?,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Holds the text shown by ShowSnackbar. Launcher callbacks and request helpers set it after a
    // settings round trip or a failed launch.
    val toast = remember(1) { mutableStateOf("") }
    val uriHandler = LocalUriHandler.current
    // Plain startActivity calls in the guide helpers go through this activity.
    val activity = LocalContext.current as Activity
    // Stays null until onServiceConnected fires, and is set back to null on disconnect. Code that
    // reads it must accept null.
    val boundService = remember(context) { mutableStateOf<MyNotificationListenerService?>(null) }
    // Remembered per context, so bindService and unbindService in the effect below receive the
    // same connection instance. Unbinding works only with the exact object that was bound.
    val connection = remember(context) {
        object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, binder: IBinder) {
                // Casts the binder to the service's LocalBinder to reach the in-process service
                // instance. This works only for a binder returned by that service's own onBind.
                boundService.value = (binder as MyNotificationListenerService.LocalBinder).service
            }

            override fun onServiceDisconnected(className: ComponentName) {
                boundService.value = null
            }
        }
    }

    // Binds when the composable enters composition or when context or connection change. The
    // onDispose unbind pairs with that bind, so leaving the screen releases the binding instead of
    // leaking the connection.
    DisposableEffect(context, connection) {
        context.bindService(
            Intent(context, MyNotificationListenerService::class.java),
            connection, Context.BIND_AUTO_CREATE
        )
        onDispose {
            context.unbindService(connection)
        }
    }

    // Read during composition, so a change to boundService recomposes the page. The launcher
    // callback then sees the latest value, which may still be null if the bind has not completed.
    val service = boundService.value

    // Handles the return from the notification access settings screen. The ActivityResult is
    // ignored, and access is checked again directly. Only when access is now granted does it
    // update the BLOCK_NOTIFICATION switch through the view model with false and the bound
    // service, and report success.
    val launcherNotificationService =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            toast.value = if (!BlockNotificationPageUtils.hasNotificationAccess()) {
                context.getString(R.string.something_wrong_try_again)
            } else {
                blockNotificationPageViewModel.updateSwitchStatus(
                    SwitchIdentifier.BLOCK_NOTIFICATION,
                    false,
                    service
                )
                context.getString(R.string.success)
            }
        }
    // Handles the return from the battery optimization screen. As with notification access, the
    // result code is ignored and the permission is re-queried to choose between the success and
    // retry messages. No switch state changes here.
    val launcherBatterOptimization =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            toast.value = if (!BlockNotificationPageUtils.isBatterOptimizationPermissionGiven()) {
                context.getString(R.string.something_wrong_try_again)
            } else {
                context.getString(R.string.success)
            }
        }
    // Intercepts the system back press so it runs the same onBack as the title bar.
    BackHandler { onBack() }

    // The Box layers the snackbar over the scrolling column, so messages appear above the list
    // content.
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
        ) {
            PageTitleWhereAboutMessageShow(
                stringResource(R.string.keep_focusx_alive_faq_card_title),
                onBack = { onBack() }
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                item {
                    BlockNotificationPageUtils.InformationText(
                        stringResource(R.string.keep_focusx_alive_faq_card_sub_title),
                        modifier = Modifier.padding(horizontal = 12.dp)
                    )
                }
                // Adds one card per model when the list is present. A null list contributes no
                // cards.
                itemList?.let {
                    items(it) { item ->
                        KeepAliveDisplayItemView(
                            displayItemModel = item,
                            launcherNotificationService = launcherNotificationService,
                            launcherBatterOptimization = launcherBatterOptimization,
                            activity = activity,
                            uriHandler = uriHandler,
                            context = context,
                            toast = toast
                        )
                    }
                }
                // Fallback for a missing or empty list, so the lock-in-recents note still appears.
                // With a non-empty list, the note appears only inside a LOCK_APP_IN_RECENT card,
                // if the list has one.
                if (itemList.isNullOrEmpty()) {
                    item {
                        BlockNotificationPageUtils.InformationText(
                            stringResource(R.string.keep_focusx_alive_lock_recent_message_note),
                            modifier = Modifier.padding(horizontal = 12.dp),
                            fontSize = 12, lineHeight = 16
                        )
                    }
                }
                // Trailing space after the last item. Its size goes through
                // DisplayUnitConverterCompose like the other dimensions on this page.
                item {
                    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(34).dp))
                }
            }
        }
        ShowSnackbar(toast)
    }
}

/**
 * Renders one card with a title, a message, optional extras and a trailing arrow. The whole card
 * is clickable, and the click target depends on the model's identifier. Every branch receives the
 * shared toast state, so launch failures surface as a snackbar on the parent page.
 */
@Composable
private fun KeepAliveDisplayItemView(
    displayItemModel: KeepFocusXAlivePageItemModel,
    launcherNotificationService: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launcherBatterOptimization: ManagedActivityResultLauncher<Intent, ActivityResult>,
    activity: Activity,
    uriHandler: UriHandler,
    context: Context,
    toast: MutableState<String>
) {
    val cardBackGroundColor = colorResource(R.color.premium_feature_card_card)
    val shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp)
    // The clickable modifier comes after padding, so the touch area covers the card but not the
    // outer spacing around it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            )
            .clickable(
                onClick = {
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
                        "faq_card_${displayItemModel.identifier.name.lowercase()}"
                    )
                    when (displayItemModel.identifier) {
                        // The event label is "faq_card_" plus the lowercased identifier name. For
                        // example, BATTERY_OPTIMIZATION gives "faq_card_battery_optimization".
                        // Here, the notification access request goes through a launcher, so its
                        // result callback above rechecks access afterwards.
                        KeepFocusxAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE -> {
                            requestNotificationService(
                                launcherNotificationService,
                                context,
                                toast
                            )
                        }

                        // Also goes through a launcher, so the battery optimization permission is
                        // rechecked on return.
                        KeepFocusxAlivePageItemIdentifiers.BATTERY_OPTIMIZATION -> {
                            requestBatterOptimization(
                                launcherBatterOptimization,
                                context,
                                toast
                            )
                        }

                        // Starts an intent with no result handling. No success message follows,
                        // and only a launch failure sets the toast.
                        KeepFocusxAlivePageItemIdentifiers.AUTO_START -> {
                            requestYtGuideAutoStart(activity, context, toast)
                        }

                        KeepFocusxAlivePageItemIdentifiers.LOCK_APP_IN_RECENT -> {
                            requestYtGuideRecentAppLock(activity, context, toast)
                        }

                        // Opens the article through the URI handler, passing context and toast for
                        // error reporting.
                        KeepFocusxAlivePageItemIdentifiers.OTHER -> {
                            BlockNotificationPageUtils.openAppDontKillArticle(
                                uriHandler,
                                activity,
                                context,
                                toast
                            )
                        }
                        else -> {
                            // Identifiers without a branch, BATTERY_LEVEL among them, only log on
                            // tap.
                            Timber.d("==>>else")
                        }
                    }
                }
            ),
        shape = shape,
        backgroundColor = cardBackGroundColor
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Intrinsic minimum height makes the row as tall as its text column. That lets the
            // arrow Box below fill that height and center itself vertically against the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        start = DisplayUnitConverterCompose.getDP(24).dp,
                        top = DisplayUnitConverterCompose.getDP(16).dp,
                        end = DisplayUnitConverterCompose.getDP(24).dp,
                        bottom = DisplayUnitConverterCompose.getDP(16).dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight gives the text column all width not used by the arrow. The 24 end
                // padding keeps the text clear of it.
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
                        text = displayItemModel.title,
                        color = colorResource(id = R.color.white),
                        style = focusXTypography.body1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                            fontWeight = FontWeight.Bold
                        ),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(0).dp,
                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                            )
                    )
                    Text(
                        text = displayItemModel.message,
                        color = colorResource(id = R.color.sub_title_text_color),
                        style = focusXTypography.body1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                            fontWeight = FontWeight.Medium
                        ),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(4).dp,
                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                            )
                    )
                    // Only the battery optimization card has this extra link. Its own clickable
                    // handles the tap and reports "faq_battery_video". Otherwise the card's click
                    // would start the settings launcher instead of the guide.
                    if (displayItemModel.identifier == KeepFocusxAlivePageItemIdentifiers.BATTERY_OPTIMIZATION) {
                        Text(
                            text = stringResource(R.string.show_video),
                            color = colorResource(id = R.color.accent_color),
                            style = focusXTypography.body1.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                                fontWeight = FontWeight.Medium
                            ),
                            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(8).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                )
                                .clickable(
                                    onClick = {
                                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
                                            "faq_battery_video"
                                        )
                                        requestYtGuideBatteryOptimization(
                                            activity,
                                            context,
                                            toast
                                        )
                                    }
                                )
                        )
                    }
                    // The lock-in-recents card shows the same note used as the page fallback, in
                    // smaller text.
                    if (displayItemModel.identifier == KeepFocusxAlivePageItemIdentifiers.LOCK_APP_IN_RECENT) {
                        Text(
                            text = stringResource(R.string.keep_focusx_alive_lock_recent_message_note),
                            color = colorResource(id = R.color.sub_title_text_color),
                            style = focusXTypography.body1.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                                fontWeight = FontWeight.Medium
                            ),
                            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(8).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                )
                        )
                    }
                }
                // Every identifier except BATTERY_LEVEL gets a trailing arrow, rotated -90
                // degrees.
                if (displayItemModel.identifier != KeepFocusxAlivePageItemIdentifiers.BATTERY_LEVEL) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        DownArrowIcon(
                            size = DisplayUnitConverterCompose.getDP(30).dp,
                            rotate = -90f,
                            tint = R.color.about_message_color
                        )
                    }
                }
            }
        }
    }
}

/**
 * Launches the battery optimization permission intent through the launcher, so the page's callback
 * runs on return. An exception from launch, such as no activity handling the intent, is caught and
 * turned into the error message instead of crashing.
 */
private fun requestBatterOptimization(
    launcherBatterOptimization: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        launcherBatterOptimization.launch(
            BlockNotificationPageUtils.batteryOptimizationPermissionIntent()
        )
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Starts the intent from autoStartPermissionYtQueryIntent as a plain activity start, with nothing
 * waiting for a result. If startActivity throws, for example when no installed app handles the
 * intent, the same error string is shown.
 */
private fun requestYtGuideAutoStart(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(BlockNotificationPageUtils.autoStartPermissionYtQueryIntent())
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Same pattern with the intent from recentAppLockYtQueryIntent. Only a thrown exception produces a
 * message, and a successful start shows nothing.
 */
private fun requestYtGuideRecentAppLock(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(BlockNotificationPageUtils.recentAppLockYtQueryIntent())
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Called from the link text on the battery optimization card, not from the card's own click. It
 * starts the intent from batteryOptimizationYtQueryIntent and reports failures through the same
 * error string.
 */
private fun requestYtGuideBatteryOptimization(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(BlockNotificationPageUtils.batteryOptimizationYtQueryIntent())
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}
