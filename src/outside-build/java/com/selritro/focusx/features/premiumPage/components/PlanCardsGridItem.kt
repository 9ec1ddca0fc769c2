/*
 * Lays out each plan from the displayed list as a selectable card in a two-column grid inside one
 * lazy-list row. The list State is only read, while the selection MutableState is handed to every
 * card, so all the cards share one selection.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel

internal class PlanCardsGridItem(private val displayPlans: State<List<PremiumPlanDataModel>>, private val selectedPlan: MutableState<PremiumPlanDataModel>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            VerticalGrid(
                modifier = Modifier.fillMaxWidth().padding(horizontal = DisplayUnitConverterCompose.getDP(20).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp),
                columns = 2
            ) {
                // Cards are emitted in list order, and an empty list leaves the grid with no
                // cards.
                displayPlans.value.forEach {
                    SelectPlanCard(model = it, selectedPlan = selectedPlan)
                }
            }
        }
    }
}
