/*
 * Lays out one row of a list: a fixed-size icon, a weighted title that takes the remaining width,
 * and trailing extras. Each extra appears only when its parameter is set: a non-null icon id, a
 * non-empty version string, or showNextArrow true.
 */
package com.selritro.focusx.commons.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

/**
 * One row of a settings-style list: optional leading icon, the title, then the optional version
 * text and the optional trailing arrow. Taps are handled by the caller's modifier.
 */
@Composable
fun ProfileSectionItems(
    modifier: Modifier = Modifier,
    titles: String,
    showNextArrow: Boolean = false,
    showVersion: String = "",
    @DrawableRes showIcon: Int? = null,
) {
    // The caller's modifier comes first, so a clickable passed in covers the whole row including
    // the 16-unit vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = DisplayUnitConverterCompose.getDP(16).dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 16-unit gap are added together, so a row without an icon starts its
        // title at the very edge.
        showIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(DisplayUnitConverterCompose.getDP(32).dp)
            )
            Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
        }
        // weight(1f) keeps the version and arrow pinned to the end; a long title is cut with an
        // ellipsis instead of pushing them off.
        Text(
            text = titles,
            modifier = Modifier.weight(1f),
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = focusXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                fontWeight = FontWeight.Medium
            )
        )
        // An empty string, the default, means no version text at all.
        if (showVersion.isNotEmpty()) {
            Text(
                text = showVersion,
                color = colorResource(R.color.about_message_color),
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        // The arrow's tint is passed as a colour resource id, not a Color.
        if (showNextArrow) {
            DownArrowIcon(
                size = DisplayUnitConverterCompose.getDP(30).dp,
                rotate = -90f,
                tint = R.color.about_message_color
            )
        }
    }
}
