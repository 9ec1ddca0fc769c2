/*
 * Builds the app's main screen: a Scaffold whose bottom bar holds an update snackbar, a divider
 * and a row of tab buttons, and whose body fades between three tab contents. The selected tab is
 * read from the view model state; tapping a tab writes the new tab back to the view model, which
 * recomposes both the bar and the body. One remembered string state links the update check started
 * on first composition with the snackbar, and the snackbar action starts the update flow only when
 * its text matches the update message.
 */
package com.selritro.focusx.features.mainActivityPage.components

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getDP
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose.getSP
import com.selritro.focusx.commons.utils.InAppUpdateUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.mainActivityPage.repository.MainPageDataProvider
import com.selritro.focusx.features.mainActivityPage.repository.MainPageScreen
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.theme.bottom_nav_divider
import com.selritro.focusx.theme.focusxBG

@Composable
fun AppLandingPage(isPremiumActive : Boolean,premiumActiveNumber : Int, mainActivityViewModel: MainActivityViewModel,activity: Activity) {
    // Rebuilt on every recomposition, so new values of isPremiumActive or premiumActiveNumber
    // passed in by the caller change the tab list shown.
    val bottomNavElements = MainPageDataProvider.bottomNavItems(isPremiumActive,premiumActiveNumber)
    // Subscribes only to the selectedBottomNav property, so this function recomposes when the
    // selected tab changes.
    val selectedBottomNav by mainActivityViewModel.collectAsState(MainActivityState::selectedBottomNav)
    // Kept across recompositions by remember and shared by reference with the bottom bar, so a
    // write from the update callback reaches the snackbar.
    val toastInApp = remember { mutableStateOf("") }

    // Keyed on Unit, so the update check runs once when this composable enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        InAppUpdateUtils.checkUpdate(activity) {
            // Uses the same string resource that the snackbar action later compares against, so
            // the two must stay the same resource.
            toastInApp.value = activity.getString(R.string.app_update_version_available)
        }
    }

    Scaffold(
        bottomBar = {
            FocusXBottomNavigation(
                selectedBottomNav,
                bottomNavElements,
                mainActivityViewModel,
                toastInApp, activity
            )
        },
        backgroundColor = focusxBG
    ) { bodyContent ->
        Box(modifier = Modifier.padding(bodyContent)) {
            FocusXBodyContent(selectedBottomNav)
        }
    }
}

@Composable
private fun FocusXBottomNavigation(
    selectedBottomNav: MainPageScreen,
    bottomNavElements: ArrayList<MainPageScreen>,
    mainActivityViewModel: MainActivityViewModel, toastInApp: MutableState<String>, activity: Activity
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Only the value passed to the handler that equals the update message starts the
            // update flow, so other text placed in toastInApp shows without triggering an update.
            ShowSnackbar(text = toastInApp, actionLabel = stringResource(id = R.string.update), iconRes = R.drawable.ic_star_shine, actionHandler = {
                if (it == activity.getString(R.string.app_update_version_available)) {
                    InAppUpdateUtils.launchGoogleInAppUpdateFlow(activity)
                }
            })
        }
        // A full-width line, one getDP-scaled unit tall, separating the snackbar area from the
        // tabs.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(bottom_nav_divider)
                .height(getDP(1).dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab gets weight 1f, so the tabs split the row width equally; with four tabs
            // each takes a quarter.
            bottomNavElements.forEach { screen ->
                val ripple = ripple(
                    bounded = true,
                    color = colorResource(id = R.color.bottom_nav_inactive)
                )
                // Remembered by call position inside the loop, so each position in the list keeps
                // its own interaction source across recompositions.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // clickable comes before padding, so the padded area also responds to taps and
                // shows the bounded ripple. The click logs "nav_" plus the route, then stores the
                // tab in the view model.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple,
                            onClick = {
                                MainActivityUtils.amplitudeEventMainActivityPage("nav_${screen.route}")
                                mainActivityViewModel.setStateBottomNavItem(screen)
                            })
                        .padding(
                            horizontal = getDP(16).dp,
                            vertical = getDP(8).dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon turns active only when the screen equals the selected tab; every
                    // other tab uses the inactive color, which is also the ripple color.
                    Icon(
                        painterResource(screen.icon), null,
                        modifier = Modifier.size(getDP(28).dp),
                        tint = if (selectedBottomNav == screen) colorResource(id = R.color.bottom_nav_active) else colorResource(
                            id = R.color.bottom_nav_inactive
                        )
                    )
                    Spacer(modifier = Modifier.size(getDP(4).dp))
                    // Kept to one line with an ellipsis, so a long label does not wrap inside its
                    // equal-width cell.
                    Text(
                        stringResource(id = screen.resourceId),
                        fontSize = getSP(12).sp,
                        color = colorResource(
                            id = if (selectedBottomNav == screen) R.color.bottom_nav_active else R.color.bottom_nav_inactive
                        ), fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

            }
        }
    }
}

@Composable
private fun FocusXBodyContent(
    selectedBottomNav: MainPageScreen,
) {
    // The three Crossfades are stacked in the same Box, so several contents can be drawn at once
    // while a fade runs.
    Box(modifier = Modifier.fillMaxSize()){
        // Each Crossfade's target is a Boolean. On a tab switch, the old tab's target goes from
        // true to false while the new tab's goes from false to true, so both fade at the same
        // time. A tab other than these three sets all three targets to false.
        androidx.compose.animation.Crossfade(targetState = selectedBottomNav == MainPageScreen.Notification) {
            mainAppBlockNotificationContent(it)
        }
        androidx.compose.animation.Crossfade(targetState = selectedBottomNav == MainPageScreen.Profile) {
            mainAppProfileContent(it)
        }
        androidx.compose.animation.Crossfade(targetState = selectedBottomNav == MainPageScreen.Premium) {
            mainAppPremiumContent(it)
        }
    }
}
