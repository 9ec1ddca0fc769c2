/*
 * Shows the intro premium purchase screen: a feature card, a quote, one card per plan, a
 * rewarded-ad row and the billed tag of the chosen plan, with a continue button pinned to the
 * bottom and a close icon at the top right. Plans and the active plan name come from the main
 * activity's view model, while the feature list and the purchase call come from a premium page
 * view model. The chosen plan is one MutableState owned by IntroPurchasePage and passed to every
 * SelectPlanCard, which reads it to style itself and writes to it when tapped. The continue button
 * buys that plan's sku. A second boolean state is set by the rewarded-ad row and cleared by the
 * reward page's callback, and it decides whether the reward overlay is drawn over everything else.
 */
package com.selritro.focusx.features.premiumPage.components

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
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
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.PremiumPageState
import com.selritro.focusx.features.premiumPage.PremiumPageViewModel
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.rewardedAdPage.components.RewardAdPageContent
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import com.selritro.focusx.theme.overlay_dark_40
import com.selritro.focusx.theme.extensions.parseBold
import com.selritro.focusx.theme.extensions.parseBoldColor

/**
 * Full-screen purchase page. A null onCloseClick means the close icon only updates the main
 * activity state.
 */
@Composable
fun IntroPurchasePage(
    mainActivityViewModel: MainActivityViewModel,
    onCloseClick: (() -> Unit)? = null
) {
    // The composable must be hosted where LocalContext is an Activity, or this cast throws; the
    // activity is passed to buySku.
    val activity = LocalContext.current as Activity
    // Both collected values recompose the page when their property in MainActivityState changes.
    val activePlanName = mainActivityViewModel.collectAsState(MainActivityState::activePlanName)
    val displayPlans = mainActivityViewModel.collectAsState(MainActivityState::premiumPlanDataList)

    // Gets the PremiumPageViewModel from Mavericks for the current owner; the feature list and
    // buySku both come from this same instance.
    val premiumPageViewModel: PremiumPageViewModel = mavericksViewModel()
    val featuresList = premiumPageViewModel.collectAsState(PremiumPageState::introAppFeatureList)

    // Starts as a bare model carrying only the lifetime sku, so highlighting and the continue
    // button have a sku before the plan list is read.
    val selectedPlan: MutableState<PremiumPlanDataModel> =
        remember { mutableStateOf(PremiumPlanDataModel(sku = ProductIdIdentifiers.INAPP_LIFETIME.value)) }
    val showRewardAdPage = remember { mutableStateOf(false) }

    // A non-empty active plan name means a plan is already active. The check runs in the
    // composition body, so it is evaluated on every recomposition while the name stays non-empty.
    if (activePlanName.value.isNotEmpty())
        MainActivityUtils.restartMainActivity()

    // Keyed on Unit, so this runs once when the page enters composition. It swaps the placeholder
    // for the full lifetime plan from the list, or else a fresh bare one. If the list is still
    // empty at that moment, the selection keeps only the sku. The lifetime card still highlights,
    // because cards compare by sku, but planBilledTag stays null until the user taps a card.
    LaunchedEffect(key1 = Unit) {
        selectedPlan.value = displayPlans.value.firstOrNull{
            it.sku == ProductIdIdentifiers.INAPP_LIFETIME.value
        } ?: PremiumPlanDataModel(sku = ProductIdIdentifiers.INAPP_LIFETIME.value)
    }

    //Main Container
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(focusxBG)
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Background art stretched to the whole box at 20% opacity, drawn first so every other
        // child sits above it.
        Image(
            painter = painterResource(R.drawable.bg_intro_purchase),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.2f)
                .padding(all = DisplayUnitConverterCompose.getDP(0).dp),
            contentScale = ContentScale.FillBounds
        )

        // Items appear in order: top spacer, features, quote, plan row, rewarded-ad row, spacer,
        // optional billed tag, bottom spacer.
        LazyColumn(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center) {
            // Room at the top of the list for the close icon drawn over it.
            item(content = IntroPurchasePageItems.spacer55Item)

            item {
                // The call yields a nullable list; null renders the card with no feature rows.
                PremiumFeatureCard(featuresList.value())
            }

            item {
                IntroPurchaseQuoteCard()
            }

            item {
                // Each plan gets weight 1f, so the plans split the width evenly: three plans take
                // one third each. An empty list leaves an empty row.
                Row(modifier = Modifier.fillMaxWidth()) {
                    displayPlans.value.forEach {
                        Box(modifier = Modifier.weight(1f)) {
                            // All cards share the same selectedPlan state, so tapping one
                            // re-styles every card.
                            SelectPlanCard(it, selectedPlan)
                        }
                    }
                }
            }

            item {
                // Passing the state lets the row open the reward overlay drawn at the end of the
                // outer Box.
                WatchRewardedAdCard(showRewardAdPage)
            }

            item(content = IntroPurchasePageItems.firstSpacer16Item)

            // Shown only for a non-null, non-empty tag; the elvis below exists only to satisfy the
            // nullable type.
            if (!selectedPlan.value.planBilledTag.isNullOrEmpty())
                item {
                    Text(
                        text = selectedPlan.value.planBilledTag ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.sub_title_text_color),
                        textAlign = TextAlign.Center
                    )
                }

            // Taller, so the list can scroll out from under the continue button.
            item(content = IntroPurchasePageItems.spacer200Item)
        }

        // Declared after the list and aligned to BottomCenter, so it floats over the list's bottom
        // area.
        OrangeActionButton(
            text = stringResource(R.string.continue_tag).uppercase(),
            textSize = DisplayUnitConverterCompose.getSP(30).sp, modifier = Modifier
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(26).dp,
                    vertical = DisplayUnitConverterCompose.getDP(16).dp
                )
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable {
                    // A null sku reaches buySku as an empty string.
                    premiumPageViewModel.buySku(activity, selectedPlan.value.sku ?: "")
                }
        )

        // Declared after the list so it draws over the top-end corner of the first item.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    end = DisplayUnitConverterCompose.getDP(16).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp
                )
                .size(DisplayUnitConverterCompose.getDP(28).dp)
                .clickable {
                    // The flag is set before the optional callback runs, so the callback sees the
                    // updated state.
                    mainActivityViewModel.setStateIsShowIntroPremiumPage(true)
                    onCloseClick?.invoke()
                },
            tint = Color.White


        )

        // Declared last so the reward page draws above every other child. Crossfade fades it in
        // when the flag turns true, and the page's callback sets the flag back to false to fade it
        // out.
        Crossfade(targetState = showRewardAdPage.value) {
            if (it) {
                RewardAdPageContent(mainActivityViewModel) { showRewardAdPage.value = false }
            }
        }

        Crossfade(targetState = false, content = IntroPurchasePageItems.loaderContent)
    }
}

