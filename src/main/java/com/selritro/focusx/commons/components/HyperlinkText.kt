/*
 * Shows a block of text in which each string in linkText is styled as a link and tagged with a
 * "URL" annotation holding that string. A tap looks up the annotation under the tapped character
 * and sends the tagged string through the phone, email and URL checks in
 * BlockNotificationPageUtils, in that order, to start a dialer, mail or browser intent. A tap on
 * plain text, or on a tag that passes none of the checks, goes to onTextClick.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.theme.ceraRoundedPro
import com.selritro.focusx.theme.focusXTypography

import timber.log.Timber

@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: List<String>,
    linkTextColor: Color = Color.Blue,
    linkTextFontWeight: FontWeight = FontWeight.Medium,
    linkTextDecoration: TextDecoration = TextDecoration.Underline,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontColor: Color = Color.White,
    fontWeight: FontWeight = FontWeight.Medium,
    lineHeight: TextUnit =
        DisplayUnitConverterCompose.getSP(
            22,
        ).sp,
    onTextClick: (() -> Unit)? = null,
) {
    val annotatedString =
        AnnotatedString.Builder().run {
            append(fullText)
            for (link in linkText) {
                // Only the first occurrence of each link string in fullText is styled and tagged.
                val startIndex = fullText.indexOf(link)
                val endIndex = startIndex + link.length
                addStyle(
                    style =
                        SpanStyle(
                            color = linkTextColor,
                            fontSize = fontSize,
                            fontWeight = linkTextFontWeight,
                            fontFamily = ceraRoundedPro,
                            letterSpacing = DisplayUnitConverterCompose.getSP(0.5f).sp,
                            textDecoration = linkTextDecoration,
                        ),
                    start = startIndex,
                    end = endIndex,
                )

                // The annotation carries the link text itself, which the click handler later
                // classifies as phone, email or URL.
                addStringAnnotation(
                    tag = "URL",
                    annotation = link,
                    start = startIndex,
                    end = endIndex,
                )
            }

            // With Color.Unspecified this span keeps the link colors and the base fontColor, so in
            // effect it only applies fontSize across the whole text.
            addStyle(
                style =
                    SpanStyle(
                        color = Color.Unspecified,
                        fontSize = fontSize,
                    ),
                0,
                fullText.length,
            )
            toAnnotatedString()
        }

    // The context is read during composition so the click lambda can use its packageManager and
    // startActivity later.
    val context = LocalContext.current

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style =
            focusXTypography.body1.copy(
                color = fontColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                lineHeight = lineHeight,
            ),
    ) { offset ->
        val annotations = annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()
        // The range offset..offset returns the annotations covering the tapped character; if link
        // ranges overlap, the first one wins.
        annotations?.let {
            // The order of checks matters: a string that passes more than one check is handled by
            // the first one, phone before email before URL.
            if (BlockNotificationPageUtils.isValidMobile(it.item)) {
                val dialerIntent = BlockNotificationPageUtils.phoneDialerIntent(it.item)
                // The activity starts only when some app can handle the intent; otherwise the tap
                // does nothing and onTextClick is not called.
                if (dialerIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(dialerIntent)
                }
            } else if (BlockNotificationPageUtils.isValidEmail(it.item)) {
                val mailIntent = BlockNotificationPageUtils.composeEmailIntent(it.item)
                if (mailIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(mailIntent)
                }
            } else if (BlockNotificationPageUtils.isValidUrl(it.item)) {
                val webIntent = BlockNotificationPageUtils.webUrlIntent(it.item)
                if (webIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(webIntent)
                }
            } else {
                // A tagged string that fits no category falls back to the general click callback.
                Timber.d("==>>")
                onTextClick?.invoke()
            }
        }
        // A tap outside every link also reaches onTextClick; a null callback makes both fallbacks
        // do nothing.
        if (annotations == null) onTextClick?.invoke()
    }
}
