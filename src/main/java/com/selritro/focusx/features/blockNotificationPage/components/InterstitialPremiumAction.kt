/*
 * A callback that asks the activity view model to open the premium page for the no-ads feature.
 * NotificationSwitchAction passes it to the interstitial ad helper.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

class InterstitialPremiumAction(private val activityViewModel: MainActivityViewModel): () -> Unit{
    override fun invoke() {
        activityViewModel.setStateIsShowPremiumPage(true, PremiumFeatureIdentifiers.NO_ADS)
    }
}
