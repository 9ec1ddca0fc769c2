/*
 * Draws one carousel indicator dot as an icon whose drawable and tint both switch on selected. An
 * unselected dot ignores the passed color and always uses the subtitle text colour resource. A
 * null contentDescription leaves each dot out of accessibility announcements.
 */
package com.selritro.focusx.commons.components.carousel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selritro.focusx.R

/**
 * Padding is applied before size, so with the defaults each dot takes 12 + 2 × 4 = 20 dp square.
 */
@Composable
fun CarouselDot(selected: Boolean, color: Color, icon:Int = R.drawable.ic_circle_dot, uncheckIcon:Int = R.drawable.ic_radio_button_unchecked, size: Dp = 12.dp, padding : Dp = 4.dp) = Icon(
    painter = painterResource(
        id = if(selected) icon else uncheckIcon,
    ),
    contentDescription = null,
    modifier = Modifier
        .padding(padding)
        .size(size),
    tint = if (selected) color else colorResource(id = R.color.sub_title_text_color)
)
