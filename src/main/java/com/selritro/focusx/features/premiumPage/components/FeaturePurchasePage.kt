/*
 * Renders the premium purchase screen in Jetpack Compose: a swipeable feature carousel with page
 * dots, a two-column grid of plan cards, a row that opens a rewarded-ad page, and a Continue
 * button that starts a purchase of the chosen plan. FeaturePurchasePage reads plans, the active
 * plan name and the opening feature from MainActivityViewModel, and the feature list from
 * PremiumPageViewModel. It owns two pieces of UI state, the selected plan and the reward-ad flag,
 * and passes both as MutableState down to PremiumCard, SelectPlanCard and WatchRewardedAdCard,
 * whose clicks write straight back to them. Plans are matched by sku alone everywhere, so any two
 * models with equal sku count as the same selection. The close icon and the back button hide the
 * page through the main view model, and a non-empty active plan name leads to restartMainActivity.
 */
package com.selritro.focusx.features.premiumPage.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AutoSizeText
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.components.carousel.CarouselDot
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.PremiumPageState
import com.selritro.focusx.features.premiumPage.PremiumPageViewModel
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import com.selritro.focusx.features.rewardedAdPage.components.RewardAdPageContent
import com.selritro.focusx.theme.dialogBackground
import com.selritro.focusx.theme.overlay_dark_80
import timber.log.Timber

/**
 * Entry composable of the page. The caller supplies MainActivityViewModel, and this function
 * builds everything else itself: it gets the premium view model from Mavericks, seeds the selected
 * plan, wires back handling, and stacks the reward-ad overlay over the scrolling plan content.
 */
@Composable
fun FeaturePurchasePage(mainActivityViewModel: MainActivityViewModel) {
    // Each collectAsState subscribes to one property of MainActivityState, so a change to any of
    // these three values recomposes this page and everything that receives it.
    val activePlanName by mainActivityViewModel.collectAsState(MainActivityState::activePlanName)
    val displayPlans by mainActivityViewModel.collectAsState(MainActivityState::premiumPlanDataList)
    // Tells PremiumCard which carousel page to open first; it is compared with each feature's
    // identifiers field.
    val premiumFeatureIdentifiers by mainActivityViewModel.collectAsState(MainActivityState::premiumFeatureIdentifiers)

    // Obtained through Mavericks instead of being passed in, so the same instance is returned on
    // recomposition and is also the receiver of buySku in PremiumCard.
    val premiumPageViewModel = mavericksViewModel<PremiumPageViewModel, PremiumPageState>()

    /**
     * Premium features shown in the carousel.
     */
    val featuresList by premiumPageViewModel.collectAsState(PremiumPageState::appFeatureList)

    // Shared flag: WatchRewardedAdCard sets it to true, the Crossfade below shows
    // RewardAdPageContent while it is true, and the same state object is handed to
    // DismissRewardAdAction.
    val showRewardAdPage = remember {
        mutableStateOf(false)
    }
    // Until the LaunchedEffect runs, and whenever the plan list holds no lifetime plan, the
    // selection is a bare model carrying only the lifetime sku. Because cards compare sku only,
    // that placeholder still highlights a listed card with the same sku, and Continue buys that
    // sku even when no card shows it.
    val selectedPlan = remember {
        mutableStateOf(
            PremiumPlanDataModel(
                sku = ProductIdIdentifiers.INAPP_LIFETIME.value
            )
        )
    }
    val needToShowProgressBar = false
    // Keyed on Unit, so it runs once when the page enters composition and reads displayPlans as
    // they are at that moment. A plan list that changes afterwards does not re-seed the selection,
    // and a user's earlier tap is never overwritten by this effect.
    LaunchedEffect(Unit) {
        // Prefers the real lifetime model from the list so its price and tag fields are present;
        // otherwise falls back to the same sku-only placeholder as the initial value.
        selectedPlan.value =
            displayPlans.firstOrNull { it.sku == ProductIdIdentifiers.INAPP_LIFETIME.value }
                ?: PremiumPlanDataModel(
                    sku = ProductIdIdentifiers.INAPP_LIFETIME.value
                )
    }

    /**
     * Override the back button event.
     */
    BackHandler {
        // Hides the page with the fixed AUTO_HIDE_STICKY_NOTIFICATION identifier, no matter which
        // feature opened it; the close icon in PremiumCard makes the identical call.
        mainActivityViewModel.setStateIsShowPremiumPage(
            false,
            PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION
        )
    }

    /**
     * Do the finishing and bypassing if user purchased premium plan.
     */
    if (activePlanName.isNotEmpty()) {
        // This check runs during composition rather than inside an effect, so every recomposition
        // while activePlanName is non-empty repeats the call, and the rest of the page is still
        // composed below it.
        MainActivityUtils.restartMainActivity()
    }
    /**
     * Return main card view
     */
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            ),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(0).dp),
        backgroundColor = overlay_dark_80,
        elevation = DisplayUnitConverterCompose.getDP(4).dp,
    ) {

        //The main content of the page
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
        ) {
            // All page content sits in one LazyColumn item, so the whole card scrolls as a single
            // block when it is taller than the screen.
            item {
                // featuresList is invoked to get the list, which can be null; in that case
                // PremiumCard draws neither the carousel nor its dots. The two MutableState
                // arguments are passed as objects, not values, so PremiumCard and its children can
                // change them.
                PremiumCard(
                    featuresList(),
                    displayPlans,
                    selectedPlan,
                    mainActivityViewModel,
                    premiumPageViewModel,
                    premiumFeatureIdentifiers,
                    showRewardAdPage
                )
            }
        }

        // Declared after the LazyColumn inside the same Card, so when the flag is true the
        // reward-ad content is drawn on top of the plan content rather than replacing it, and the
        // switch animates as a crossfade.
        Crossfade(targetState = showRewardAdPage.value) {
            if (it) {
                // Reward Ad Card Page
                RewardAdPageContent(
                    mainActivityViewModel,
                    DismissRewardAdAction(showRewardAdPage)
                )
            }
        }
        Crossfade(targetState = needToShowProgressBar) {

        }
    }
}

