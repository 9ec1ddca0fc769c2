/*
 * Shows a full-screen prompt asking the user to grant notification listener access, with a button
 * that opens the system settings page for it. While the page is composed, a background loop checks
 * the permission once a second and restarts the main activity once it is granted. Separately, the
 * settings result callback reports success or a retry message through displayMessage. If neither
 * settings intent can be launched, an error text goes into snackbar state that ShowSnackbar
 * displays.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun NotificationAccessTurnOnPage(displayMessage: (String) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Holds the snackbar text; only the button's failure path writes to it, and ShowSnackbar at
    // the bottom reads it.
    val snackText = remember(1) { mutableStateOf("") }
    val activity = LocalContext.current as Activity

    // The callback runs when the user returns from the settings screen; it re-checks the
    // permission rather than trusting the result code, sending the retry text when access is still
    // missing.
    val activityResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                displayMessage.invoke(if (!BlockNotificationPageUtils.hasNotificationAccess()) context.getString(R.string.something_wrong_try_again) else {
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("notification_permission_success")
                    context.getString(R.string.success)
                })
            }
        )

    // Poll for the notification listener permission while this page is shown
    DisposableEffect(Unit) {
        // Local flag captured by the coroutine; onDispose clears it, so the loop stops at its next
        // check after the page leaves composition.
        var isRunning = true
        coroutineScope.launch(Dispatchers.IO) {
            while (isRunning) {
                Timber.d("notificationAccessPage==>>")
                // Runs on the IO dispatcher, so polling never blocks the UI thread.
                if (BlockNotificationPageUtils.hasNotificationAccess()) {
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("notification_permission_success")
                    MainActivityUtils.restartMainActivity()
                }
                // With a one-second pause, a grant made in settings is noticed within about a
                // second even if the result callback never fires.
                delay(1000)
            }
        }
        onDispose { isRunning = false }
    }

    Box(modifier = Modifier.background(focusxBG).fillMaxSize(), contentAlignment = Alignment.Center) {

        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
            item(content = NotificationAccessTurnOnPageItems.topSpacer)
            item(content = NotificationAccessTurnOnPageItems.message)
            item(content = NotificationAccessTurnOnPageItems.buttonSpacer)
            item {
                OrangeActionButton(
                    modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(26).dp).clickable {
                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("notification_permission")
                        // Tries the specific notification-access settings intent first and falls
                        // back to a general one if launching it throws.
                        try {
                            activityResultLauncher.launch(BlockNotificationPageUtils.notificationAccessPermissionPageIntent())
                        } catch (e: Exception) {
                            try {
                                activityResultLauncher.launch(BlockNotificationPageUtils.notificationAccessPermissionPageNormalIntent())
                            } catch (e: Exception) {
                                // Reached only when both launches throw; setting the state makes
                                // the snackbar show the error.
                                snackText.value = context.getString(R.string.notification_listener_permission_error)
                            }
                        }
                    },
                    text = stringResource(id = R.string.turn_on)
                )
            }
            item(content = NotificationAccessTurnOnPageItems.bottomSpacer)
        }
        // Receives this Box's scope and the snackText state filled by the button's failure path.
        ShowSnackbar(boxScope = this, toast = snackText)
    }
}
