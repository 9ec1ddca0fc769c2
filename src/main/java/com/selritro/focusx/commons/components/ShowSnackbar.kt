/*
 * Turns a shared MutableState<String> into a snackbar trigger: any writer sets the text, the
 * effect shows it and writes it back to empty. The host is anchored to the bottom of the enclosing
 * Box, which is why this is a BoxScope extension, and each snackbar gets the dialog colours, an
 * optional leading icon and an upper-cased action.
 */
package com.selritro.focusx.commons.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.dialogBackground
import com.selritro.focusx.theme.focusXTypography

/**
 * Shows text.value at the bottom of the Box whenever it becomes non-empty, then clears it, so the
 * same message can be shown again. actionHandler gets the shown message when the action is tapped.
 */
@Composable
fun BoxScope.ShowSnackbar(
    text: MutableState<String>,
    actionLabel: String? = null,
    @DrawableRes iconRes: Int? = null,
    actionHandler: ((String) -> Unit)? = null,
) {
    // The host state is remembered without keys, so it survives recompositions and keeps the
    // snackbar on screen while the effect waits.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on text.value, the effect restarts on every change; a new message arriving while one
    // is shown cancels the running effect, so that run's reset to empty is skipped.
    LaunchedEffect(text.value) {
        val message = text.value
        if (message.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or its action tapped; with a
            // null actionLabel there is no action button.
            val result = snackbarHostState.showSnackbar(message, actionLabel)
            if (result == SnackbarResult.ActionPerformed) {
                actionHandler?.invoke(message)
            }
            // Resetting changes the key once more; that run sees an empty message and does
            // nothing, but it lets the next identical message count as a change.
            text.value = ""
        }
    }
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.align(Alignment.BottomCenter)
    ) { data ->
        Snackbar(
            modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(16).dp),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(12).dp),
            backgroundColor = dialogBackground,
            action = data.actionLabel?.let { label ->
                {
                    // performAction resumes showSnackbar with ActionPerformed, which is what
                    // routes the tap to actionHandler above.
                    TextButton(onClick = { data.performAction() }) {
                        Text(
                            text = label.uppercase(),
                            color = accentColor,
                            style = focusXTypography.button.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                iconRes?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp)
                    )
                    Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
                }
                Text(
                    text = data.message,
                    color = Color.White,
                    style = focusXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp)
                )
            }
        }
    }
}

/**
 * Same as [ShowSnackbar] for callers that hand over their Box scope.
 */
@Composable
fun ShowSnackbar(boxScope: BoxScope, toast: MutableState<String>) {
    // with puts boxScope in receiver position so the BoxScope extension can be called; no action
    // label, icon or handler are passed.
    with(boxScope) { ShowSnackbar(toast) }
}
