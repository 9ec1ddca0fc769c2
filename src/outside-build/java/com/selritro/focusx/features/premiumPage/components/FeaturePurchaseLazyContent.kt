/*
 * Builds the premium-purchase screen as lazy-list content: a heading, a padded premium card, the
 * features list, an optional billing note for the selected plan, and a device tools bar. The state
 * holders given to the constructor are read inside invoke, so each run uses their current values.
 * selectedPlan and showRewardAdPage go to PremiumCard as MutableState rather than as plain values.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.mvrx.Async
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.PremiumPageViewModel
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

/**
 * Implements Function1 so an instance can be passed directly where a LazyListScope.() -> Unit
 * content lambda is expected.
 */
internal class FeaturePurchaseLazyContent(
    private val selectedPlan: MutableState<PremiumPlanDataModel>,
    private val mainActivityViewModel: MainActivityViewModel,
    private val premiumPageViewModel: PremiumPageViewModel,
    private val showRewardAdPage: MutableState<Boolean>,
    private val featuresList: State<Async<List<AppFeaturePremiumPageItemModel>>>,
    private val displayPlans: State<List<PremiumPlanDataModel>>,
    private val premiumFeatureIdentifiers: State<PremiumFeatureIdentifiers>
) : Function1<LazyListScope, Unit> {
    /**
     * Items are added in call order, which sets their order in the list.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            HeadingSection()
        }
        scope.item {
            // Pads the card 16 units horizontally and 0 vertically, each scaled through
            // DisplayUnitConverterCompose before it becomes dp.
            Box(
                modifier = Modifier.padding(
                    horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                )
            ) {
                // featuresList.value() invokes the Async, which gives its value, or null when it
                // holds none.
                PremiumCard(
                    featuresList.value(),
                    displayPlans.value,
                    selectedPlan,
                    mainActivityViewModel,
                    premiumPageViewModel,
                    premiumFeatureIdentifiers.value,
                    showRewardAdPage
                )
            }
        }
        scope.item {
            FeaturesList()
        }
        // Adds the billed-tag line only when the tag is neither null nor empty, because either
        // case makes the comparison with true fail.
        if (selectedPlan.value.planBilledTag?.isNotEmpty() == true) {
            scope.item {
                Text(
                    text = selectedPlan.value.planBilledTag ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DisplayUnitConverterCompose.getDP(30).dp,
                            vertical = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    style = MaterialTheme.typography.h5.copy(
                        color = Color.White,
                        fontSize = DisplayUnitConverterCompose.getSP(12).sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
        // The tools bar is always added last, after the optional billed-tag item.
        scope.item {
            DeviceToolsBar()
        }
    }
}
