/*
 * Shows a full-width modal alert whose visibility is driven entirely by a caller-owned
 * MutableState<Boolean>. While the flag is false the composable draws nothing, and every way of
 * closing the dialog sets the flag back to false. The content is a column with an optional header
 * (icon plus title), a message, and a right-aligned row holding a cancel text button and an action
 * text button. All sizes pass through getDP/getSP before being turned into dp/sp.
 */
package com.selritro.focusx.commons.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getDP
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getSP
import com.selritro.focusx.theme.dialogBackground
import com.selritro.focusx.theme.focusXTypography

import splitties.init.appCtx

/**
 * The actionButton default is read from appCtx only when a caller omits it. An empty title hides
 * the whole header, including the icon. A null isSubmitClick makes the action button behave like
 * cancel.
 */
@Composable
fun FocusXAlertDialog(
    @DrawableRes icon: Int? = null,
    title: String = "",
    actionButton: String = appCtx.getString(R.string.ok),
    message: String,
    showAlertDialog: MutableState<Boolean>,
    isSubmitClick: (() -> Unit)?,
) {
    // Returning early composes no Dialog at all, so the dialog appears on the next recomposition
    // after the caller sets the flag to true.
    if (!showAlertDialog.value) return
    // The dialog is hidden by clearing the shared flag, so a back press or an outside tap closes
    // it the same way the buttons do. Turning off the platform default width lets fillMaxWidth
    // below span the window.
    Dialog(
        onDismissRequest = {
            showAlertDialog.value = false
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)

    ) {

        // Modifier order matters here: the first padding leaves a 16-unit margin outside the
        // rounded background, and the second gives 20 units of inner spacing inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(getDP(16).dp)
                .background(dialogBackground, RoundedCornerShape(getDP(12).dp))
                .padding(getDP(20).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header
            if (title.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is drawn only inside the title row, so passing an icon with an
                    // empty title shows nothing.
                    icon?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = null,
                            modifier = Modifier.size(getDP(40).dp),
                            contentScale = ContentScale.FillBounds
                        )
                        Spacer(modifier = Modifier.size(getDP(8).dp))
                    }
                    Text(
                        text = title,
                        color = Color.White,
                        style = focusXTypography.h5.copy(
                            fontSize = getSP(22).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                // This gap under the header exists only when a title is shown; otherwise the
                // message starts at the top.
                Spacer(modifier = Modifier.fillMaxWidth().height(getDP(8).dp))
            }

            // Message
            Text(
                text = message,
                color = Color.White,
                style = focusXTypography.h5.copy(
                    fontSize = getSP(15).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    lineHeight = getSP(22).sp,
                )
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(getDP(24).dp))
            // Arrangement.End pushes both buttons to the right edge. The fixed spacers give 20
            // units at each side and 40 units between the cancel and action labels.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                //Buttons area
                Spacer(modifier = Modifier.size(getDP(20).dp, getDP(0).dp))

                Text(
                    text = stringResource(id = R.string.cancel).uppercase(),
                    modifier = Modifier.clickable {
                        // Cancel only hides the dialog and never calls isSubmitClick.
                        showAlertDialog.value = false
                    },
                    color = colorResource(id = R.color.accent_color),
                    style = focusXTypography.h5.copy(
                        fontSize = getSP(16).sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(modifier = Modifier.size(getDP(40).dp, getDP(0).dp))
                Text(
                    text = actionButton.uppercase(),
                    modifier = Modifier.clickable {
                        // The flag is cleared before the callback runs, so a callback that sets it
                        // to true again leaves the dialog showing.
                        showAlertDialog.value = false
                        isSubmitClick?.invoke()
                    },
                    color = colorResource(id = R.color.accent_color),
                    style = focusXTypography.h5.copy(
                        fontSize = getSP(16).sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(modifier = Modifier.size(getDP(20).dp, getDP(0).dp))
            }
        }
    }
}
