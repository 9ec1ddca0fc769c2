/*
 * Displays the premium crown, switching between full colour and a flat grey from one flag.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Premium crown in its own colours while premium is active, greyed out otherwise.
 */
@Composable
fun PremiumInActiveIcon(isPremiumActive: Boolean) {
    // A null colorFilter draws the drawable as it is; ColorFilter.tint defaults to SrcIn, which
    // keeps the shape's alpha but paints every visible pixel the inactive grey.
    Image(
        painter = painterResource(id = R.drawable.ic_nav_crown),
        contentDescription = null,
        modifier = Modifier.size(DisplayUnitConverterCompose.getDP(48).dp),
        colorFilter = if (isPremiumActive) null else ColorFilter.tint(colorResource(R.color.bottom_nav_inactive))
    )
}
