/*
 * Shows the billing tag of the currently selected plan as one centred line of white text inside a
 * lazy-list row. The plan is read from a MutableState during composition, so selecting a different
 * plan recomposes this text with the new tag.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel

internal class PlanBilledTagItem(private val selectedPlan: MutableState<PremiumPlanDataModel>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(horizontal = DisplayUnitConverterCompose.getDP(30).dp, vertical = DisplayUnitConverterCompose.getDP(0).dp),
                text = selectedPlan.value.planBilledTag ?: "",
                style = MaterialTheme.typography.h5.copy(
                    color = Color.White,
                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
