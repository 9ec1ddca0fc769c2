/*
 * Builds the premium purchase page in Jetpack Compose. Plan data and premium status come from the
 * activity-scoped MainActivityViewModel. The feature list, the annual package and a loader flag
 * come from a PremiumPageViewModel scoped to this screen. FocusXPremiumScreen shows either a short
 * "premium active" message, or a scrolling list (two banners, a title and one card per feature)
 * with a fixed bottom bar whose button starts a purchase of the first plan's SKU. A dimming layer
 * fades in over everything while either async value is loading or the loader flag is set. Every
 * size passes through DisplayUnitConverterCompose.getDP or getSP before it becomes dp or sp.
 */
package com.selritro.focusx.features.premiumPage.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.PremiumPageState
import com.selritro.focusx.features.premiumPage.PremiumPageViewModel
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.overlay_dark_30
import com.selritro.focusx.theme.extensions.parseBoldColor

/**
 * Reads all state through collectAsState, so the screen recomposes whenever a collected property
 * changes. It then picks one of two layouts, and in the purchase layout it stacks the list, the
 * bottom bar and the loading layer in one Box.
 */
@Composable
fun FocusXPremiumScreen() {
    // The cast throws ClassCastException if the composable is hosted where LocalContext is not an
    // Activity. The Activity is needed later because it is passed to buySku.
    val activity = LocalContext.current as Activity
    // mavericksActivityViewModel returns the instance tied to the hosting activity, so this screen
    // sees the same plan list and premium flags as anything else using that activity's view model.
    val mainActivityViewModel: MainActivityViewModel = mavericksActivityViewModel()

    // Each collectAsState call subscribes to a single state property, so an unrelated state change
    // does not recompose this screen.
    val displayPlans by mainActivityViewModel.collectAsState(MainActivityState::premiumPlanDataList)
    val isPremiumActive by mainActivityViewModel.collectAsState(MainActivityState::isPremiumActive)
    val premiumActiveNumber by mainActivityViewModel.collectAsState(MainActivityState::premiumActiveNumber)

    // mavericksViewModel scopes this view model to the nearest owner rather than the activity, so
    // its feature list and loader state live and die with this screen.
    val premiumPageViewModel: PremiumPageViewModel = mavericksViewModel()
    // appFeatureList and annualProductPackage are Mavericks Async values: they are checked for
    // Loading below, and the list is invoked to get its data.
    val appFeatureList by premiumPageViewModel.collectAsState(PremiumPageState::appFeatureList)
    val annualProductPackage by premiumPageViewModel.collectAsState(PremiumPageState::annualProductPackage)

    val showProgress by premiumPageViewModel.collectAsState(PremiumPageState::showLoader)
    // Any one of the three sources turns the overlay on. For example, if the features have loaded,
    // the package is still Loading and showProgress is false, showLoading is true.
    val showLoading =
        annualProductPackage is Loading || appFeatureList is Loading || showProgress

    // While this screen is composed, system back is intercepted and handed to
    // setStateBottomNavItem instead of the default back handling.
    BackHandler {
        mainActivityViewModel.setStateBottomNavItem()
    }

    // The short message appears only when premium is active and premiumActiveNumber differs from
    // 9000. When the number equals 9000, the purchase layout is shown even though premium is
    // active.
    if (isPremiumActive && premiumActiveNumber != 9000) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.bg_blue_dark))
                .padding(DisplayUnitConverterCompose.getDP(24).dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.premium_active),
                color = Color.White,
                style = focusXTypography.h5.copy(fontWeight = FontWeight.Bold)
            )
        }
    } else {
        // Children of this Box are drawn in order, so the bottom bar covers the list's lower edge
        // and the loading layer covers both. BottomCenter pins the 100-high bar to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.bg_blue_dark)),
            contentAlignment = Alignment.BottomCenter
        ) {
            LazyColumn(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // With an empty plan list, firstOrNull yields null and this banner shows the
                    // same fallback price as the second one.
                    PremiumBannerView(
                        displayPlans.firstOrNull(),
                    )
                }
                item {
                    // Passing null always makes this banner use the fallback price, whatever plans
                    // are loaded.
                    PremiumBannerView(null)
                }
                item {
                    PremiumFeatureTitleView(Modifier.fillMaxWidth())
                }
                // Invoking the Async gives null when it holds no data, and then no feature cards
                // are added. Items carry no keys, so Compose identifies them by position.
                appFeatureList()?.forEach {
                    item {
                        PremiumFeatureItemView(Modifier, it)
                    }
                }
                // This empty trailing item adds 60 units of bottom padding, so the last feature
                // card can scroll up from beneath the bar that overlaps the list bottom.
                item {
                    Box(
                        modifier = Modifier.padding(
                            bottom = DisplayUnitConverterCompose.getDP(60).dp
                        )
                    )
                }
            }
            // This bar sits at a fixed height of 100 and uses its own overlay colour. It stays put
            // while the list scrolls under it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(100).dp)
                    .background(colorResource(id = R.color.bg_blue_dark_overlay)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    OrangeActionButton(
                        modifier = Modifier
                            .padding(DisplayUnitConverterCompose.getDP(0).dp)
                            .clickable {
                                // The plan is read when the click happens, so a list that loads
                                // after the first composition is still used. If the list is empty
                                // or the first plan's sku is null, nothing happens: no event is
                                // logged and no purchase starts.
                                val premiumPlan = displayPlans.firstOrNull()
                                // The event name is "continue_" plus the SKU; a SKU of "abc" logs
                                // "continue_abc". The event is sent before buySku is called.
                                premiumPlan?.sku?.let { id ->
                                    PremiumPageUtils.amplitudeEventPremiumPage("continue_$id")
                                    premiumPageViewModel.buySku(activity, id)
                                }
                            },
                        text = stringResource(R.string.continue_tag),
                    )
                }
            }
            // Crossfade animates each change of showLoading. When it is true, a full-size dark box
            // is drawn last, over the list and the bar.
            Crossfade(
                targetState = showLoading
            ) {
                if (it) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = R.color.overlay_dark_30)),
                    )
                }
            }
        }
    }
}

