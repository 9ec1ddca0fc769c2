package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel

// Lazy list item showing the banner for the first displayed plan, if any.
internal fun PremiumBannerItem(
    displayPlans: State<List<PremiumPlanDataModel>>
): @Composable LazyItemScope.() -> Unit = {
    PremiumBannerView(displayPlans.value.firstOrNull())
}
