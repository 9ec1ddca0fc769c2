/*
 * Draws a toggle whose track colour and thumb position both follow checked; a change of checked
 * animates the thumb between its two ends.
 */
package com.selritro.focusx.commons.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor

/**
 * Pill switch width units wide (scaled by getDP) and 3/5 of that high. It shows checked as given
 * and only reports taps: the caller passes the new value back in checked.
 */
@Composable
fun CustomSwitch(
    width: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val switchWidth = DisplayUnitConverterCompose.getDP(width).dp
    // Integer division runs before scaling, e.g. width 52 gives 156 / 5 = 31, not 31.2.
    val switchHeight = DisplayUnitConverterCompose.getDP(width * 3 / 5).dp
    val thumbPadding = DisplayUnitConverterCompose.getDP(3).dp
    // The thumb fills the height less a thumbPadding on each side, so it never touches the track
    // edge.
    val thumbSize = switchHeight - thumbPadding * 2
    // The padding modifier shrinks the inner area to switchWidth minus two paddings, so the
    // checked offset puts the thumb's far edge exactly at that inner edge; unchecked it rests at
    // the start.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) switchWidth - thumbSize - thumbPadding * 2 else 0.dp,
        label = "thumbOffset"
    )
    // clip precedes background so the track is rounded, and clickable precedes padding so the
    // whole track takes taps; a corner radius of the full height is clamped to half, giving round
    // ends.
    Box(
        modifier = Modifier
            .size(width = switchWidth, height = switchHeight)
            .clip(RoundedCornerShape(switchHeight))
            .background(if (checked) accentColor else colorResource(R.color.progress_track_bg))
            .clickable { onCheckedChange(!checked) }
            .padding(thumbPadding),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(thumbSize)
                .background(Color.White, CircleShape)
        )
    }
}
