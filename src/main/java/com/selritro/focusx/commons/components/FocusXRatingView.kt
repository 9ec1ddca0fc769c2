/*
 * Lays out five tappable stars across the full width. It fills the stars up to defaultValue and
 * reports the tapped star's number through onStarClick.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Holds no state of its own, so the fill changes only when the caller stores the reported value
 * and passes it back as defaultValue.
 */
@Composable
fun FocusXRatingView(
    modifier: Modifier = Modifier,
    defaultValue: Int = 0,
    onStarClick: (Int) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (1..5).forEach { star ->
            Image(
                modifier = Modifier
                    .size(Dp(DisplayUnitConverterCompose.getDP(40)))
                    .clickable {
                        // Reports the 1-based star number. With defaultValue 3, stars 1 to 3 are
                        // filled and stars 4 and 5 are empty, and tapping star 4 reports 4. A
                        // value of 0 or below shows all stars empty.
                        onStarClick(star)
                    },
                painter = painterResource(
                    id = if (star <= defaultValue) R.drawable.ic_rating_star_fill else R.drawable.ic_rating_star_no_fill
                ),
                contentDescription = null
            )
        }
    }
}
