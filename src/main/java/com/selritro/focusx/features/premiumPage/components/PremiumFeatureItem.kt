package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel

// Lazy list item showing a single premium feature.
internal fun PremiumFeatureItem(
    model: AppFeaturePremiumPageItemModel
): @Composable LazyItemScope.() -> Unit = {
    PremiumFeatureItemView(Modifier, model)
}
