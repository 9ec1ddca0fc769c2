/*
 * Renders one app as a pressable tile with its icon, or a blank of about the same size, above its
 * name, and passes presses to a caller-supplied callback. The caller either supplies the outer box
 * modifier or lets the function use a fixed-width tile. Short and long presses both send the same
 * item, tagged SHORT_CLICK or LONG_CLICK, so one callback can tell them apart.
 */
package com.selritro.focusx.commons.components.appDisplay

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import coil.compose.rememberAsyncImagePainter
import com.selritro.focusx.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography

/**
 * When selectedItem is null the tile still takes presses but reports nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppDisplayIcon(
    displayAppsItemModel: DisplayAppsItemModel,
    modifier: Modifier = Modifier,
    isCustomModifier: Boolean = true,
    selectedItem: ((DisplayAppsItemModel, LauncherAppsClickIdentifier) -> Unit)?
) {

    //Constants
    val boxModifier =
        if (isCustomModifier)
            // With isCustomModifier false, the passed modifier is ignored and an 80-unit-wide box
            // as tall as its content is used instead.
            modifier
        else
            Modifier
                .width(Dp(DisplayUnitConverterCompose.getDP(80)))
                .wrapContentHeight()

    // This padding is applied before combinedClickable in the chain, so the 8 and 16 unit margins
    // fall outside the pressable area.
    val iconModifier = Modifier
        .padding(
            horizontal = Dp(DisplayUnitConverterCompose.getDP(8)),
            vertical = Dp(DisplayUnitConverterCompose.getDP(16))
        )


    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = iconModifier
                .combinedClickable(
                    onLongClick = {
                        selectedItem?.invoke(displayAppsItemModel, LauncherAppsClickIdentifier.LONG_CLICK)
                    },
                    onClick = {
                        selectedItem?.invoke(displayAppsItemModel, LauncherAppsClickIdentifier.SHORT_CLICK)
                    }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no icon, a 50-unit blank keeps the name roughly in place, though an image takes
            // 58 units because of its 4-unit padding on each side.
            if (displayAppsItemModel.appIcon == null) {
                Spacer(
                    modifier = Modifier.size(Dp(DisplayUnitConverterCompose.getDP(50)))
                )
            } else {
                // Coil loads appIcon asynchronously, and the null contentDescription marks the
                // image as decorative.
                Image(
                    modifier = Modifier
                        .padding(Dp(DisplayUnitConverterCompose.getDP(4)))
                        .size(Dp(DisplayUnitConverterCompose.getDP(50))),
                    painter = rememberAsyncImagePainter(displayAppsItemModel.appIcon),
                    contentDescription = null,
                )
            }

            // Long names are cut to one line and end in an ellipsis within the box width.
            Text(
                text = displayAppsItemModel.appName,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = focusXTypography.body2,
            )
        }
    }
}
