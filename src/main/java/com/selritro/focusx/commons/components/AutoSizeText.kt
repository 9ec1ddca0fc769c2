/*
 * Each oversized layout updates textStyle, which recomposes the Text and lays it out again, so the
 * shrinking loop runs through composition until onTextLayout sees no overflow.
 */
package com.selritro.focusx.commons.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified

/**
 * One-line text that shrinks its font by 10% steps until it fits the width; it is drawn only once
 * it fits, so the oversized first passes never flash.
 */
@Composable
fun AutoSizeText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Both states are keyed on text and style, so new text or a new base style starts again from
    // the full size, hidden.
    var textStyle by remember(text, style) { mutableStateOf(style) }
    var readyToDraw by remember(text, style) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        color = color,
        style = textStyle,
        maxLines = 1,
        softWrap = false,
        onTextLayout = { result ->
            if (result.didOverflowWidth && textStyle.fontSize.isSpecified) {
                // Each step keeps 90%, e.g. 20sp becomes 18, then 16.2, then 14.58; an unspecified
                // size has no value to scale, so it goes straight to the drawing branch.
                textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9f)
            } else {
                readyToDraw = true
            }
        }
    )
}
