/*
 * Shows a full-width modal dialog that asks the user to rate the app, with a message built from
 * the blocked-notification count, a rating widget, an illustration and a "maybe later" link. The
 * caller owns visibility through showRatingDialog, and the dismiss request, picking a rating and
 * the "maybe later" link each set it to false. Picking a rating records the rating-given status in
 * SwitchStatusValues from a coroutine and logs an event. It then sends ratings of 4 and up to the
 * store listing and lower ones to a support email. Messages for the user go through toastMessage,
 * which the snackbar drawn over the dialog content reads.
 */
package com.selritro.focusx.features.ratingPage

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.FocusXRatingView
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.profilePage.utils.ProfilePageUtils
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.dialogBackground
import com.selritro.focusx.theme.focusXTypography
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun RatingPageHome(showRatingDialog: MutableState<Boolean>, blockNotificationCount: Int) {
    // The remember key is a constant, so this state lives for as long as the dialog stays
    // composed; it starts at 0 and is fed back into the rating view as its defaultValue.
    val selectedRating = remember(2) { mutableStateOf(0) }
    val context = LocalContext.current
    // Shared with ShowSnackbar below and written only by the rating callback, either with the
    // low-rating message or with whatever text composeSupportEmail reports.
    val toastMessage = remember(1) { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Turning off the platform default width lets the Box's fillMaxWidth stretch across the
    // screen, with only the 24 padding inset.
    val dialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // A dismiss request from Compose's Dialog only clears the caller's flag, so the caller must
    // stop composing this dialog when the flag turns false.
    Dialog(
        onDismissRequest = {
            showRatingDialog.value = false
        }, properties = dialogProperties
    ) {
        // Padding comes before background in the modifier chain, so the rounded dialog background
        // is drawn inset by 24 from the window edges and not under the margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DisplayUnitConverterCompose.getDP(24).dp)
                .background(
                    color = dialogBackground, shape = RoundedCornerShape(
                        DisplayUnitConverterCompose.getDP(12).dp
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(30).dp))
                // The blocked count is merged into the localized message by RatingPageUtils before
                // display.
                Text(
                    text = RatingPageUtils.withBlockedCount(stringResource(R.string.rating_page_message), blockNotificationCount),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(
                                16
                            ).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    color = Color.White,
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    ),
                    lineHeight = DisplayUnitConverterCompose.getSP(24).sp
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(24).dp))

                FocusXRatingView(modifier = Modifier.padding(
                    horizontal = DisplayUnitConverterCompose.getDP(
                        24
                    ).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp
                ), defaultValue = selectedRating.value){ value ->
                    Timber.d("==>>$value")
                    selectedRating.value = value
                    // The status write runs without being awaited, so the dialog closes and the
                    // redirect starts before it completes.
                    scope.launch {
                        SwitchStatusValues.setRatingGivenStatus(1)
                    }
                    showRatingDialog.value = false
                    // The event name carries the chosen value, so a pick of 3 logs "rating_3".
                    RatingPageUtils.amplitudeEventRatingPage("rating_$value")
                    // The threshold splits the redirect: a value of 4 or more opens the store
                    // page, while 3, for example, falls to the support-email branch.
                    if (value >= 4) ProfilePageUtils.openFocusXOnPlayStore(context)
                    else {
                        // The low-rating text is set first, and the composeSupportEmail callback
                        // may then overwrite it with its own message.
                        toastMessage.value = context.getString(R.string.low_rating_message)
                        ProfilePageUtils.composeSupportEmail(context) {
                            toastMessage.value = it
                        }
                    }
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(24).dp))

                Image(
                    painter = painterResource(id = R.drawable.bg_rating),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(180).dp)
                        .padding(DisplayUnitConverterCompose.getDP(0).dp)
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(36).dp))

                Text(
                    text = stringResource(id = R.string.may_be_later).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(
                                16
                            ).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp
                        )
                        .clickable {
                            // The event is logged before the flag is cleared, so the tap is still
                            // recorded even though the dialog leaves composition right after.
                            RatingPageUtils.amplitudeEventRatingPage("may_be_later")
                            showRatingDialog.value = false
                        },
                    color = accentColor,
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = DisplayUnitConverterCompose.getSP(30).sp
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(30).dp))
            }
            // Composed inside the Box scope after the Column, so the snackbar is laid over the
            // dialog content, not stacked below it.
            ShowSnackbar(this, toastMessage)
        }
    }
}
