/*
 * Shows a list of permission items, each a card with a title, a message and a switch, and lets the
 * user grant the permission an item stands for. Three activity-result launchers are registered
 * once in PermissionsRequiredPageContent and passed down to every row. Each launcher callback
 * checks the permission again through BlockNotificationPageUtils, asks the view model to reload
 * the items on success, and writes a success or failure message into the shared toast state that
 * ShowSnackbar reads. A DisposableEffect starts RequestedFeatureWatcher on the IO dispatcher with
 * a flag that is cleared on dispose. The three request helpers at the end start the actual
 * permission flows, and each reports its own failures through the same toast state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.CustomSwitch
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getDP as DP
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getSP as SP
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.theme.FocusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Screen body. itemList comes from the caller; this function only asks the view model to reload
 * it, so new rows appear only when the caller recomposes this screen with a new list.
 */
@Composable
fun PermissionsRequiredPageContent(
    itemList: List<PermissionRequiredPageItemModel>?,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    onBack: () -> Unit
) {

    // The scope is tied to this call site's composition and is cancelled when it leaves, so the
    // watcher coroutine launched from it is cancelled too, alongside the flag cleared in
    // onDispose.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The key is a constant, so this acts like a plain remember. Every handler on this screen, and
    // each request helper, reports to the user only by assigning a message here.
    val toast = remember(1) { mutableStateOf("") }
    // Set from the switch handlers before a request is launched and passed to
    // RequestedFeatureWatcher.
    val requestedFeature = remember { mutableStateOf("") }

    // The ActivityResult is not read. Success is decided by querying notification access after the
    // user returns, whatever result code the settings page gave back.
    val launcherNotificationService =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (BlockNotificationPageUtils.hasNotificationAccess()) {
                // Reloads the items so the row for this permission can show its new switch state
                // once the caller passes the updated list back in.
                blockNotificationPageViewModel.getPermissionRequiredPageItemList()
                toast.value = context.getString(R.string.success)
            } else {
                toast.value = context.getString(R.string.something_wrong_try_again)
            }
        }
    // The Boolean the RequestPermission contract returns is ignored as well; the permission is
    // queried again instead.
    val launcherPostNotification =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (BlockNotificationPageUtils.isPostNotificationPermissionGiven()) {
                blockNotificationPageViewModel.getPermissionRequiredPageItemList()
                toast.value = context.getString(R.string.success)
            } else {
                toast.value = context.getString(R.string.something_wrong_try_again)
            }
        }
    // Same pattern for drawing over other apps: ignore the result, query the permission, then
    // reload the items or report a failure.
    val launcherDrawOverOtherApp =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (BlockNotificationPageUtils.isDrawOverOtherAppPermissionGiven()) {
                blockNotificationPageViewModel.getPermissionRequiredPageItemList()
                toast.value = context.getString(R.string.success)
            } else {
                toast.value = context.getString(R.string.something_wrong_try_again)
            }
        }

    // Runs once per entry into composition. The flag is shared with RequestedFeatureWatcher on the
    // IO dispatcher and cleared in onDispose, so the watcher can see that the screen has left.
    DisposableEffect(key1 = Unit) {
        // A mutable box is used so the coroutine and onDispose hold the same object. Assigning a
        // new local Boolean in onDispose would not be seen by the watcher.
        val isScreenActive = Ref.BooleanRef()
        isScreenActive.element = true
        // Started on IO so the watcher's loop never runs on the main thread.
        scope.launch(Dispatchers.IO) {
            RequestedFeatureWatcher(isScreenActive, requestedFeature).watch()
        }
        onDispose {
            isScreenActive.element = false
        }
    }

    // While this screen is composed, the system back gesture is consumed here and handed to
    // onBack.
    BackHandler { onBack() }

    Box(modifier = Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
        ) {

            PageTitleWhereAboutMessageShow(
                stringResource(R.string.permission_required_page_title)
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                item {
                    Spacer(modifier = Modifier.height(DP(8).dp))
                }
                // A null list draws no rows at all. Rows are addressed by index with no keys, so
                // Compose identifies each row only by its position.
                if (itemList != null) {
                    items(itemList.size) {
                        PermissionRequiredDisplayItemView(
                            itemList[it],
                            context,
                            toast,
                            launcherNotificationService,
                            launcherPostNotification,
                            launcherDrawOverOtherApp,
                            requestedFeature
                        )
                    }
                }
                // Adds a third spacer when there is nothing to show. An empty or null list gives
                // three 8-unit spacers in a row, while a list of three items gives one spacer,
                // three cards, then one spacer.
                if (itemList.isNullOrEmpty()) {
                    item {
                        Spacer(modifier = Modifier.height(DP(8).dp))
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(DP(8).dp))
                }
            }
        }

        // Placed after the Column inside the Box, so the snackbar is drawn above the list.
        ShowSnackbar(toast)

    }
}