/**
 * Lays out the page body top to bottom: title bar with close icon, feature carousel, page dots,
 * then plan grid, reward-ad row and Continue button. The plan section appears only when
 * purchasePlans is non-null; an empty list still shows the reward row and button with an empty
 * grid.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun PremiumCard(
    featuresList: List<AppFeaturePremiumPageItemModel>?,
    purchasePlans: List<PremiumPlanDataModel>?,
    selectedPlan: MutableState<PremiumPlanDataModel>,
    mainActivityViewModel: MainActivityViewModel,
    premiumPageViewModel: PremiumPageViewModel,
    identifiers: PremiumFeatureIdentifiers,
    showRewardAdPage: MutableState<Boolean>,
) {
    // The cast requires this composable to be hosted in an Activity context; any other context
    // makes it throw a ClassCastException. The activity is needed later as the first argument to
    // buySku.
    val activity = LocalContext.current as Activity
    // This opens the carousel on the feature that brought the user to the page. When featuresList
    // is null or holds no such feature, the pager starts at page 0.
    val pagerIndex = featuresList?.indexOfFirst { it.identifiers == identifiers }?.coerceAtLeast(0) ?: 0
    // The computed index only sets the starting page when the state is first remembered; later
    // changes to identifiers or to the list do not move the pager.
    val pagerState = rememberPagerState(pagerIndex)
    // Logs the current page on every recomposition of this card, which includes each page change
    // since the dots below read currentPage.
    Timber.d("currentPage==>>" + pagerState.currentPage)
    // Both gradient stops use dialogBackground, so the brush paints one solid colour behind the
    // rounded card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(dialogBackground, dialogBackground),
                    startY = 0f, endY = 200f
                ), shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
            ), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(24).dp)
            )
            // Title bar. The Row places three parts with SpaceBetween: an invisible spacer on the
            // left, a weighted centre block, and the close icon on the right.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Has the same 28dp size as the close icon and nearly the same padding, so the
                    // weighted title block between them stays centred on the screen.
                    Spacer(
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose
                                    .getDP(8)
                                    .dp,
                                top = DisplayUnitConverterCompose
                                    .getDP(8)
                                    .dp,
                                end = DisplayUnitConverterCompose
                                    .getDP(0)
                                    .dp,
                                bottom = DisplayUnitConverterCompose
                                    .getDP(8)
                                    .dp
                            )
                            .size(
                                DisplayUnitConverterCompose
                                    .getDP(28)
                                    .dp
                            )

                    )


                    // weight(1f) lets the crown icon and title take all width left over by the two
                    // 28dp side elements, and AutoSizeText inside it fits the title into that
                    // width.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = DisplayUnitConverterCompose
                                    .getDP(0)
                                    .dp,
                                vertical = DisplayUnitConverterCompose
                                    .getDP(0)
                                    .dp
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Title
                        Icon(
                            painter = painterResource(id = R.drawable.ic_nav_crown),
                            contentDescription = null,
                            modifier = Modifier.size(
                                DisplayUnitConverterCompose
                                    .getDP(24)
                                    .dp
                            ),
                            tint = Color.White
                        )
                        Spacer(
                            modifier = Modifier.size(
                                DisplayUnitConverterCompose
                                    .getDP(12)
                                    .dp
                            )
                        )
                        AutoSizeText(
                            text = stringResource(id = R.string.get_focusx_Premium),
                            style = MaterialTheme.typography.h5.copy(
                                fontSize = DisplayUnitConverterCompose
                                    .getSP(20)
                                    .sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            ),
                            color = Color.White
                        )
                    }

                    // Close button for the page; its click does the same as the system back button
                    // handled in FeaturePurchasePage.
                    Icon(painter = painterResource(
                        id = R.drawable.ic_close
                    ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose
                                    .getDP(0)
                                    .dp,
                                top = DisplayUnitConverterCompose
                                    .getDP(8)
                                    .dp,
                                end = DisplayUnitConverterCompose
                                    .getDP(16)
                                    .dp,
                                bottom = DisplayUnitConverterCompose
                                    .getDP(8)
                                    .dp
                            )
                            .size(
                                DisplayUnitConverterCompose
                                    .getDP(28)
                                    .dp
                            )
                            .clickable {
                                mainActivityViewModel.setStateIsShowPremiumPage(
                                    false,
                                    PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION
                                )
                            },
                        tint = Color.White
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(16).dp)
            )


            // When featuresList is null the carousel is skipped entirely; the parameter is a val,
            // so the smart cast to non-null holds inside the let block. An empty list gives a
            // pager with zero pages.
            featuresList?.let {
                // Each page index maps directly to the list element, so pager page n shows
                // featuresList[n] and the order of the list is the order of the pages.
                HorizontalPager(count = featuresList.size,
                    modifier = Modifier.fillMaxWidth(),
                    state = pagerState,
                    content = { page ->
                        CarouselItem(featuresList[page])
                    })
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(8).dp)
            )
            // One dot per feature, centred under the pager. The dots row is always laid out, so
            // when featuresList is null it is simply empty.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                featuresList?.let {
                    for (i in featuresList.indices) {
                        // Marks only the dot whose index equals the pager's current page. With
                        // five features and the user swiped to the third, index 2 is the active
                        // dot and the other four are inactive.
                        CarouselDot(
                            i == pagerState.currentPage,
                            color = colorResource(id = R.color.sub_title_text_color),
                            padding = DisplayUnitConverterCompose
                                .getDP(8)
                                .dp,
                            size = DisplayUnitConverterCompose
                                .getDP(4)
                                .dp
                        )
                    }
                }
            }
            // Premium Plan Selection View
            purchasePlans?.let {
                //Plan Selection
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(18).dp)
                )
                // Every plan in purchasePlans becomes one SelectPlanCard cell of a grid given two
                // columns, with all cards sharing the one selectedPlan state, so selecting any
                // card re-renders all of them.
                VerticalGrid(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(20).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    columns = 2
                ) {
                    purchasePlans.forEach { plan ->
                        SelectPlanCard(plan, selectedPlan)
                    }
                }

                // Sits between the plan grid and Continue, and is shown only when purchasePlans is
                // non-null because it is inside the same let block.
                WatchRewardedAdCard(showRewardAdPage)
                // The clickable is added after padding and fillMaxWidth, so the outer 26dp and 8dp
                // padding is not part of the tap target.
                OrangeActionButton(
                    modifier = Modifier
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(26).dp,
                            vertical = DisplayUnitConverterCompose.getDP(8).dp
                        )
                        .fillMaxWidth()
                        .clickable {
                            // Logs an analytics event named from the selected sku. For a sku "x"
                            // the event is "continue_x"; a null sku gives just "continue_".
                            PremiumPageUtils.amplitudeEventIntroPremiumPage(
                                "continue_${selectedPlan.value.sku ?: ""}"
                            )
                            // Starts the purchase for whatever selectedPlan holds at tap time,
                            // which may be the sku-only lifetime placeholder; a null sku is passed
                            // as an empty string.
                            premiumPageViewModel.buySku(activity, selectedPlan.value.sku ?: "")
                        },
                    text = stringResource(id = R.string.continue_tag).uppercase(),
                    textSize = DisplayUnitConverterCompose
                        .getSP(30)
                        .sp
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(18).dp)
                )
            }
        }
    }
}

/**
 * Row that opens the rewarded-ad overlay; its only effect is setting the shared flag to true, and
 * closing the overlay is left to the code holding the same state.
 */
