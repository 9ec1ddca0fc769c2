/*
 * Builds the notification-blocking home screen from two Mavericks view models: an activity-scoped
 * one for premium state and a page-scoped one for tabs and permissions. A header (spacing, an
 * optional gift row and a tab bar) sits above either the settings or the history content.
 * Full-screen subpages are stacked over that column inside one Box. Each subpage is switched on by
 * a MutableState<Boolean> that the settings content or the gift row sets to true, and switched off
 * by that subpage's onBack. Later children of the Box draw over earlier ones, so the permission
 * screen covers every other subpage, and only the snackbar draws above it.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.commons.components.AppsPageTabBar
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.ProfilePageDivider
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.rewardedAdPage.components.RewardAdPageContent
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun BlockNotificationPageHome() {
    // The page must be hosted directly by an Activity, or this cast throws; the activity is kept
    // so that back presses and the permission page can finish it.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current

    // The constant key means the state is created once and survives recompositions; it is read by
    // ShowSnackbar, the last child of the Box.
    val globalSnackbarMessage = remember(1) { mutableStateOf("") }

    // Activity-scoped, so this instance is shared with other screens of the same activity; it
    // supplies the premium flag and is passed down to subpages.
    val mainActivityViewModel: MainActivityViewModel = mavericksActivityViewModel()

    // Each collectAsState call picks out a single property, so this composable recomposes only
    // when that property changes.
    val selectedApp by mainActivityViewModel.collectAsState(MainActivityState::selectedApp)
    val isPremiumActive by mainActivityViewModel.collectAsState(MainActivityState::isPremiumActive)

    // Scoped to this page rather than to the activity; every subpage below receives this same
    // instance, so they all read and write one shared state.
    val blockNotificationPageViewModel: BlockNotificationPageViewModel = mavericksViewModel()

    // The value is invoked at the tab bar; if that call yields null, neither the tab bar nor its
    // divider is drawn.
    val pageTabList by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::pageTabList)
    // Refreshed once by the launch effect; while it is false, the last overlay in the Box covers
    // the page.
    val isAllRequiredPermissionGiven by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::isAllRequiredPermissionGiven)

    val permissionRequiredPageItemList by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::permissionRequiredPageItemList
    )

    val keepAlivePageItems by blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::keepAlivePageItems)

    // Passed to HistoryPageContent as isNeedToShowTabView, so the history content can hide the
    // whole header, gift row and tabs included.
    val isHeaderVisible = remember(11) {
        mutableStateOf(true)
    }

    // Starts on SETTINGS; it changes through tab clicks, the history content's callback, and the
    // one-time jump in the launch effect.
    val selectedTab = remember(11) {
        mutableStateOf(TabItemDataModel(TabIdentifier.SETTINGS))
    }

    // Each of these flags is true while its overlay is on screen; most are handed to
    // SettingPageContent, and each overlay's onBack sets its flag back to false.
    val showOngoingNotificationPage = remember(12) {
        mutableStateOf(false)
    }

    val showClearAllSchedulePage = remember(13) {
        mutableStateOf(false)
    }

    val showWhiteListAppPage = remember(14) {
        mutableStateOf(false)
    }
    val showFaqPage = remember(16) {
        mutableStateOf(false)
    }

    val showExtraPage = remember(17) {
        mutableStateOf(false)
    }
    val showCustomMessagePage = remember(18) {
        mutableStateOf(false)
    }
    // Set by the gift icon in GiftBoxView and cleared by the reward page's onBack.
    val showRewardAdPage = remember(7) {
        mutableStateOf(false)
    }




    // Keyed on Unit, so it runs once each time the page enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        blockNotificationPageViewModel.setStateIsAllRequiredPermissionGiven()

        // Switch to the history tab when the page was opened for it
        when (MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN) {
            DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY -> {
                // If the page leaves composition during this wait, the coroutine is cancelled: the
                // tab does not switch and the default action is not reset.
                delay(1000)
                selectedTab.value = TabItemDataModel(TabIdentifier.HISTORY)
                // Resetting the shared default action makes the history jump happen only once, not
                // on every later entry to the page.
                MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE
            }
            else -> {}
        }

    }

    // Back at this level finishes the whole activity rather than returning to an earlier screen;
    // any enabled BackHandler composed later takes precedence over this one.
    BackHandler {
        Timber.d("BackHandler1==>>")

        activity.finish()
    }




    // Children are drawn in order, so the column is the bottom layer and each Crossfade after it
    // can cover it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(focusxBG)
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize(),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            // Hiding the header removes only the spacer, gift row and tabs; the settings or
            // history content below still shows.
            if (isHeaderVisible.value) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dp(DisplayUnitConverterCompose.getDP(8)))
                )

                // The gift and crown row is shown only to users without an active premium
                // subscription.
                if (!isPremiumActive) {
                    GiftBoxView(
                        mainActivityViewModel,
                        modifier = Modifier,
                        showRewardAdPage
                    )

                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dp(DisplayUnitConverterCompose.getDP(8)))
                    )
                }

                // A tab click first logs an analytics event built from the tab name, e.g. HISTORY
                // gives "notification_home_tab_history", then selects the tab.
                pageTabList()?.let { list ->
                    AppsPageTabBar(
                        list,
                        selectedTab.value,
                        itemOnClick = {
                            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
                                "notification_home_tab_" + it.tabIdentifier.name.lowercase()
                            )
                            selectedTab.value = it
                        }
                    )

                    // With all four paddings at zero, the divider spans the full width right under
                    // the tab bar.
                    ProfilePageDivider(
                        modifier = Modifier.padding(
                            start = Dp(DisplayUnitConverterCompose.getDP(0)),
                            top = Dp(DisplayUnitConverterCompose.getDP(0)),
                            end = Dp(DisplayUnitConverterCompose.getDP(0)),
                            bottom = Dp(DisplayUnitConverterCompose.getDP(0))
                        )
                    )
                }


            }

            // Any tab other than SETTINGS falls through to the history content.
            if (selectedTab.value.tabIdentifier == TabIdentifier.SETTINGS) {

                SettingPageContent(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    activityViewModel = mainActivityViewModel,
                    showOngoingNotificationPage = showOngoingNotificationPage,
                    showClearAllScheduleNotificationPage = showClearAllSchedulePage,
                    showWhiteListAppPage = showWhiteListAppPage,
                    showFaqPage = showFaqPage,
                    showDNDGamesPage = showExtraPage,
                    showCustomMessagePage = showCustomMessagePage
                )
            } else {

                // The trailing lambda is the history content's way back, which returns the home
                // screen to the settings tab.
                HistoryPageContent(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    activityViewModel = mainActivityViewModel,
                    needRoundCorners = false,
                    isNeedToShowTabView = isHeaderVisible
                ) {
                    selectedTab.value = TabItemDataModel(TabIdentifier.SETTINGS)
                }
            }

        }


        // Crossfade animates between the false and true states; the false branch draws nothing, so
        // the page fades in and out over the home content.
        Crossfade(
            targetState = showRewardAdPage.value,
        ) {
            if (it) {
                RewardAdPageContent(
                    activityViewModel = mainActivityViewModel,
                    onBack = { showRewardAdPage.value = false }
                )
            }
        }

        Crossfade(
            targetState = showOngoingNotificationPage.value,
        ) {
            if (it) {
                OngoingPageContent(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    activityViewModel = mainActivityViewModel,
                    onBack = { showOngoingNotificationPage.value = false }
                )
            }
        }


        Crossfade(
            targetState = showWhiteListAppPage.value,
        ) {
            if (it) {
                WhiteListAppsPageContent(
                    mainActivityViewModel = mainActivityViewModel,
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    onBack = { showWhiteListAppPage.value = false }
                )
            }
        }


        Crossfade(
            targetState = showFaqPage.value,
        ) {

            if (it) {
                FaqPageContent(
                    keepAlivePageItems(),
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    onBack = { showFaqPage.value = false }
                )
            }
        }


        Crossfade(
            targetState = showClearAllSchedulePage.value,
        ) {
            if (it) {
                ClearAllScheduleContent(
                    activityViewModel = mainActivityViewModel,
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    onBack = { showClearAllSchedulePage.value = false }
                )
            }
        }

        Crossfade(
            targetState = showCustomMessagePage.value,
        ) {
            if (it) {
                AddCustomMessagePageContent(
                    blockNotificationPageViewModel = blockNotificationPageViewModel,
                    onBack = { showCustomMessagePage.value = false }
                )
            }
        }

        // The target is inverted, so this overlay fades in exactly when some required permission
        // is still missing.
        Crossfade(
            targetState = !isAllRequiredPermissionGiven,
        ) {

            if (it) {
                // On API 33 and above, a list-driven permission page is shown whose exit callback
                // finishes the activity; older versions get the notification-access page with a
                // no-op callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionsRequiredPageContent(
                        itemList = permissionRequiredPageItemList,
                        blockNotificationPageViewModel = blockNotificationPageViewModel,
                        { activity.finish() }
                    )
                } else {
                    NotificationAccessTurnOnPage { }
                }
            }
        }


        // Placed last in the Box so any snackbar message draws above every overlay, including the
        // permission screen.
        ShowSnackbar(
            globalSnackbarMessage
        )
    }


}

/**
 * Lays out a crown animation at the start and a gift animation at the end of one row, using the
 * weighted spacer between them; both icons are 40 units square.
 */
