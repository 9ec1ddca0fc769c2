/*
 * Shows one line of localized text from a string resource as a lazy list item, in white and
 * centered across the full width. Every style value matches the get-free tag text, and only the
 * string resource it reads is different.
 */
package com.selritro.focusx.features.rewardedAdPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

@Composable
fun LazyItemScope.RewardAdPageInitTitle(){
    // The lineHeight argument is merged over the copied h5 style, so it applies even if h5 sets
    // its own line height. Horizontal padding keeps the text away from both side edges.
    Text(
        text = stringResource(id = R.string.rewared_ad_page_init_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            ),
        color = Color.White,
        lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
        style = focusXTypography.h5.copy(
            fontSize = DisplayUnitConverterCompose.getSP(24).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    )
}
