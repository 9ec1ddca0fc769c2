/*
 * Supplies the fixed pieces of the schedule list: bold accent-colored headers for today and
 * upcoming, the empty-state message, a spacer and a divider, each a LazyItemScope lambda stored
 * once in a val on an internal object. Headers copy body1 from focusXTypography with a 15 font
 * size and bold weight, so other body1 settings such as the font family carry over. Every size
 * goes through DisplayUnitConverterCompose.getDP or getSP before the unit is applied, and strings
 * and colors are read from resources during composition.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.NoHistoryPageHome
import com.selritro.focusx.commons.components.ProfilePageDivider
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

/**
 * Same shape as the history page object: item lambdas with no state, created once and reused by
 * the schedule list.
 */
internal object SchedulePageListItems {
    /**
     * maxLines = 1 with Ellipsis keeps a long header string on a single line. The 22 line height
     * on a 15 font size adds vertical room inside the 16 padding on every side.
     */
    internal val todayHeaderItem: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.today),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(DisplayUnitConverterCompose.getDP(16).dp),
                color = colorResource(R.color.accent_color),
                style =
                    focusXTypography.body1
                        .copy(
                            fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                            fontWeight = FontWeight.Bold,
                        ),
                lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

    /**
     * Styled the same as todayHeaderItem with only the string changed.
     */
    internal val upcomingHeaderItem: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.upcoming),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(DisplayUnitConverterCompose.getDP(16).dp),
                color = colorResource(R.color.accent_color),
                style =
                    focusXTypography.body1
                        .copy(
                            fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                            fontWeight = FontWeight.Bold,
                        ),
                lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

    /**
     * Reuses the reminder history empty-page message, so editing that string changes this page and
     * the history page.
     */
    internal val emptyMessageItem: @Composable LazyItemScope.() -> Unit =
        {
            NoHistoryPageHome(
                stringResource(R.string.reminder_history_empty_page_message),
            )
        }

    /**
     * Full-width 16 gap passed through getDP, whereas the history page's spacer16Item uses a raw
     * 16 dp, so the same-named items can end up with different heights.
     */
    internal val spacer16Item: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(16).dp),
            )
        }

    /**
     * The padding order is start, top, end, bottom, so the divider gets only a 24 top gap, passed
     * through getDP like the other sizes.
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
}
