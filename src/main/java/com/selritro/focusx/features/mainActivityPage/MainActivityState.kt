/*
 * Holds the main screen's state as one immutable Mavericks state class, and every field has a
 * default, so an instance can be built with no arguments.
 */
package com.selritro.focusx.features.mainActivityPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.focusx.features.mainActivityPage.repository.MainPageScreen
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

/**
 * As a data class with only val fields, each change is a copy with new values rather than an
 * in-place edit. isInitDataLoading starts as Uninitialized until an Async value replaces it.
 * toastMessage and activePlanName are not nullable, so they default to empty strings rather than
 * null.
 */
data class MainActivityState(
    val premiumPlanDataList: List<PremiumPlanDataModel> = emptyList(),
    val isInitDataLoading: Async<Boolean> = Uninitialized,
    val isTermsApprove: Boolean = true,
    val whyWeNeedThisAppUnderStood: Boolean = false,
    val isRatingGiven: Boolean = true,
    val isShowPremiumPage: Boolean = false,
    val premiumFeatureIdentifiers: PremiumFeatureIdentifiers = PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION,
    val isInternetOn: Boolean = true,
    val selectedApp: DisplayAppsItemModel? = null,
    val showSelectAppPage: Boolean = false,
    val toastMessage: String = "",
    val isPremiumActive: Boolean = true,
    val premiumActiveNumber: Int = 0,
    val activePlanName: String = "",
    val selectedBottomNav: MainPageScreen = MainPageScreen.Notification,
    val blockNotificationCount: Int = 0,
    val isIntroPremiumPageActionDone: Boolean = false,
    val lifetimePlanDiscountText: String = "75%",
    val isEligibleForBannerAd: Long = 0L,
) : MavericksState
