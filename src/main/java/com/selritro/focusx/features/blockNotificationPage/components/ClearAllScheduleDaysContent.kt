/*
 * Draws one circular day chip per list entry, styled from that entry's isSelected flag. A selected
 * chip gets an accent fill, an accent border and black text. An unselected chip is transparent,
 * with a subtitle-colour border and white text. Tapping a chip builds SelectDayClick from the view
 * model and that entry, then invokes the result. Every size goes through
 * DisplayUnitConverterCompose before it becomes dp or sp.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.theme.FocusXTypography
import com.selritro.focusx.theme.accentColor

/**
 * Emits the chips straight into the caller's layout, with no Row or Column of its own, so the
 * enclosing container decides how they are arranged.
 */
@Composable
fun ClearAllScheduleDaysContent(clearAllScheduleSelectedDaysList : List<ClearAllScheduleDayItemModel>,
                                blockNotificationPageViewModel: BlockNotificationPageViewModel) {

    // Chips appear in list order, and an empty list draws nothing.
    for (item in clearAllScheduleSelectedDaysList) {
        // Padding comes before size, so the 4-unit gap sits outside the 25-unit circle. Clickable
        // comes after size, so the tap area is the circle, not the gap.
        Box(modifier = Modifier
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(4).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            )
            .size(DisplayUnitConverterCompose.getDP(25).dp)
            .background(
                color = if (item.isSelected) accentColor else Color.Transparent,
                shape = CircleShape
            )
            .border(
                width = DisplayUnitConverterCompose.getDP(1).dp,
                color = if (item.isSelected) accentColor else colorResource(id = R.color.sub_title_text_color),
                shape = CircleShape
            )
            .clickable(onClick = {
                SelectDayClick(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    dayItem = item
                ).invoke()
            }),
            contentAlignment = Alignment.Center
        ){
            // The explicit fontSize overrides the size from h5. Black text keeps a selected chip
            // readable against its accent fill.
            Text(
                text = item.dayName,
                fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                fontWeight = FontWeight.Medium,
                style = FocusXTypography.h5, textAlign = TextAlign.Center,
                color = if (item.isSelected) Color.Black else Color.White
            )
        }
    }
}
