/*
 * Shows the profile screen as a scrolling list of items from ProfilePageViewModel, drawing each by
 * its identifier and wiring taps to links, store pages, a support email or overlays.
 * ProfilePageContent owns three remembered states: the snackbar text, the premium-features overlay
 * flag and the why-need-this-app overlay flag. It passes them down to ProfilePageItemView, whose
 * click handlers set them. The same Box then crossfades the two full-screen overlays over the
 * list, each clearing its own flag on back, and ShowSnackbar reads the shared text. The premium
 * status row uses the item's numberValue to choose between the activity's premium page and the
 * local features overlay.
 */
package com.selritro.focusx.features.profilePage.components

import android.content.Context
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.PremiumInActiveIcon
import com.selritro.focusx.commons.components.ProfilePageDivider
import com.selritro.focusx.commons.components.ProfilePageSegmentTitles
import com.selritro.focusx.commons.components.ProfileSectionItems
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.agreeTermsPage.utils.AgreeTermsPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.PremiumPageState
import com.selritro.focusx.features.premiumPage.PremiumPageViewModel
import com.selritro.focusx.features.premiumPage.components.PremiumFeatureItemView
import com.selritro.focusx.features.premiumPage.components.PremiumFeatureTitleView
import com.selritro.focusx.features.profilePage.ProfilePageState
import com.selritro.focusx.features.profilePage.ProfilePageViewModel
import com.selritro.focusx.features.profilePage.data.ProfilePageItemModel
import com.selritro.focusx.features.profilePage.identifiers.ProfilePageIdentifiers
import com.selritro.focusx.features.profilePage.utils.ProfilePageUtils
import com.selritro.focusx.features.whyWeNeedThisAppPage.components.WhyWeNeedThisAppPageContent
import com.selritro.focusx.theme.focusXTypography

@Composable
fun ProfilePageContent() {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // The activity-scoped view model is shared with the hosting activity, so calls made here act
    // on activity-level state. The profile view model is scoped to this composable's owner
    // instead.
    val activityViewModel: MainActivityViewModel = mavericksActivityViewModel()
    val viewModel: ProfilePageViewModel = mavericksViewModel()

    // Only profilePageItemList is collected, so this screen recomposes when that property changes,
    // not on other ProfilePageState updates.
    val profilePageItemList = viewModel.collectAsState(ProfilePageState::profilePageItemList)

    // The constant key makes these behave like plain remember: they survive recomposition, but not
    // configuration changes, because this is not rememberSaveable. An empty toast string is the
    // starting value that ShowSnackbar receives.
    val toast = remember(1) { mutableStateOf("") }
    val showPremiumFeaturePage = remember(1) { mutableStateOf(false) }
    val whyNeedThisAppShow = remember(1) { mutableStateOf(false) }

    // This handler is registered first. While the premium overlay is composed, that overlay's own
    // BackHandler is more recent and takes precedence, so back closes the overlay instead of
    // calling setStateBottomNavItem.
    BackHandler {
        activityViewModel.setStateBottomNavItem()
    }

    // Box children draw in declaration order, so the list is at the bottom, the two overlays sit
    // above it, and the snackbar is on top of everything.
    Box(
        Modifier
            .background(colorResource(id = R.color.bg_blue_dark))
            .fillMaxSize(),
        Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp,
            )
        ) {
            // Items are keyed by position, as no key lambda is given. Every row receives the same
            // state holders, so any row's click can raise the snackbar or an overlay.
            items(profilePageItemList.value) {
                ProfilePageItemView(
                    profilePageItemModel = it,
                    showPremiumFeaturePage,
                    activityViewModel,
                    context,
                    uriHandler,
                    viewModel,
                    toast,
                    whyNeedThisAppShow,
                )
            }

            item {
                //Add Body Space at the end
                ProfilePageSpacerSegment()
            }
        }

        // When the flag is false the content lambda emits nothing. Toggling the flag therefore
        // fades the page in or out over the list, and onBack resetting the flag is what removes
        // it.
        Crossfade(
            whyNeedThisAppShow.value
        ) { show ->
            if (show) {
                WhyWeNeedThisAppPageContent(
                    onBack = { whyNeedThisAppShow.value = false },
                )
            }
        }

        // This overlay is declared after the why-need-this-app one, so if both flags were true it
        // would draw above it.
        Crossfade(
            showPremiumFeaturePage.value
        ) { show ->
            if (show) {
                PremiumFeaturesPageContent { showPremiumFeaturePage.value = false }
            }
        }

        // Declared last so the snackbar appears above both overlays, not hidden beneath them.
        ShowSnackbar(toast)
    }
}