@Composable
private fun GiftBoxView(
    mainActivityViewModel: MainActivityViewModel,
    modifier: Modifier,
    showRewardAdPage: MutableState<Boolean>
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dp(DisplayUnitConverterCompose.getDP(16)),
                vertical = Dp(DisplayUnitConverterCompose.getDP(0))
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        LottieLoadingView(
            "twinkle_crown.json",
            modifier = Modifier
                .size(Dp(DisplayUnitConverterCompose.getDP(40)))
                .clickable {
                    // Asks the activity view model to open the premium page, tagging
                    // BLOCK_NOTIFICATION_WHITELIST_APP as the feature that led there.
                    mainActivityViewModel.setStateIsShowPremiumPage(
                        pageShow = true,
                        featureIdentifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                    )
                }
        )

        // A weight of 1f takes all leftover width in the row, which pushes the gift icon to the
        // far end.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .height(Dp(DisplayUnitConverterCompose.getDP(1))))

        LottieLoadingView(
            "gift_box.json",
            modifier = Modifier
                .size(Dp(DisplayUnitConverterCompose.getDP(40)))
                .clickable {
                    // Writes the flag owned by BlockNotificationPageHome, which fades in its
                    // reward-ad overlay.
                    showRewardAdPage.value = true
                }
        )

    }
}
