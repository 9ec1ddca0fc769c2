/*
 * Shows a full-width dialog where the user types a keyword to whitelist for one app and confirms
 * it, after which the keyword goes to the view model. The caller owns the dialog's visibility
 * through showDialog. Dismissing the dialog, the title component's trailing action and a
 * successful add each set it to false. The typed text and the error message are remembered state
 * local to this composable. The error message is passed to ShowSnackbar at the bottom of the
 * dialog box, and a keyword is stored with the app's package name only if it is longer than two
 * characters after trimming.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.selritro.focusx.R
import com.selritro.focusx.commons.components.FocusXTextInput
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.dialogBackground
import com.selritro.focusx.theme.focusXTypography

@Composable
fun AddWhitelistKeywordPageContent(
    showDialog: MutableState<Boolean>,
    displayAppsItemModel: DisplayAppsItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel
) {
    val context = LocalContext.current
    // Holds the validation error passed to ShowSnackbar. It stays empty until a too-short keyword
    // is submitted. The constant key 1 never changes, so this state is created once each time the
    // composable enters composition and then survives recompositions.
    val toast = remember(1) {
        mutableStateOf("")
    }
    // The MutableState itself is handed to FocusXTextInput, so typing updates this value and the
    // click handler below reads the latest text from it.
    val enteredKeyword = remember(1) {
        mutableStateOf(TextFieldValue(""))
    }
    // Turning off the platform default width lets the Box's fillMaxWidth and 16-unit padding
    // decide how wide the dialog is.
    val properties = DialogProperties(usePlatformDefaultWidth = false)
    Dialog(
        onDismissRequest = {
            showDialog.value = false
        },
        properties
    ) {
        // Padding comes before background in the modifier chain, so the rounded dialog background
        // is drawn inside the 16-unit margin and the margin itself stays transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DisplayUnitConverterCompose.getDP(16).dp)
                .background(
                    dialogBackground,
                    RoundedCornerShape(DisplayUnitConverterCompose.getDP(12).dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The trailing lambda sets showDialog to false, which closes the dialog just as
                // onDismissRequest does.
                PageTitleWhereAboutMessageShow(
                    title = stringResource(R.string.add_white_list_keyword_page_title)
                ) {
                    showDialog.value = false
                }
                Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
                // Every occurrence of "123" in the message resource is replaced with the selected
                // app's name.
                Text(
                    text = stringResource(R.string.add_white_list_keyword_page_message)
                        .replace("123", displayAppsItemModel.appName),
                    modifier = Modifier.padding(
                        horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    color = Color.White,
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp
                    )
                )
                Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(24).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(24).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp,
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The background colour is resolved from resources here, while the dialog box
                    // uses the theme's dialogBackground colour.
                    FocusXTextInput(
                        stringResource(R.string.add_white_list_keyword_page_text_hint),
                        enteredKeyword,
                        KeyboardType.Text,
                        textAlign = TextAlign.Start,
                        backgroundColor = colorResource(id = R.color.bg_blue_dark_overlay_dark)
                    )
                }
                Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp))
                OrangeActionButton(
                    Modifier
                        .padding(
                            DisplayUnitConverterCompose.getDP(0).dp
                        )
                        .clickable {
                            // Surrounding whitespace is trimmed before the length check, so the
                            // same trimmed text is both checked and stored. For example, "  ab "
                            // trims to "ab", which has length 2 and fails, while " abc" trims to
                            // "abc" and passes.
                            val keyword = enteredKeyword.value.text.trim()
                            // A keyword of two characters or fewer sets the error message and
                            // leaves the dialog open with the typed text kept.
                            if (keyword.length <= 2) {
                                toast.value = context.getString(R.string.add_whitelist_keyword_text_limit_error)
                            } else {
                                // The dialog is hidden before the keyword is handed to the view
                                // model. Both happen in the same click, so the order has no
                                // visible effect on the user.
                                showDialog.value = false
                                blockNotificationPageViewModel.addWhiteListKeyword(
                                    WhiteListKeywordItemModel(
                                        packageName = displayAppsItemModel.packageName,
                                        keyword = keyword
                                    )
                                )
                            }
                        },
                    text = stringResource(R.string.add),
                    textSize = DisplayUnitConverterCompose.getSP(16).sp,
                    buttonHeight = DisplayUnitConverterCompose.getDP(32).dp,
                )
                Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
            }
            // ShowSnackbar comes after the Column inside the Box, so it is drawn on top of the
            // dialog content. It receives the toast state rather than a plain string.
            ShowSnackbar(toast)
        }
    }
}
