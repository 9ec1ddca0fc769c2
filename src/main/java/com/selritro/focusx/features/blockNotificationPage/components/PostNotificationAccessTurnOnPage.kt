/*
 * Shows a full-screen prompt asking the user to grant the post-notification permission, with a
 * button that starts the system permission request. The request result is judged by querying the
 * permission again through BlockNotificationPageUtils, not by the granted flag, and the outcome
 * text goes to the caller through displayMessage. Separately, a coroutine started when the page
 * enters composition polls the permission and restarts the main activity once it is granted.
 * Errors from starting the request appear in a local snackbar driven by a shared string state.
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

/**
 * displayMessage receives the localized outcome text each time the permission dialog returns; this
 * page does not display that text itself.
 */
@Composable
fun PostNotificationAccessTurnOnPage(
    displayMessage: (String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val localContext = LocalContext.current
    // Snackbar text stays empty until launching the request fails; the constant key means this
    // state is created once and kept across recompositions, and ShowSnackbar reads the same state
    // object.
    val snackText = remember(1) { mutableStateOf("") }
    val activity = (LocalContext.current as Activity)

    // isGranted is ignored, so both the success and failure messages depend only on the utility's
    // fresh permission check.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        val message = if (!BlockNotificationPageUtils.isPostNotificationPermissionGiven()) {
            localContext.getString(R.string.something_wrong_try_again)
        } else {
            // The same success event name is also sent from the polling loop, so one grant can be
            // recorded by both paths.
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
                "post_notification_permission_success"
            )
            localContext.getString(R.string.success)
        }
        displayMessage(message)
    }

    DisposableEffect(Unit) {
        // A plain local flag captured by the coroutine; onDispose clears it, and the loop sees the
        // change at its next check, up to one second later.
        var isVisible = true
        // Poll once a second while the page is shown; restart the main activity once permission is granted.
        scope.launch(Dispatchers.IO) {
            while (isVisible) {
                Timber.d("postNotificationAccessPage==>>")
                // The check runs on the IO dispatcher; after a restart call the loop keeps going
                // and ends only when isVisible becomes false.
                if(BlockNotificationPageUtils.isPostNotificationPermissionGiven()){
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("post_notification_permission_success")
                    MainActivityUtils.restartMainActivity()
                }
                delay(1000)
            }
        }
        onDispose {
            isVisible = false
        }
    }
    Box(
        modifier = Modifier
            .background(focusxBG)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = {
            LazyColumn(
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    item(content = postNotificationAccessTurnOnPageTopSpacer)
                    item(content = postNotificationAccessTurnOnPageMessage)
                    item(content = postNotificationAccessTurnOnPageButtonSpacer)
                    item {
                        OrangeActionButton(
                            text = stringResource(R.string.turn_on),
                            modifier = Modifier
                                .padding(DisplayUnitConverterCompose.getDP(26).dp)
                                .clickable {
                                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
                                        "post_notification_permission"
                                    )
                                    try {
                                        // The RequestPermission contract takes a permission name
                                        // string, so the value returned by
                                        // postNotificationPermissionIntent is passed as that
                                        // input.
                                        launcher.launch(BlockNotificationPageUtils.postNotificationPermissionIntent())
                                    } catch (e: Exception) {
                                        // An exception from launch is shown in the local snackbar
                                        // and does not reach the caller through displayMessage.
                                        snackText.value = localContext.getString(
                                            R.string.notification_listener_permission_error
                                        )
                                    }
                                }
                        )
                    }
                    item(content = postNotificationAccessTurnOnPageBottomSpacer)
                }
            )
            ShowSnackbar(snackText)
        })
}
