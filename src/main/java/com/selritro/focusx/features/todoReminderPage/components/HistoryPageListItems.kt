/*
 * Supplies the fixed pieces of the reminder history list: section headers for upcoming and
 * past-60-days entries, an empty-state message, a divider and spacers. Each is a lambda with a
 * LazyItemScope receiver held in a val on an internal object, so callers hand the same instance to
 * a lazy list as item content. Text is read from string resources during composition, so it
 * follows the current configuration. Most sizes pass through DisplayUnitConverterCompose, but some
 * apply dp directly.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.NoHistoryPageHome
import com.selritro.focusx.commons.components.ProfilePageDivider
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Each member is a composable lambda that captures nothing and is stored once in this object, so
 * every use shares one instance. The LazyItemScope receiver means they serve as lazy list item
 * content.
 */
internal object HistoryPageListItems {
    /**
     * Padding is start and top only, a raw 16 dp each without getDP, while the line height is
     * scaled by getSP. No font size or style is set here, so those come from the surrounding text
     * defaults.
     */
    internal val upcomingHeaderItem: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.upcoming),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp),
                lineHeight = DisplayUnitConverterCompose.getSP(15).sp,
            )
        }

    /**
     * Same header layout as upcomingHeaderItem with only the string changed. Edit both together to
     * keep the two sections aligned.
     */
    internal val past60DaysHeaderItem: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.past_60_days),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp),
                lineHeight = DisplayUnitConverterCompose.getSP(15).sp,
            )
        }

    /**
     * Shows the reminder history empty-page message through NoHistoryPageHome. The schedule list
     * uses the same string resource, so editing that text changes both pages.
     */
    internal val emptyMessageItem: @Composable LazyItemScope.() -> Unit =
        {
            NoHistoryPageHome(
                stringResource(R.string.reminder_history_empty_page_message),
            )
        }

    /**
     * Uses a raw 16 dp height without getDP, unlike the 100 bottom spacer below, so the two gaps
     * do not go through the same conversion.
     */
    internal val spacer16Item: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp),
            )
        }

    /**
     * The positional padding order is start, top, end, bottom, so the divider gets only a 24 top
     * gap above it.
     */
    internal val dividerItem: @Composable LazyItemScope.() -> Unit =
        {
            ProfilePageDivider(
                Modifier.fillMaxWidth().padding(
                    DisplayUnitConverterCompose.getDP(0).dp,
                    DisplayUnitConverterCompose.getDP(24).dp,
                    DisplayUnitConverterCompose.getDP(0).dp,
                    DisplayUnitConverterCompose.getDP(0).dp,
                ),
            )
        }

    // Bottom spacing at the end of the history list
    internal val bottomSpacer100Item: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(100).dp),
            )
        }
}