/**
 * One card per item. Its switch gets a PermissionRequiredDisplayItemAction built from the model,
 * all three launchers, the shared toast and requestedFeature.
 */
@Composable
internal fun PermissionRequiredDisplayItemView(
    model: PermissionRequiredPageItemModel,
    context: Context,
    toast: MutableState<String>,
    launcherNotificationService: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launcherPostNotification: ManagedActivityResultLauncher<String, Boolean>,
    launcherDrawOverOtherApp: ManagedActivityResultLauncher<Intent, ActivityResult>,
    requestedFeature: MutableState<String>,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DP(16).dp, vertical = DP(8).dp
            ),
        shape = RoundedCornerShape(DP(20).dp),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // IntrinsicSize.Min sizes the row to the smallest height its children need, so the
            // text column and the switch box share one row height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        start = DP(24).dp,
                        top = DP(16).dp,
                        end = DP(24).dp,
                        bottom = DP(16).dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text every bit of width the switch does not use. The
                // 24-unit end padding keeps long titles away from the switch.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = DP(0).dp,
                            top = DP(0).dp,
                            end = DP(24).dp,
                            bottom = DP(0).dp
                        )
                ) {
                    Text(
                        text = model.title,
                        modifier = Modifier
                            .padding(
                                start = DP(0).dp,
                                top = DP(0).dp,
                                end = DP(0).dp,
                                bottom = DP(0).dp
                            ),
                        color = colorResource(id = R.color.white),
                        style = FocusXTypography.body1.copy(
                            fontSize = SP(18).sp, fontWeight = FontWeight.Bold
                        ),
                        lineHeight = SP(22).sp
                    )
                    Text(
                        text = model.message,
                        modifier = Modifier
                            .padding(
                                start = DP(0).dp,
                                top = DP(4).dp,
                                end = DP(0).dp,
                                bottom = DP(0).dp
                            ),
                        color = colorResource(id = R.color.sub_title_text_color),
                        style = FocusXTypography.body1.copy(
                            fontSize = SP(15).sp,
                            fontWeight = FontWeight.Medium
                        ),
                        lineHeight = SP(22).sp
                    )
                }

                // The 8-unit top padding moves the switch down to line up with the title text.
                Box(
                    modifier = Modifier
                        .padding(
                            start = DP(0).dp, top = DP(8).dp, end = DP(0).dp, bottom = DP(0).dp
                        )
                ) {
                    // Toggling dispatches on the item's identifiers and records it in
                    // requestedFeature, which RequestedFeatureWatcher polls.
                    CustomSwitch(
                        50, model.isActive, PermissionRequiredDisplayItemAction(
                            model, requestedFeature, launcherPostNotification, context, toast,
                            launcherNotificationService, launcherDrawOverOtherApp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Shows the guide message first, then opens the settings page 4000 ms later. The try/catch covers
 * only building the message and posting the delayed task. Any exception thrown by the later launch
 * is absorbed by runCatching, so that failure produces no error message.
 */
internal fun requestDisplayOverOtherApp(
    launcherDisplayOverOtherApp: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        toast.value = context.getString(R.string.display_over_other_app_permission_guide)
        // give the user time to read the guide before opening the settings page
        Handler(Looper.getMainLooper()).postDelayed({
            runCatching {
                launcherDisplayOverOtherApp.launch(BlockNotificationPageUtils.drawOverOtherAppPermissionIntent())
            }
        }, 4000)
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * The value passed is the String input the RequestPermission contract takes, a permission name,
 * even though the helper that supplies it is named like an intent builder.
 */
internal fun requestPostNotification(
    launcherPostNotification: ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        // If launch throws, the user sees the generic permission error message and nothing is
        // retried.
        launcherPostNotification.launch(BlockNotificationPageUtils.postNotificationPermissionIntent())
    } catch (e: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Tries the specific notification-listener intent first. If that launch throws, it tries the
 * second intent. Only when both throw does the user see an error message.
 */
internal fun requestNotificationService(
    launcherNotificationService: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        launcherNotificationService.launch(BlockNotificationPageUtils.notificationAccessPermissionPageIntent())
    } catch (e: Exception) {
        // fall back to the generic notification access page
        try {
            launcherNotificationService.launch(BlockNotificationPageUtils.notificationAccessPermissionPageNormalIntent())
        } catch (e: Exception) {
            // Reached only after both intents failed to launch. The first exception is dropped and
            // never reported.
            toast.value = context.getString(R.string.notification_listener_permission_error)
        }
    }
}
