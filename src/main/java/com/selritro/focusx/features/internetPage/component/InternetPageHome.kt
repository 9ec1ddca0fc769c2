package com.selritro.focusx.features.internetPage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

@Composable
fun InternetPageHome() {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black),
    ) {
        // Each piece is a separate item, so item order alone sets the vertical layout.
        item {
            Spacer(
                modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
            )
        }
        item {
            LottieLoadingView(
                "no_internet.json",
                Modifier.size(DisplayUnitConverterCompose.getDP(320).dp),
                0.5f
            )
        }
        item {
            Spacer(
                modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(48).dp)
            )
        }
        item {
            // White text is set explicitly because the column background is black.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                text = stringResource(R.string.no_internet_error_message),
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                color = Color.White
            )
        }
        // This spacer and the next stack, so the space below the message is getDP(32) plus
        // getDP(100), more than the getDP(100) above the animation.
        item {
            Spacer(
                modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(32).dp)
            )
        }
        item {
            Spacer(
                modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
            )
        }
    }
}
