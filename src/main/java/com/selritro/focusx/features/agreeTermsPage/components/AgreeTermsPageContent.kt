package com.selritro.focusx.features.agreeTermsPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.ProfilePageUrls
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.agreeTermsPage.utils.AgreeTermsPageUtils
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.launch

/**
 * First-run page: links to the terms of use and privacy policy, and Continue records the approval.
 * The main activity state follows the stored status, so no restart is needed.
 */
@Composable
fun AgreeTermsPageContent() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .background(focusxBG)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(36).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.terms),
                modifier = Modifier.padding(bottom = DisplayUnitConverterCompose.getDP(20).dp),
                color = Color.White,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(28).sp,
                    fontWeight = FontWeight.Bold
                )
            )
            listOf(
                R.string.terms_of_usage to ProfilePageUrls.TERMS,
                R.string.privacy_policy to ProfilePageUrls.POLICY,
            ).forEach { (title, url) ->
                Text(
                    text = stringResource(title),
                    modifier = Modifier
                        .padding(vertical = DisplayUnitConverterCompose.getDP(10).dp)
                        .clickable {
                            AgreeTermsPageUtils.amplitudeEventSwitchPage(url.name.lowercase())
                            AgreeTermsPageUtils.openUrls(context, url.value)
                        },
                    color = colorResource(R.color.accent_color),
                    style = focusXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                        fontWeight = FontWeight.Medium,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }

        OrangeActionButton(
            modifier = Modifier
                .padding(DisplayUnitConverterCompose.getDP(26).dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    AgreeTermsPageUtils.amplitudeEventSwitchPage("continue")
                    coroutineScope.launch {
                        SwitchStatusValues.setTermsApproveStatus(1)
                    }
                },
            text = stringResource(R.string.continue_tag)
        )
    }
}
