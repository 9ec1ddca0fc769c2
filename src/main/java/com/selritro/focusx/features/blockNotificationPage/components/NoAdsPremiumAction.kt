/*
 * Opens the premium page for the no-ads feature through the activity view model. It behaves the
 * same as InterstitialPremiumAction.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

class NoAdsPremiumAction(private val activityViewModel: MainActivityViewModel): () -> Unit{
    override fun invoke() {
        activityViewModel.setStateIsShowPremiumPage(true, PremiumFeatureIdentifiers.NO_ADS)
    }
}
