/*
 * Root screen of the main activity. It reads many flags from the activity-scoped view model and
 * picks one base page through an ordered if-chain: no internet, loading, terms,
 * why-we-need-this-app, intro purchase, then the landing page. An optional banner ad sits above
 * that page. The Box then draws up to three Crossfade overlays (rating, app selection, feature
 * purchase) after the base page, so they paint on top of it.
 */
package com.selritro.focusx.features.mainActivityPage.components

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.components.BannerAdView
import com.selritro.focusx.features.agreeTermsPage.components.AgreeTermsPageContent
import com.selritro.focusx.features.internetPage.component.InternetPageHome
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.components.FeaturePurchasePage
import com.selritro.focusx.features.premiumPage.components.IntroPurchasePage
import com.selritro.focusx.features.ratingPage.RatingPageHome
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobUtil
import com.selritro.focusx.features.selectAppPage.components.SelectAppPageContent
import com.selritro.focusx.features.whyWeNeedThisAppPage.components.WhyWeNeedThisAppPageContent
import org.joda.time.DateTime

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainActivityHome() {
    // The cast requires this composable to be hosted in an Activity. The activity is only
    // forwarded to AppLandingPage.
    val activity =  LocalContext.current as Activity
    // Activity-scoped, so the child pages that receive this viewModel share the same state
    // instance.
    val viewModel: MainActivityViewModel = mavericksActivityViewModel()

    // Each collectAsState subscribes to one state property, so a change to that property
    // recomposes this screen.
    val isInternetOn = viewModel.collectAsState(MainActivityState::isInternetOn)
    val isRatingGiven = viewModel.collectAsState(MainActivityState::isRatingGiven)
    val isTermsApprove = viewModel.collectAsState(MainActivityState::isTermsApprove)
    val whyWeNeedThisAppUnderStood = viewModel.collectAsState(MainActivityState::whyWeNeedThisAppUnderStood)
    val showSelectAppPage = viewModel.collectAsState(MainActivityState::showSelectAppPage)
    val isInitDataLoading = viewModel.collectAsState(MainActivityState::isInitDataLoading)
    val isPremiumActive = viewModel.collectAsState(MainActivityState::isPremiumActive)
    val premiumActiveNumber = viewModel.collectAsState(MainActivityState::premiumActiveNumber)
    val isShowPremiumPage = viewModel.collectAsState(MainActivityState::isShowPremiumPage)
    val blockNotificationCount = viewModel.collectAsState(MainActivityState::blockNotificationCount)
    val premiumPlanDataList = viewModel.collectAsState(MainActivityState::premiumPlanDataList)
    // A true value means the intro purchase action is done, which suppresses IntroPurchasePage
    // below.
    val isShowIntroPremiumPage = viewModel.collectAsState(MainActivityState::isIntroPremiumPageActionDone)
    val isEligibleForBannerAd = viewModel.collectAsState(MainActivityState::isEligibleForBannerAd)

    // The constant key keeps this state across recompositions. The MutableState itself is handed
    // to RatingPageHome.
    val showRatingDialog = remember(1) {
        mutableStateOf(true)
    }

    // Counts banner clicks while this composition lives. Once the count reaches 3, the banner
    // condition fails and the ad is removed.
    val bannerAdClickCount = remember(2) {
        mutableStateOf(0)
    }

    // Only the Loading async state counts here; any other state lets the if-chain continue.
    val isLoading = isInitDataLoading.value is Loading

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isEligibleForBannerAd is compared as epoch millis. If it holds a time later than now,
        // the banner stays hidden until that moment passes.
        if(bannerAdClickCount.value < 3 && !isPremiumActive.value && isEligibleForBannerAd.value < DateTime.now().millis ){
            // Banners ad
            BannerAdView(
                adUnitId = GoogleAdMobUtil.getMainActivityBannerADId(),
                onAdClick = {
                    bannerAdClickCount.value += 1
                    viewModel.updateBannerAdShowStatus(bannerAdClickCount.value)
                },
            )
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The first matching branch wins. For example, when offline with terms not approved,
            // only InternetPageHome appears.
            if(isInternetOn.value.not()){
                InternetPageHome()
            }else if(isLoading){
                AppLoaderView()
            }else if(isTermsApprove.value.not()){
                AgreeTermsPageContent()
            }else if(whyWeNeedThisAppUnderStood.value.not()) {
                WhyWeNeedThisAppPageContent()
            }else if(premiumPlanDataList.value.isNotEmpty() && isPremiumActive.value.not() && isShowIntroPremiumPage.value.not()){
                IntroPurchasePage(viewModel)
            }
            else {
                AppLandingPage(isPremiumActive.value, premiumActiveNumber.value, viewModel, activity)
            }

            // Appears only after more than 5 blocked notifications: a count of 6 qualifies, a
            // count of 5 does not.
            Crossfade(
                targetState = showRatingDialog.value && isRatingGiven.value.not() && blockNotificationCount.value > 5
            ){
                if(it){
                    RatingPageHome(showRatingDialog, blockNotificationCount.value )
                }
            }
            Crossfade(
               targetState = showSelectAppPage.value
            ){
                if(it){
                    // The callback hides this overlay and then stores the chosen app in the view
                    // model.
                    SelectAppPageContent(
                        isShowToolbar = true,
                        selectedApp = { selectedApp, _ ->
                            viewModel.setStateShowSelectAppPage(false)
                            viewModel.setStateSelectedApp(selectedApp)
                        }
                    )
                }
            }
            // The final clause is the exact negation of the rating overlay's condition, so this
            // page and the rating dialog never show together.
            Crossfade(
                targetState = premiumPlanDataList.value.isNotEmpty() &&
                        isPremiumActive.value.not() && isShowPremiumPage.value &&
                        isInternetOn.value && isTermsApprove.value
                        && (showRatingDialog.value.not() || isRatingGiven.value || blockNotificationCount.value <=5)

            ){
                if(it){
                    FeaturePurchasePage(viewModel)
                }
            }
        }
    }
}
