/*
 * Turns tagged strings into AnnotatedString, styling the text between each tag pair and dropping
 * the tags. Both public functions call one parser with their own tag and SpanStyle.
 */
package com.selritro.focusx.theme.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * Text between <b> and </b> is bold; the tags are dropped.
 */
fun parseBold(text: String): AnnotatedString = parseTagged(text, "b", SpanStyle(fontWeight = FontWeight.Bold))

/**
 * Text between <bc> and </bc> is bold in the given color; the tags are dropped.
 */
fun String.parseBoldColor(color: Color): AnnotatedString =
    parseTagged(this, "bc", SpanStyle(fontWeight = FontWeight.Bold, color = color))

private fun parseTagged(text: String, tag: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
    val open = "<$tag>"
    val close = "</$tag>"
    var rest = text
    while (true) {
        val start = rest.indexOf(open)
        // The close tag is searched only after the open tag, so an open tag with no close stops
        // the loop and stays as literal text. Example: "a<b>x</b>c" gives "a", bold "x", then "c".
        val end = if (start < 0) -1 else rest.indexOf(close, start + open.length)
        if (end < 0) break
        append(rest.substring(0, start))
        withStyle(style) { append(rest.substring(start + open.length, end)) }
        rest = rest.substring(end + close.length)
    }
    append(rest)
}
