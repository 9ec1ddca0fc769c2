/*
 * Draws one lazy-list row that holds the premium feature card, fed from a State wrapping the
 * feature list in an Async. The State's value is read during composition, so a change to it
 * recomposes this row.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Async
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel

internal class IntroFeatureCardItem(private val featuresList: State<Async<List<AppFeaturePremiumPageItemModel>>>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            Box(
                modifier = Modifier.padding(horizontal = DisplayUnitConverterCompose.getDP(16).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp),
                contentAlignment = Alignment.TopStart
            ){
                // Invoking the Async unwraps it and yields null while no value is present, so
                // PremiumFeatureCard receives a nullable list.
                PremiumFeatureCard(list = featuresList.value())
            }


        }
    }
}
