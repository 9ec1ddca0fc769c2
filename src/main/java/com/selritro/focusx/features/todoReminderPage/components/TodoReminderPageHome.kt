/*
 * Shows the reminder screen: a tab bar that switches between schedule and history content, a
 * floating add button, and an add-reminder page laid over everything. Data comes from two
 * Mavericks view models: an activity-scoped one for the premium flag and navigation, and a
 * screen-scoped one for the tabs and the reminder lists. Two local states, the selected tab and
 * the add-page flag, decide what is drawn. Tab clicks log an event and set the selected tab, while
 * the add button either opens the add page or, for non-premium users at the limit, shows a toast
 * and asks the shared view model to show the premium page.
 */
package com.selritro.focusx.features.todoReminderPage.components

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AppsPageTabBar
import com.selritro.focusx.commons.components.FloatingActionRoundButton
import com.selritro.focusx.commons.components.ProfilePageDivider
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import com.selritro.focusx.theme.focusxBG
import splitties.init.appCtx
import splitties.toast.createToast

@Composable
fun TodoReminderPageHome() {
    val activity = LocalContext.current as Activity

    // Scoped to the activity, so this instance and its state are shared with other screens of the
    // same activity, unlike the screen-scoped view model below.
    val mainActivityViewModel = mavericksActivityViewModel<MainActivityViewModel, MainActivityState>()
    val isPremiumActive by mainActivityViewModel.collectAsState(MainActivityState::isPremiumActive)

    val viewModel = mavericksViewModel<TodoReminderPageViewModel, TodoReminderPageState>()
    val pageTabList by viewModel.collectAsState(TodoReminderPageState::pageTabList)
    val todayItemList by viewModel.collectAsState(TodoReminderPageState::todayItemList)
    val upcomingItemList by viewModel.collectAsState(TodoReminderPageState::upcomingItemList)
    // The key is a constant, so it never triggers a reset; the tab survives recompositions and
    // starts on SCHEDULE whenever the screen enters composition.
    var selectedTab by remember(11) {
        mutableStateOf(
            TabItemDataModel(
                TabIdentifier.SCHEDULE
            )
        )
    }
    var showAddReminderPage by remember(12) { mutableStateOf(false) }

    // Overrides the system back press so it goes through the shared view model instead of the
    // default back navigation.
    BackHandler {
        mainActivityViewModel.setStateBottomNavItem()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(focusxBG),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(8).dp)
            )
            // The tab bar and divider appear only once pageTabList() yields a non-null value;
            // until then only the content below is drawn.
            pageTabList()?.let {
                AppsPageTabBar(
                    tabList = it,
                    selectedTab = selectedTab
                ) { tabItem: TabItemDataModel ->
                    val eventName = tabItem.tabIdentifier.name.lowercase()
                    // The event name is built from the enum name, so a tab with SCHEDULE logs
                    // "tab_schedule".
                    ReminderPageUtils.amplitudeEventReminderPage("tab_$eventName")
                    selectedTab = tabItem
                }
                ProfilePageDivider(
                    modifier = Modifier.padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
            }
            // Only SCHEDULE shows the schedule; any other identifier falls through to the history
            // content.
            if (selectedTab.tabIdentifier == TabIdentifier.SCHEDULE) {
                SchedulePageContent(
                    todoReminderPageViewModel = viewModel
                )
            } else {
                // The history content gets a callback that switches back to the schedule tab.
                HistoryPageContent(todoReminderPageViewModel = viewModel) { selectedTab = TabItemDataModel(TabIdentifier.SCHEDULE) }
            }
        }
        // The add button exists only on the schedule tab, so it disappears while history is shown.
        if (selectedTab.tabIdentifier == TabIdentifier.SCHEDULE) {
            FloatingActionRoundButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                onClick = {
                    // Without premium, at most three reminders can be added
                    if (!isPremiumActive && todayItemList.plus(upcomingItemList).size >= 3) {
                        // Example: two items today plus one upcoming gives a size of 3, so a
                        // non-premium tap lands here instead of opening the add page.
                        createToast(
                            appCtx,
                            R.string.reminder_add_limit_reach_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Besides the toast, the shared view model is asked to show the premium
                        // page.
                        mainActivityViewModel.setStateIsShowPremiumPage(true)
                    } else {
                        ReminderPageUtils.amplitudeEventReminderPage("add_reminder")
                        showAddReminderPage = true
                    }
                }
            )
        }
        // Declared last in the Box, so when shown it draws over the column and the button; the
        // close callback clears the flag, which fades the page out.
        Crossfade(targetState = showAddReminderPage) { targetState ->
            if (targetState) {
                AddReminderPageContent(viewModel) { showAddReminderPage = false }
            }
        }
    }

}
