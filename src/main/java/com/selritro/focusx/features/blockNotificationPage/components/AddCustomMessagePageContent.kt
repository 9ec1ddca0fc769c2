/*
 * Builds the screen where the user edits a custom notification-count message and saves it through
 * the view model. The top-level composable reads the current message from the view-model state,
 * seeds a text-field state with it and hands that state to the private card, whose input writes
 * typed text back into it. The bottom overlay's button reads the same state when tapped. The
 * overlay and snackbar sit over the scrolling list inside one Box.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.FocusXTextInput
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

@Composable
fun AddCustomMessagePageContent(blockNotificationPageViewModel: BlockNotificationPageViewModel, onBack : () -> Unit) {
    val context= LocalContext.current
    // Holds the text shown by ShowSnackbar; it stays empty until the action button sets it after
    // saving.
    var toast= remember { mutableStateOf("") }
    // Subscribes to this one state property, so the composable recomposes when that value changes.
    val notificationCountCustomMessage by blockNotificationPageViewModel.collectAsState(prop1 = BlockNotificationPageState::notificationCountCustomMessage)
    // remember without keys runs its initializer only on first composition, so the field is seeded
    // from whatever the property yields then, or from an empty string when it yields null. Later
    // state changes do not overwrite what the user has typed.
    val enteredMessage = remember {mutableStateOf(TextFieldValue(notificationCountCustomMessage()?:""))}

    // Routes the system back gesture to the same callback as the title's back arrow, so both leave
    // without saving.
    BackHandler(onBack = onBack)
    // Children of this Box are stacked in declaration order, so the button overlay and the
    // snackbar are drawn above the column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()) {
            PageTitleWhereAboutMessageShow(
                title = stringResource(id = R.string.notification_count_custom_message_card_title),
                onBack = onBack
            )
            LazyColumn(modifier = Modifier.fillMaxWidth()){
                item {
                    Spacer(modifier = Modifier
                        .size(Dp(DisplayUnitConverterCompose.getDP(24))))
                }
                item {
                    AddNoteItemView(modifier = Modifier, enteredMessage = enteredMessage)
                }

                // This trailing 100-unit gap matches the 100-unit height of the bottom overlay. It
                // lets the card scroll clear of the button instead of staying beneath it.
                item {
                    Spacer(modifier = Modifier
                        .size(Dp(DisplayUnitConverterCompose.getDP(100))))
                }

            }
        }

        // The overlay is aligned to the bottom of the outer Box rather than placed in the column,
        // so the button stays in place while the list scrolls.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(Dp(DisplayUnitConverterCompose.getDP(100)))
            .align(Alignment.BottomCenter)
            .background(colorResource(id = R.color.bg_blue_dark_overlay)), contentAlignment= Alignment.Center){
            OrangeActionButton(
                modifier = Modifier
                    .padding(
                        Dp(DisplayUnitConverterCompose.getDP(0))
                    )
                    .clickable {
                        // On tap, the handler logs the event, saves the field's current text, sets
                        // the snackbar text and then leaves the page. The text is saved as typed,
                        // including an empty string.
                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("add_custom_message")

                        blockNotificationPageViewModel.addCustomMessage(enteredMessage.value.text)
                        toast.value = context.getString(R.string.notification_count_custom_message_success_text)
                        onBack()
                    },
                text = stringResource(id = R.string.continue_tag),
            )
        }
        // Shows the text held in toast and is declared last so it draws above everything else in
        // the Box.
        ShowSnackbar(toast)
    }

}

/**
 * Renders the editing card: a title, a description and a text input bound to the caller's
 * enteredMessage state, so each edit lands in the state that the parent's button reads. The
 * caller's modifier is applied to the card and, with extra top padding, to both Text items.
 */
@Composable
private fun AddNoteItemView(modifier: Modifier, enteredMessage : MutableState<TextFieldValue>) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dp(DisplayUnitConverterCompose.getDP(16)), vertical = Dp(DisplayUnitConverterCompose.getDP(8))),
        shape = RoundedCornerShape(Dp(DisplayUnitConverterCompose.getDP(20))),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dp(DisplayUnitConverterCompose.getDP(24)), vertical = Dp(DisplayUnitConverterCompose.getDP(16)))
        ) {
            Text(
                text = stringResource(id = R.string.notification_count_custom_message_card_title),
                style = focusXTypography.body1.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                    fontWeight = FontWeight.Bold
                ),
                color = colorResource(id = R.color.white),
                modifier = modifier.padding(
                    start = Dp(DisplayUnitConverterCompose.getDP(0)),
                    top = Dp(DisplayUnitConverterCompose.getDP(4)),
                    end = Dp(DisplayUnitConverterCompose.getDP(0)),
                    bottom = Dp(DisplayUnitConverterCompose.getDP(0))
                ),
                lineHeight = DisplayUnitConverterCompose.getSP(22).sp
            )

            // Description
            Text(
                text = stringResource(id = R.string.notification_count_custom_message_card_message_in),
                style = focusXTypography.body1.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = DisplayUnitConverterCompose.getSP(15).sp
                ),
                color = colorResource(id = R.color.sub_title_text_color),
                modifier = modifier.padding(
                    start = Dp(DisplayUnitConverterCompose.getDP(0)),
                    top = Dp(DisplayUnitConverterCompose.getDP(4)),
                    end = Dp(DisplayUnitConverterCompose.getDP(0)),
                    bottom = Dp(DisplayUnitConverterCompose.getDP(0))
                ),
                lineHeight = DisplayUnitConverterCompose.getSP(22).sp
            )

            // Separates the description from the input field.
            Spacer(modifier = Modifier.size(Dp(DisplayUnitConverterCompose.getDP(24))))

            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dp(DisplayUnitConverterCompose.getDP(0)),
                    top = Dp(DisplayUnitConverterCompose.getDP(0)),
                    end = Dp(DisplayUnitConverterCompose.getDP(0)),
                    bottom = Dp(DisplayUnitConverterCompose.getDP(0))
                ), contentAlignment = Alignment.Center){
                // Receives the MutableState itself rather than its value, so the input both shows
                // and updates the shared text.
                FocusXTextInput(hintText = stringResource(id = R.string.notification_count_custom_message_hint),enteredText=enteredMessage, keyboardType = KeyboardType.Text, textAlign = TextAlign.Start, backgroundColor = colorResource(id = R.color.bg_blue_dark_overlay_dark),)
            }
        }
    }
}
