/*
 * Composable UI for a home-screen section: a column whose first child is a title bar row and whose
 * second child is an empty row. The title bar puts bold, centered text from the focus_mode string
 * resource before the launcher foreground icon. A separate item composable stacks the same icon
 * above the same text. A preview renders the section inside FocusXTheme. No state is held; each
 * composable reads only resources and theme typography.
 */
package com.selritro.focusx.features.mainActivityPage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.FocusXTheme
import com.selritro.focusx.theme.FocusXTypography

@Composable
fun AddAppOnHomeContent() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddAppOnHomeTitleBar()
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        }
    }
}

@Composable
fun AddAppOnHomeTitleBar() {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // weight(1f) gives the text all the row width left after the icon is measured, which
        // pushes the icon to the row's end. The padding is the value getDP returns for 8, wrapped
        // as Dp.
        Text(
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.focus_mode),
            style = FocusXTypography.h5,
            modifier = Modifier
                .weight(1f)
                .padding(Dp(DisplayUnitConverterCompose.getDP(8)))
                .clickable {}
        )
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(painterResource(id = R.drawable.ic_launcher_foreground), contentDescription = null)
    }

}

@Composable
fun AddAppOnHomeAppItem() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(painterResource(id = R.drawable.ic_launcher_foreground), contentDescription = null)
        // Inside a Column, weight(1f) works along the vertical axis, so the text takes the height
        // left below the icon rather than the width.
        Text(
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.focus_mode),
            style = FocusXTypography.h5,
            modifier = Modifier
                .weight(1f)
                .padding(Dp(DisplayUnitConverterCompose.getDP(8)))
                .clickable {}
        )
    }

}

@Preview(showBackground = true)
@Composable
fun AddAppOnHomeContentPreview() {
    // The theme wrapper lets the preview pick up theme values through composition locals.
    FocusXTheme {
        AddAppOnHomeContent()
    }

}