/**
 * Dispatches on the item's identifier to pick a layout and a click action. Identifiers that no
 * branch matches produce no UI, because this when is a statement with no else.
 */
@Composable
fun ProfilePageItemView(
    profilePageItemModel: ProfilePageItemModel,
    showPremiumFeaturePage: MutableState<Boolean>,
    activityViewModel: MainActivityViewModel,
    context: Context,
    uriHandler: UriHandler,
    profilePageViewModel: ProfilePageViewModel,
    toast: MutableState<String>,
    whyNeedThisAppShow: MutableState<Boolean>,
) {
    // A hidden item still occupies a slot in the lazy list but emits nothing, so it takes no
    // space.
    if (!profilePageItemModel.isShow) {
        return
    }

    when (profilePageItemModel.identifier) {
        // These three identifiers are section headers: titles at 34 sp with no click action.
        ProfilePageIdentifiers.SECTION_TERMS,
        ProfilePageIdentifiers.SECTION_PROFILE,
        ProfilePageIdentifiers.SECTION_OTHER_APPS,
        -> {
            ProfilePageSegmentTitles(
                title = profilePageItemModel.title,
                fontSize = DisplayUnitConverterCompose.getSP(34).sp
            )
        }

        // The premium row carries its own divider, spaced 20 dp above it, so the divider appears
        // only when this item is shown.
        ProfilePageIdentifiers.PREMIUM_STATUS -> {
            ProfilePremiumStatusSection(
                activityViewModel,
                showPremiumFeaturePage,
                profilePageItemModel,
                context,
                toast,
            )

            ProfilePageDivider(
                modifier = Modifier.padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(20).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(0).dp,
                )
            )
        }

        // Any message composeSupportEmail reports through showMessage is written into the shared
        // toast state, which the parent's ShowSnackbar displays.
        ProfilePageIdentifiers.CONTACT_US -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        ProfilePageUtils.composeSupportEmail(
                            context,
                            showMessage = { toast.value = it }
                        )
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
            )
        }

        // Only raises the flag; the parent's Crossfade is what actually shows
        // WhyWeNeedThisAppPageContent.
        ProfilePageIdentifiers.WHY_NEED_THIS_APP -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        whyNeedThisAppShow.value = true
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
            )
        }

        // For these four identifiers, message holds the address to open rather than display text.
        ProfilePageIdentifiers.TERMS,
        ProfilePageIdentifiers.PRIVACY,
        ProfilePageIdentifiers.TELEGRAM,
        ProfilePageIdentifiers.DISCORD,
        -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        // If uriHandler.openUri throws, the same address is handed to
                        // AgreeTermsPageUtils.openUrls as a fallback. Any exception is caught, so
                        // a failed open does not crash the click.
                        try {
                            uriHandler.openUri(profilePageItemModel.message)
                        } catch (_: Exception) {
                            AgreeTermsPageUtils.openUrls(
                                context,
                                profilePageItemModel.message,
                            )
                        }
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
            )
        }

        // Here message is shown as the version text through showVersion rather than opened, and a
        // tap goes to the store listing instead.
        ProfilePageIdentifiers.APP_VERSION -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        ProfilePageUtils.openFocusXOnPlayStore(context)
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
                showVersion = profilePageItemModel.message,
            )
        }

        // This branch and the two after it differ only in the store-opening call and the drawable
        // passed as showIcon.
        ProfilePageIdentifiers.APP_NOPOX -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        ProfilePageUtils.openNopoXOnPlayStore(context)
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
                showIcon = R.drawable.ic_nopox
            )
        }

        ProfilePageIdentifiers.APP_GAME_MODE_X -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        ProfilePageUtils.openGameModeXOnPlayStore(context)
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
                showIcon = R.drawable.ic_gamemodex
            )
        }

        ProfilePageIdentifiers.APP_NOTINX -> {
            ProfileSectionItems(
                modifier = Modifier
                    .clickable {
                        ProfilePageUtils.openNotinXOnPlayStore(context)
                    },
                titles = profilePageItemModel.title,
                showNextArrow = profilePageItemModel.hasDetails,
                showIcon = R.drawable.ic_notinx
            )
        }
    }
}

/**
 * Treats numberValue == 0L as the non-premium state; both the click branch and the icon below test
 * that same value.
 */
