/*
 * Holds the premium page's immutable Mavericks state; each Async field starts as Uninitialized and
 * changes only when a new state is copied in with a fresh value.
 */
package com.selritro.focusx.features.premiumPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel

/**
 * The two feature lists go through Loading and then Success or Fail, as the view model's execute
 * calls copy each result into its own field.
 */
data class PremiumPageState (
    val annualProductPackage: Async<Package> = Uninitialized,
    val appFeatureList: Async<List<AppFeaturePremiumPageItemModel>> = Uninitialized,
    val introAppFeatureList: Async<List<AppFeaturePremiumPageItemModel>> = Uninitialized,
    val showLoader: Boolean = false,
    val displayPlans: Async<List<PremiumPlanDataModel>> = Uninitialized

    ):MavericksState