/**
 * Row that opens the rewarded-ad overlay by setting the shared flag to true.
 */
@Composable
private fun WatchRewardedAdCard(showRewardAdPage: MutableState<Boolean>) {
    // Modifier order matters: outer padding, then a rounded background and a 1dp border, then
    // inner padding. Because clickable comes after the inner padding, taps register only inside
    // that inner area.
    Row(modifier = Modifier
        .padding(
            horizontal = DisplayUnitConverterCompose.getDP(20).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        )
        .fillMaxWidth()
        .background(
            overlay_dark_40, shape = RoundedCornerShape(
                DisplayUnitConverterCompose.getDP(10).dp
            )
        )
        .border(
            width = DisplayUnitConverterCompose.getDP(1).dp,
            color = colorResource(id = R.color.bottom_nav_inactive),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
        )
        .padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        )
        .clickable { showRewardAdPage.value = true },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        // Plays the gift box Lottie file at 40dp; the third argument is passed by position.
        LottieLoadingView(
            file = "gift_box.json",
            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(40).dp),
            1f
        )
        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
        // Weight 1F gives the text all leftover width, keeping the arrow pinned to the row's end.
        Text(
            text = stringResource(id = R.string.rewared_ad_page_init_title),
            color = colorResource(R.color.sub_title_text_color),
            modifier = Modifier.weight(1F),
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
        )
        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
        Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
            // The arrow icon is turned a quarter turn counterclockwise, and the full-height box
            // centers it vertically against the text.
            DownArrowIcon(
                size = DisplayUnitConverterCompose.getDP(30).dp,
                rotate = -90f,
                tint = R.color.about_message_color
            )
        }
    }
}

/**
 * Rounded card with a title and one row per feature. The gradient spans the first 200 pixels
 * vertically.
 */
@Composable
internal fun PremiumFeatureCard(list: List<AppFeaturePremiumPageItemModel>?) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            Brush.verticalGradient(
                colors = listOf(
                    overlay_dark_40, overlay_dark_40
                ), startY = 0f, endY = 200f
            ), shape = RoundedCornerShape(
                DisplayUnitConverterCompose.getDP(20).dp
            )
        ),
        contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(32).dp))
            AutoSizeText(
                text = stringResource(id = R.string.get_focusx_Premium),
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ),
                color = Color.White
            )
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(24).dp))
            // A null list skips the loop, so only the title and spacers render.
            list?.forEach {
                IntroFeaturesListItem(it)
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(32).dp))
        }
    }
}

/**
 * One feature row: a tinted icon and its text. featureIcon must be a drawable resource id for
 * painterResource.
 */
@Composable
private fun IntroFeaturesListItem(feature: AppFeaturePremiumPageItemModel) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = feature.featureIcon),
            contentDescription = null, modifier = Modifier.size(DisplayUnitConverterCompose.getDP(30).dp),
            tint = colorResource(id = R.color.accent_color)
        )
        Spacer(modifier = Modifier.size(width = DisplayUnitConverterCompose.getDP(16).dp, height = DisplayUnitConverterCompose.getDP(8).dp))
        // The title is wrapped in <b> tags for parseBold to render bold, and the message follows
        // after a space in the same text.
        Text(
            text = parseBold("<b>${feature.title}</b> ${feature.message}"),
            color = Color.White,
            lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
            style = focusXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        )
    }
}

