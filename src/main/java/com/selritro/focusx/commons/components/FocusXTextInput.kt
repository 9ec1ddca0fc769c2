/*
 * Draws a rounded, filled text-entry box whose text lives in a MutableState owned by the caller,
 * optionally limits its length, and reports each edit through an optional callback. An outer Box
 * sets size, background and alignment, and an inner Material TextField draws white text on a
 * transparent fill with hidden indicator lines. Each edit goes from onValueChange into enteredText
 * and then to the callback.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * The caller must keep enteredText across recompositions, because this function only reads and
 * writes it. A maxChar of 0 means no length limit.
 */
@Composable
fun FocusXTextInput(
    hintText: String,
    enteredText: MutableState<TextFieldValue>,
    keyboardType: KeyboardType = KeyboardType.Text,
    fontSize: TextUnit = DisplayUnitConverterCompose.getSP(18).sp,
    textAlign: TextAlign = TextAlign.Center,
    maxChar: Int = 0,
    isMoreSpace: Boolean = false,
    boxRoundRadius: Dp = DisplayUnitConverterCompose.getDP(12).dp,
    backgroundColor: Color = colorResource(id = R.color.focus_mode_home_tag_bg),
    text: ((String) -> Unit)? = null
) {
    // Any exception thrown while building the body is caught and dropped, so the composable emits
    // nothing instead of failing.
    runCatching {
        // Holds a color resource id, not a Color, and is remembered so it survives recomposition.
        val border = remember { mutableStateOf(R.color.focus_time_unselect_text) }
        var boxModifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
        if (isMoreSpace) {
            // Replaces the default modifier instead of adding to it, so wrapContentHeight is
            // dropped and the box is at least 150 converted dp tall.
            boxModifier = Modifier

                .heightIn(min = DisplayUnitConverterCompose.getDP(150).dp)
                .fillMaxWidth()
        }
        // The background comes before the padding, so the rounded fill also covers the 8 dp
        // horizontal inset.
        Box(
            modifier = boxModifier
                .background(backgroundColor, RoundedCornerShape(boxRoundRadius))
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                ),
            contentAlignment = if (isMoreSpace) Alignment.TopStart else Alignment.CenterStart
        ) {
            var textModifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // Switches the stored id to accent_color on focus and back to
                    // focus_time_unselect_text when focus is lost.
                    if (it.isFocused)
                        border.value = R.color.accent_color
                    else
                        border.value = R.color.focus_time_unselect_text
                }
            TextField(value = enteredText.value, onValueChange = { newText ->
                // A maxChar of 0 means the length is not limited
                if (maxChar == 0) {
                    enteredText.value = newText
                } else {
                    // An edit that is too long is ignored and the previous value stays. For
                    // example, with maxChar 4 and "abcd", typing "e" gives "abcde", which is
                    // length 5, so it is rejected. The callback still runs and gets "abcd". A
                    // negative maxChar rejects every edit.
                    if (newText.text.length <= maxChar)
                        enteredText.value = newText
                }
                text?.invoke(enteredText.value.text)
            },
                modifier = textModifier,
                readOnly = false,
                placeholder = {
                    Text(
                        text = hintText,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = fontSize,
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1

                    )
                },

                isError = false,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = keyboardType
                ),
                singleLine = false,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
        }
    }
}