/**
 * Shows a 300-high image with a text panel anchored to its bottom edge. The panel holds a title, a
 * motivation line, the lifetime price and a one-time-payment note. The price is the plan's
 * planPriceTag, or the fallback when the plan is null.
 */
@Composable
fun PremiumBannerView(premiumPlanDataModel: PremiumPlanDataModel?) {
    val premiumBannerMessage = stringResource(R.string.premium_page_banner_motivation_message)
    // String.replace substitutes every occurrence of the marker, so if a translation repeats it,
    // each copy becomes the price.
    val premiumPageLifetimePrice = stringResource(R.string.premium_page_lifetime_access_price)

    // A fixed price is used when no plan is passed, as the second banner of FocusXPremiumScreen
    // does.
    val price = premiumPlanDataModel?.planPriceTag ?: "$24.99"
    // "123" in the string resource marks where the price goes
    val formattedMessage = premiumPageLifetimePrice.replace("123", price)

    // The outer Box wraps its height, so it takes the taller of the image box and the text column.
    // BottomCenter puts the column on the image's lower part.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // All four corner radii are 0, so the shape is a plain rectangle. This background shows
        // wherever the FillHeight-scaled image does not cover the full width.
        Box(
            modifier = Modifier
                .background(
                    colorResource(id = R.color.sub_title_text_color),
                    RoundedCornerShape(
                        topStart = DisplayUnitConverterCompose.getDP(0).dp,
                        topEnd = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                    )
                )
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(300).dp),
            contentAlignment = Alignment.TopStart
        ) {
            // FillHeight scales the image to the 300 height and keeps its aspect ratio, so its
            // drawn width depends on the image's proportions, not the screen's.
            Image(
                painter = painterResource(id = R.drawable.premium_banner),
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topEnd = DisplayUnitConverterCompose.getDP(0).dp,
                            topStart = DisplayUnitConverterCompose.getDP(0).dp,
                            bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                            bottomStart = DisplayUnitConverterCompose.getDP(0).dp
                        )
                    )
                    .fillMaxSize(),
                contentScale = ContentScale.FillHeight,
                contentDescription = "",
            )
        }
        // Modifier order matters: the first padding lies outside the background and the second
        // lies inside it. So the 8/16 insets put space between the panel's rounded-top edge and
        // the text.
        Column(
            modifier = Modifier
                .padding(
                    vertical = DisplayUnitConverterCompose.getDP(0).dp,
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                )
                .background(
                    overlay_dark_30,
                    RoundedCornerShape(
                        topEnd = DisplayUnitConverterCompose.getDP(12).dp,
                        topStart = DisplayUnitConverterCompose.getDP(12).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                    )
                )
                .padding(
                    vertical = DisplayUnitConverterCompose.getDP(8).dp,
                    horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AutoSizeText(
                stringResource(id = R.string.premium_page_banner_title),
                style = focusXTypography.h5.copy(
                    fontWeight = FontWeight.Bold
                ),
                Color.White
            )
            Text(
                modifier = Modifier.padding(
                    vertical = DisplayUnitConverterCompose.getDP(8).dp,
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp
                ),
                text = premiumBannerMessage.parseBoldColor(colorResource(id = R.color.accent_color)),
                textAlign = TextAlign.Center,
                style = focusXTypography.h5.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                ),
                lineHeight = DisplayUnitConverterCompose.getSP(20).sp,
            )
            // This is the price line built above, e.g. "$24.99" placed where the resource had its
            // marker, in premium_green at 18sp.
            Text(
                modifier = Modifier.padding(
                    vertical = DisplayUnitConverterCompose.getDP(8).dp,
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp
                ),
                text = formattedMessage,
                textAlign = TextAlign.Center,
                style = focusXTypography.h5.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                ),
                color = colorResource(id = R.color.premium_green)
            )
            // Only bottom padding is non-zero here. It separates this note from the panel's bottom
            // edge.
            Text(
                modifier = Modifier.padding(
                    top = DisplayUnitConverterCompose.getDP(0).dp,
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp
                ),
                text = stringResource(id = R.string.one_time_payment_tag),
                textAlign = TextAlign.Center,
                style = focusXTypography.h5.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                ),
                color = colorResource(id = R.color.sub_title_text_color)
            )
        }
    }
}