@Composable
private fun WatchRewardedAdCard(showRewardAdPage: MutableState<Boolean>) {
    // Modifier order matters here: the first padding is an outer margin outside the background and
    // border, while the second padding sits inside the border. clickable comes after that inner
    // padding, so the tap area is the content region only, not the 16dp and 8dp inner padding.
    Row(modifier = Modifier
        .padding(
            horizontal = DisplayUnitConverterCompose.getDP(20).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        )
        .fillMaxWidth()
        .background(
            color = colorResource(id = R.color.premium_feature_card_card),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
        )
        .border(
            width = DisplayUnitConverterCompose
                .getDP(1)
                .dp,
            color = colorResource(id = R.color.bottom_nav_inactive),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
        )
        .padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(8).dp
        )
        .clickable {
            showRewardAdPage.value = true
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // Animated gift icon at the left of the row, sized 40dp.
        LottieLoadingView("gift_box.json", Modifier.size(
            DisplayUnitConverterCompose
                .getDP(40)
                .dp
        ), 1f)
        Spacer(modifier = Modifier.size(
            DisplayUnitConverterCompose
                .getDP(8)
                .dp
        ))
        // weight(1f) lets the text take all remaining width, pushing the arrow to the right edge
        // however long the string is.
        Text(text = stringResource(id = R.string.rewared_ad_page_init_title),
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.sub_title_text_color),
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose
                    .getSP(16)
                    .sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            ))
        Spacer(modifier = Modifier.size(
            DisplayUnitConverterCompose
                .getDP(8)
                .dp
        ))
        // The arrow is rotated by -90 degrees and centred vertically in a box filling the row
        // height.
        Box(modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center) {
            DownArrowIcon(
                size = DisplayUnitConverterCompose
                    .getDP(30)
                    .dp,
                rotate = -90f,
                tint = R.color.about_message_color
            )
        }
    }
}

