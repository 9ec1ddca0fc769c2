/*
 * Builds a page header row of optional back button, weighted title and optional trailing action.
 * Each optional part is driven purely by whether its callback is null, so a caller turns a part on
 * by passing a lambda; icon only matters when onAboutClick is set.
 */
package com.selritro.focusx.commons.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/**
 * Page title bar: a back arrow when onBack is given, the one-line title, and a trailing action
 * when onAboutClick is given, drawn with icon or, without one, an info sign.
 */
@Composable
fun PageTitleWhereAboutMessageShow(
    title: String,
    topPadding: Dp = DisplayUnitConverterCompose.getDP(8).dp,
    @DrawableRes icon: Int? = null,
    onAboutClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
) {
    // background comes before padding, so the padding band is filled with the page colour too; the
    // caller's topPadding replaces only the top inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(focusxBG)
            .padding(
                start = DisplayUnitConverterCompose.getDP(4).dp,
                top = topPadding,
                end = DisplayUnitConverterCompose.getDP(4).dp,
                bottom = DisplayUnitConverterCompose.getDP(4).dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow is the auto-mirrored variant, so it flips to point right in right-to-left
        // layouts.
        if (onBack != null) {
            IconButton(onClick = { onBack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        } else {
            // Without a back button a 12-unit gap keeps the title from touching the start edge.
            Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(12).dp))
        }
        // weight(1f) gives the title all the width left over, which pushes the action to the end
        // and lets a long title end in an ellipsis instead of squeezing the buttons.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = focusXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Without onAboutClick no trailing button is laid out, so the title stretches to the end
        // edge.
        if (onAboutClick != null) {
            IconButton(onClick = { onAboutClick() }) {
                if (icon != null) {
                    // Color.Unspecified leaves the drawable's own colours untouched, unlike the
                    // accent tint of the fallback.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp)
                    )
                } else {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = accentColor
                    )
                }
            }
        }
    }
}