/**
 * The caller's modifier comes first, so its fillMaxWidth applies and the 16-unit top padding is
 * added after it.
 */
@Composable
fun PremiumFeatureTitleView(modifier: Modifier) {
    Text(
        modifier = modifier.padding(
            top = DisplayUnitConverterCompose.getDP(16).dp,
            start = DisplayUnitConverterCompose.getDP(0).dp,
            end = DisplayUnitConverterCompose.getDP(0).dp,
            bottom = DisplayUnitConverterCompose.getDP(0).dp
        ),
        text = stringResource(id = R.string.whats_included),
        style = focusXTypography.h5.copy(
            fontWeight = FontWeight.Bold,
            fontSize = DisplayUnitConverterCompose.getSP(28).sp,
        ),
    )
}

/**
 * The same modifier parameter is applied to the Card, the Row, both Texts and both Icons, so
 * anything a caller passes takes effect at each of those levels. FocusXPremiumScreen passes a
 * plain Modifier.
 */
@Composable
fun PremiumFeatureItemView(
    modifier: Modifier,
    appFeaturePremiumPageItemModel: AppFeaturePremiumPageItemModel
) {
    // The 16/8 padding sits outside the card shape, so it spaces cards from the screen sides and
    // from each other.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        // This inner padding keeps the text and icons 24 units from the card's left and right
        // edges and 16 from the top and bottom.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                    vertical = DisplayUnitConverterCompose.getDP(16).dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the two 16-unit icons and
            // the 24-unit gaps, so long titles and messages wrap instead of pushing the icons out.
            Column(
                Modifier
                    .weight(1f)
                    .padding(
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(24).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = modifier.padding(
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    text = appFeaturePremiumPageItemModel.title,
                    color = colorResource(id = R.color.white),
                    style = focusXTypography.body1.copy(
                        fontWeight = FontWeight.Bold,
                        fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                    ),
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                )
                Text(
                    modifier = modifier.padding(
                        top = DisplayUnitConverterCompose.getDP(4).dp,
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                    text = appFeaturePremiumPageItemModel.message,
                    color = colorResource(id = R.color.sub_title_text_color),
                    style = focusXTypography.body1.copy(
                        fontWeight = FontWeight.Medium,
                        fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                    ),
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                )
            }
            // The icon resource comes from the feature model's featureIcon, so each item must
            // carry a valid drawable id or painterResource fails.
            Icon(
                modifier = modifier
                    .padding(
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .size(DisplayUnitConverterCompose.getDP(16).dp),
                painter = painterResource(id = appFeaturePremiumPageItemModel.featureIcon),
                contentDescription = null,
                tint = colorResource(id = android.R.color.transparent)
            )
            // The 24-unit start padding separates the check mark from the feature icon. Every card
            // shows the same ic_check tinted premium_green.
            Icon(
                modifier = modifier
                    .padding(
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        start = DisplayUnitConverterCompose.getDP(24).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .size(DisplayUnitConverterCompose.getDP(16).dp),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                tint = colorResource(id = R.color.premium_green)
            )
        }
    }
}