/**
 * Draws one plan card: a coloured header holding the best-value tag, then two duration texts, a
 * per-month price, the plan price and an optional saving label. Selected state is decided by
 * comparing model sku with selectedPlan sku, so two models with equal sku are both drawn selected,
 * and a null model matches a selection whose sku is also null.
 */
@Composable
private fun SelectPlanCard(
    model: PremiumPlanDataModel?,
    selectedPlan: MutableState<PremiumPlanDataModel>,
) {
    // scale is applied first, so the selected card, including its padding, border and background,
    // is drawn 6 percent larger while its layout size does not change; neighbours are not moved.
    Column(modifier = Modifier
        .scale(
            if (model?.sku == selectedPlan.value.sku) 1.06f
            else 1f
        )
        .padding(DisplayUnitConverterCompose.getDP(6).dp)
        .fillMaxWidth()
        .background(
            color = if (selectedPlan.value.sku == model?.sku) {
                colorResource(id = R.color.premium_feature_card_card)
            } else {
                colorResource(id = R.color.premium_feature_card_card)
            },
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
        )
        .border(
            width = DisplayUnitConverterCompose
                .getDP(1)
                .dp,
            color = if (selectedPlan.value.sku == model?.sku) {
                // Only the border colour, header colour and text colours signal selection; both
                // branches of the background colour above resolve the same resource.
                colorResource(id = R.color.button_large_gradient_top_default)
            } else {
                colorResource(id = R.color.bottom_nav_inactive)
            },
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(10).dp)
        )
        .clickable {
            // A null model ignores taps. Otherwise the whole model replaces the selection, which
            // recomposes every card in the grid and also changes the sku used by Continue.
            model?.let { selectedPlan.value = it }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header band with only its top corners rounded so it merges with the card's rounded top
        // edge; its colour follows selection like the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (selectedPlan.value.sku == model?.sku) {
                        colorResource(id = R.color.button_large_gradient_top_default)
                    } else {
                        colorResource(id = R.color.bottom_nav_inactive)
                    },
                    shape = RoundedCornerShape(
                        topStart = DisplayUnitConverterCompose.getDP(10).dp,
                        topEnd = DisplayUnitConverterCompose.getDP(10).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                    vertical = DisplayUnitConverterCompose.getDP(13).dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A plan without a best-value tag shows an empty string, so the header still occupies
            // its padded height.
            AutoSizeText(
                text = model?.planBestValueTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose
                        .getSP(16)
                        .sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,

                    ),
                color = Color.White
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DisplayUnitConverterCompose
                        .getDP(12)
                        .dp,
                    vertical = DisplayUnitConverterCompose
                        .getDP(12)
                        .dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //First duration text
            AutoSizeText(
                text = model?.planDisplayDurationTag1 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose
                        .getSP(24)
                        .sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = if (selectedPlan.value.sku == model?.sku) {
                    colorResource(id = R.color.button_large_gradient_top_default)
                } else {
                    colorResource(id = R.color.sub_title_text_color)
                }
            )

            //Second duration text
            AutoSizeText(
                text = model?.planDisplayDurationTag2 ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose
                        .getSP(24)
                        .sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = if (selectedPlan.value.sku == model?.sku) {
                    colorResource(id = R.color.button_large_gradient_top_default)
                } else {
                    colorResource(id = R.color.sub_title_text_color)
                }
            )

            //PerMonthPriceTag Text
            AutoSizeText(
                text = model?.perMonthPriceTag ?: "Lifetime",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose
                        .getSP(12)
                        .sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                color = if (model?.perMonthPriceTag.isNullOrEmpty()) {
                    // Transparent colour hides the text while it still takes up space in the
                    // column.
                    colorResource(id = android.R.color.transparent)
                } else {
                    colorResource(id = R.color.sub_title_text_color)
                }
            )

            // Spacer line
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(16).dp)
            )


            // If there is no discount tag then this logic will render
            if ((model?.discountPercentageTag ?: "").isEmpty()) {
                //discount tag will be empty then we manually add same height space to fix alignment
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DisplayUnitConverterCompose.getDP(20).dp)
                )
            }

            // Plan Price Tag
            AutoSizeText(
                text = model?.planPriceTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    fontSize = DisplayUnitConverterCompose
                        .getSP(24)
                        .sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                ),
                color =
                if (selectedPlan.value.sku == model?.sku) {
                    colorResource(id = R.color.white)
                } else {
                    colorResource(id = R.color.sub_title_text_color)
                }
            )
            // If a discount tag exists then the saving label will render
            if ((model?.discountPercentageTag ?: "").isNotEmpty()) {
                // Shown only when a discount tag is present, as the save string, a space and the
                // tag; for a tag "20%" the label is the save text followed by " 20%". When it is
                // absent, the 20dp spacer above the price takes its place.
                AutoSizeText(
                    text = stringResource(id = R.string.save) + " " + (model?.discountPercentageTag
                        ?: ""),
                    style = MaterialTheme.typography.h5.copy(
                        fontSize = DisplayUnitConverterCompose
                            .getSP(16)
                            .sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    color =
                    if (selectedPlan.value.sku == model?.sku) {
                        colorResource(id = R.color.button_large_gradient_top_default)
                    } else {
                        colorResource(id = R.color.sub_title_text_color)
                    }
                )
            }
        }
    }
}