@Composable
private fun ProfilePremiumStatusSection(
    activityViewModel: MainActivityViewModel,
    showPremiumFeaturePage: MutableState<Boolean>,
    profilePageItemModel: ProfilePageItemModel,
    context: Context,
    toast: MutableState<String>,
) {
    Row(
        modifier = Modifier
            .padding(
                start = DisplayUnitConverterCompose.getDP(0).dp,
                top = DisplayUnitConverterCompose.getDP(20).dp,
                end = DisplayUnitConverterCompose.getDP(0).dp,
                bottom = DisplayUnitConverterCompose.getDP(0).dp,
            )
            .clickable {
                // Example: with numberValue 0, the click logs "premium_status", sets the toast to
                // premium_feature_error, and, only if premiumFeatureIdentifiers is non-null, asks
                // the activity to open its premium page for them. With a null list only the toast
                // appears. Any non-zero value logs "premium_features_page" and opens the local
                // features overlay instead.
                if (profilePageItemModel.numberValue == 0L) {
                    ProfilePageUtils.amplitudeEventProfilePage("premium_status")
                    toast.value = context.getString(R.string.premium_feature_error)

                    profilePageItemModel.premiumFeatureIdentifiers?.let {
                        activityViewModel.setStateIsShowPremiumPage(
                            true,
                            it
                        )
                    }
                } else {
                    ProfilePageUtils.amplitudeEventProfilePage("premium_features_page")
                    showPremiumFeaturePage.value = true
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Passes true for any non-zero numberValue, the same condition that selects the
        // features-overlay branch above.
        PremiumInActiveIcon(profilePageItemModel.numberValue != 0L)

        // weight(1f) lets the text column take the remaining width, which pushes the arrow to the
        // row's end. Each line of text is cut to one line with an ellipsis.
        Column(
            modifier = Modifier
                .padding(
                    start = DisplayUnitConverterCompose.getDP(16).dp,
                    top = DisplayUnitConverterCompose.getDP(0).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(0).dp,
                )
                .weight(1f), // Allow this column to take available space
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = profilePageItemModel.title,
                style = focusXTypography.h5,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,  // Add ellipsis for overflow
                maxLines = 1,  // Keep it to a single line
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = profilePageItemModel.message,
                color = colorResource(R.color.about_message_color),
                fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                style = focusXTypography.h5,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,  // Add ellipsis for overflow
                maxLines = 1,  // Keep it to a single line
            )
        }

        // A -90 degree rotation turns the down arrow to point right, matching the next arrows on
        // the other rows.
        DownArrowIcon(
            size = DisplayUnitConverterCompose.getDP(30).dp,
            rotate = -90f,
            tint = R.color.about_message_color
        )
    }
}

/**
 * A 60 dp trailing spacer, used at the end of both the profile list and the premium features list.
 */
@Composable
private fun ProfilePageSpacerSegment() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(DisplayUnitConverterCompose.getDP(60).dp)
    )
}

/**
 * Lists what premium includes, for a user who already has it. Back and the close icon both call
 * onBack.
 */
@Composable
private fun PremiumFeaturesPageContent(onBack: () -> Unit) {
    // appFeatureList comes from PremiumPageViewModel, separate from the profile view model, so
    // this overlay's data comes from PremiumPageViewModel.
    val premiumPageViewModel: PremiumPageViewModel = mavericksViewModel()
    val appFeatureList = premiumPageViewModel.collectAsState(PremiumPageState::appFeatureList)

    BackHandler(onBack = onBack)

    Box(
        Modifier
            .background(colorResource(id = R.color.bg_blue_dark))
            .fillMaxSize(),
        Alignment.TopEnd
    ) {
        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
            item {
                PremiumFeatureTitleView(Modifier)
            }
            // Invoking the Mavericks Async yields null while no value is available; that case
            // falls back to an empty list, so only the title and spacer render.
            items(appFeatureList.value() ?: emptyList()) {
                PremiumFeatureItemView(Modifier, it)
            }
            item {
                ProfilePageSpacerSegment()
            }
        }
        // The close icon is drawn after the list and aligned TopEnd by the Box, so it stays above
        // the scrolling content at the top-right. Tapping it calls the same onBack as the system
        // back.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(DisplayUnitConverterCompose.getDP(16).dp)
                .size(DisplayUnitConverterCompose.getDP(28).dp)
                .clickable { onBack() },
            tint = Color.White
        )
    }
}
