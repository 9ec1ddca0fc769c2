/*
 * Shows a full-screen reminder page that displays one reminder's task text with an OK button at
 * the bottom. The page is closed in three ways: a local broadcast from elsewhere in the app, the
 * back button, or the OK button. Back and OK both stop the reminder service through
 * ReminderPageUtils before finishing the activity. The broadcast receiver is registered on first
 * composition and unregistered when the page leaves composition.
 */
package com.selritro.focusx.features.todoReminderPage.components

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.todoReminderPage.services.TaskReminderNotificationService
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/**
 * A null activeReminderData is allowed and shows an empty task line rather than failing.
 */
@Composable
fun TaskReminderPageContent(activeReminderData: RemindersItemModel?) {
    // The cast requires this composable to be hosted directly in an Activity; any other context
    // type throws ClassCastException here.
    val activity = LocalContext.current as Activity
    val mainViewModel = mavericksActivityViewModel<MainActivityViewModel, MainActivityState>()
    val context = LocalContext.current
    // Closes the page when another component broadcasts that it should go away
    val closeMainBroadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // runCatching swallows any exception from finish, so a close broadcast can never crash the
        // receiver callback.
        override fun onReceive(context: Context?, intent: Intent) {
            kotlin.runCatching {
                activity.finish()
            }
        }
    }

    // Keyed on Unit, this runs once, so the receiver is registered only with the instance from the
    // first composition. It listens only for the DISPLAY_PAGE_CLOSE action sent through the
    // in-process LocalBroadcastManager.
    LaunchedEffect(Unit) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(closeMainBroadCastReceiver, IntentFilter(TaskReminderNotificationService.ServiceAction.DISPLAY_PAGE_CLOSE))
    }

    // Also keyed on Unit, so onDispose captures the same first-composition receiver that was
    // registered above, keeping register and unregister paired.
    DisposableEffect(Unit) {
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(closeMainBroadCastReceiver)
        }
    }

    // The service is stopped before finish so the reminder does not keep running after the page is
    // gone. This is the same order the OK button uses.
    BackHandler {
        ReminderPageUtils.stopTaskReminderServiceFromDisplayPage()
        activity.finish()
    }

    // The Box layers two children: the column fills from the top, and the OK button is aligned to
    // the bottom and drawn over it.
    Box(
        modifier = Modifier
            .background(focusxBG)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(24).dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LottieLoadingView(
                    "reminder.json",
                    Modifier.size(DisplayUnitConverterCompose.getDP(50).dp),
                    1f
                )
                AutoSizeText(
                    text = stringResource(R.string.reminder),
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    ),
                    color = Color.White,
                    modifier = Modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(4).dp,
                        top = DisplayUnitConverterCompose.getDP(6).dp,
                        end = DisplayUnitConverterCompose.getDP(8).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                )
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp))

            // weight(1f) gives this box whatever column height the fixed spacers and header row
            // leave. The task text is then centred in that space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The Elvis fallback turns a missing reminder into an empty string, so the page
                // still renders.
                Text(
                    text = activeReminderData?.task ?: "",
                    modifier = Modifier.padding(
                        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(32).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    ),
                    color = Color.White
                )
            }


            // Leaves a fixed gap at the bottom of the column, near where the overlaid OK button is
            // drawn.
            Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(60).dp))



        }

        // The click handler is attached through the modifier chain passed to OrangeActionButton.
        // The label is passed as the second positional argument.
        OrangeActionButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(
                    all = DisplayUnitConverterCompose.getDP(26).dp
                )
                .clickable {
                    // Records the "reminder_ring_ok" event first, then repeats the back-button
                    // sequence: stop the service, then finish the activity.
                    ReminderPageUtils.amplitudeEventReminderPage("reminder_ring_ok")
                    ReminderPageUtils.stopTaskReminderServiceFromDisplayPage()
                    activity.finish()
                },
            stringResource(R.string.ok)
        )

    }

}