/**
 * Draws one carousel page: a round 80dp badge with the feature icon, the feature title, and a
 * message limited to two lines. Both the icon drawable and its tint colour are resource ids read
 * from the item.
 */
@Composable
fun CarouselItem(item: AppFeaturePremiumPageItemModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose
                    .getDP(16)
                    .dp,
                vertical = DisplayUnitConverterCompose
                    .getDP(0)
                    .dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // shadow comes before size and clips to CircleShape, so the 80dp badge and everything
        // inside it are clipped to a circle with an 8dp elevation shadow.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = DisplayUnitConverterCompose
                        .getDP(8)
                        .dp,
                    shape = CircleShape,
                    clip = true
                )
                .size(
                    size = DisplayUnitConverterCompose
                        .getDP(80)
                        .dp
                )
                .background(
                    color = colorResource(id = R.color.premium_feature_card_card),
                    shape = CircleShape
                ), contentAlignment = Alignment.Center
        ) {
            // The tint uses the item's cardBgGradientColor resource, so each feature's icon takes
            // that feature's own colour; an invalid resource id in the item would fail when
            // loaded.
            Icon(
                painter = painterResource(id = item.featureIcon),
                contentDescription = null,
                modifier = Modifier.size(
                    size = DisplayUnitConverterCompose
                        .getDP(40)
                        .dp
                ),
                tint = colorResource(id = item.cardBgGradientColor)
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    height = DisplayUnitConverterCompose
                        .getDP(24)
                        .dp
                )
        )
        //Title
        Text(
            text = item.title,
            color = Color.White,
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose
                    .getSP(20)
                    .sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    height = DisplayUnitConverterCompose
                        .getDP(8)
                        .dp
                )
        )
        //Message
        Text(
            text = item.message,
            color = colorResource(id = R.color.sub_title_text_color),
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose
                    .getSP(16)
                    .sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
            lineHeight = DisplayUnitConverterCompose
                .getSP(20)
                .sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
