/*
 * Draws a rounded white pill-shaped button holding the Google icon and a bold black
 * continue-with-Google label, and calls onClick when it is tapped. Every size is written as a raw
 * number passed through DisplayUnitConverterCompose.getDP or getSP before it becomes dp or sp, so
 * the final layout depends on how that helper maps the numbers.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * google Login UI button.
 *
 * @param onClick on item  click listener.
 */
@Composable
fun GoogleLoginButton(onClick: () -> Unit) {
    // Modifier order matters: the background with a 100-unit corner radius is drawn first, then
    // clickable is applied, then padding, so taps on the padded edge still fire onClick and the
    // white fill covers the padding too.
    Row(
        modifier = Modifier
            .background(
                colorResource(id = R.color.white),
                RoundedCornerShape(DisplayUnitConverterCompose.getDP(100).dp)
            )
            .clickable { onClick() }
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(20).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The icon has no content description, so it is decorative; the label text carries the
        // meaning for accessibility services, and the icon is fixed at 20 units square.
        Image(
            painter = painterResource(id = R.drawable.ic_google), contentDescription = null,
            modifier = Modifier
                .rotate(degrees = 0f)
                .padding(DisplayUnitConverterCompose.getDP(0).dp)
                .size(DisplayUnitConverterCompose.getDP(20).dp)
        )
        // The label uses the h5 style changed to 26 units and bold. Because the row centres its
        // children vertically, the 4-unit bottom padding shifts the label slightly upward next to
        // the icon.
        AutoSizeText(
            text = stringResource(id = R.string.continue_with_google),
            style = MaterialTheme.typography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(26).sp,
                fontWeight = FontWeight.Bold
            ),
            color = colorResource(id = R.color.black),
            modifier = Modifier
                .padding(
                    start = DisplayUnitConverterCompose.getDP(10).dp,
                    top = DisplayUnitConverterCompose.getDP(0).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(4).dp
                )
        )
    }
}