/**
 * Card for one plan. A card counts as selected when its sku equals the selected plan's sku, so two
 * plans sharing a sku would both highlight. A null model renders empty texts and ignores taps.
 */
@Composable
private fun SelectPlanCard(model: PremiumPlanDataModel?, selectedPlan: MutableState<PremiumPlanDataModel>) {
    // Scale comes before padding and border, so the whole selected card, border included, grows by
    // 6%. Scaling does not change layout size, so neighbouring cards keep their positions.
    Column(modifier = Modifier
        .scale(if (model?.sku == selectedPlan.value.sku) 1.06f else 1f)
        .padding(all = DisplayUnitConverterCompose.getDP(6).dp)
        .fillMaxWidth()
        .background(
            if (selectedPlan.value.sku == model?.sku) overlay_dark_40 else overlay_dark_40,
            shape = RoundedCornerShape(
                DisplayUnitConverterCompose.getDP(20).dp
            )
        )
        .border(
            width = DisplayUnitConverterCompose.getDP(1).dp,
            color = if (selectedPlan.value.sku == model?.sku) colorResource(R.color.button_large_gradient_top_default) else colorResource(
                R.color.bottom_nav_inactive
            ),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(16).dp)
        )
        .clickable {
            // A tap stores the whole model, not just its sku, so the billed tag under the row
            // follows the tapped plan.
            if (model != null)
                selectedPlan.value = model
        },
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {

        // Header band with rounded top corners only, coloured by whether this card is selected.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(
                if (selectedPlan.value.sku == model?.sku) colorResource(R.color.button_large_gradient_top_default)
                else colorResource(R.color.bottom_nav_inactive), RoundedCornerShape(
                    topStart = DisplayUnitConverterCompose.getDP(10).dp,
                    topEnd = DisplayUnitConverterCompose.getDP(10).dp,
                    bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                    bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                )
            )
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                vertical = DisplayUnitConverterCompose.getDP(13).dp
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AutoSizeText(
                text = model?.planBestValueTag ?: "", style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ), color = Color.White
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(12).dp,
                    vertical = DisplayUnitConverterCompose.getDP(12).dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The two duration lines share one style. Only the selected card uses the highlight
            // colour.
            AutoSizeText(
                text = model?.planDisplayDurationTag1 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = if (selectedPlan.value.sku == model?.sku) colorResource(R.color.button_large_gradient_top_default) else colorResource(
                    R.color.sub_title_text_color
                )
            )

            AutoSizeText(
                text = model?.planDisplayDurationTag2 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = if (selectedPlan.value.sku == model?.sku) colorResource(R.color.button_large_gradient_top_default) else colorResource(
                    R.color.sub_title_text_color
                )
            )

            // The "Lifetime" text appears only when the model or its tag is null. The colour is
            // transparent whenever the tag is null or empty, so that text still takes space
            // without showing. For example, a plan with a null perMonthPriceTag lays out
            // "Lifetime" invisibly.
            AutoSizeText(
                text = (model?.perMonthPriceTag ?: "Lifetime"),
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = colorResource(
                    if (model?.perMonthPriceTag.isNullOrEmpty()) android.R.color.transparent
                    else R.color.sub_title_text_color
                )
            )

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(16).dp))

            // With no discount, 20dp is added above the price in place of the save line that
            // discounted cards show below it.
            if ((model?.discountPercentageTag ?: "").isEmpty()) {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(20).dp))
            }

            // The price is white on the selected card and uses the subtitle colour otherwise.
            AutoSizeText(
                text = model?.planPriceTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                ),
                color = if (selectedPlan.value.sku == model?.sku) colorResource(R.color.white) else colorResource(
                    R.color.sub_title_text_color
                )
            )

            // The line is the save string, a space, then the tag. A tag of "40%" gives the save
            // text followed by " 40%".
            if ((model?.discountPercentageTag ?: "").isNotEmpty()) {
                AutoSizeText(
                    text = stringResource(id = R.string.save) + " " + (model?.discountPercentageTag
                        ?: ""),
                    style = MaterialTheme.typography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    color = if (selectedPlan.value.sku == model?.sku) colorResource(R.color.button_large_gradient_top_default) else colorResource(
                        R.color.sub_title_text_color
                    )
                )
            }
        }
    }
}

/**
 * Centered motivational text; parseBoldColor renders its marked parts in the accent colour while
 * the rest stays white.
 */
@Composable
private fun IntroPurchaseQuoteCard() {
    Text(
        text = stringResource(R.string.premium_page_banner_motivation_message)
            .parseBoldColor(colorResource(R.color.accent_color)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(16).dp
            ),
        color = Color.White,
        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
        style = focusXTypography.h5.copy(
            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    )
}
