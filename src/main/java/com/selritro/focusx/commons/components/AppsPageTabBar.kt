/*
 * Renders a row of tabs for switching pages. The selection lives with the caller: it passes
 * selectedTab in, gets taps through itemOnClick, and on the next composition the bar restyles from
 * the new selectedTab. Each tab is a column of its label over a short bar, both coloured from the
 * one isSelected flag.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography

/**
 * Equal-width tabs labelled with their identifier's text; selectedTab is shown in the accent
 * colour with a bar under it. A tap only reports the tab: the caller moves the selection.
 */
@Composable
fun AppsPageTabBar(
    tabList: List<TabItemDataModel>,
    selectedTab: TabItemDataModel,
    itemOnClick: (TabItemDataModel) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Selection compares tabIdentifier only, so a different TabItemDataModel instance with the
        // same identifier still counts as selected; an empty tabList leaves an empty row.
        tabList.forEach { tabItem ->
            val isSelected = tabItem.tabIdentifier == selectedTab.tabIdentifier
            // weight(1f) splits the width evenly, e.g. three tabs get a third each; clickable
            // comes before the top padding, so that gap is part of the touch area too.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { itemOnClick(tabItem) }
                    .padding(top = DisplayUnitConverterCompose.getDP(12).dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One line with an ellipsis, because an equal-width tab can be narrower than a
                // long label.
                Text(
                    text = tabItem.tabIdentifier.value,
                    color = if (isSelected) accentColor else colorResource(R.color.bottom_nav_inactive),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(10).dp))
                // The underline is always laid out and only turns transparent when unselected, so
                // every tab keeps the same height and labels don't shift when the selection moves;
                // only its top corners are rounded.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = DisplayUnitConverterCompose.getDP(16).dp)
                        .height(DisplayUnitConverterCompose.getDP(3).dp)
                        .background(
                            if (isSelected) accentColor else Color.Transparent,
                            RoundedCornerShape(topStart = DisplayUnitConverterCompose.getDP(3).dp, topEnd = DisplayUnitConverterCompose.getDP(3).dp)
                        )
                )
            }
        }
    }
}
