/*
 * Draws a full-screen column with the logo, the app name, a heading and two link texts, and lays
 * the continue button over the bottom of the Box. Each link logs an analytics event and then opens
 * its URL. The button logs an event and then stores the approval in a coroutine tied to the
 * composition. Every size passes through DisplayUnitConverterCompose before it becomes dp or sp.
 */
package com.selritro.focusx.features.agreeTermsPage.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.ProfilePageUrls
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.agreeTermsPage.utils.AgreeTermsPageUtils
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.launch

/**
 * First-run page: links to the terms of use and the privacy policy, and a continue button that
 * stores the approval. MainActivityViewModel watches that row, so the page goes away by itself.
 */
@Composable
fun AgreeTermsPageContent() {
    // Read during composition because the click lambdas run outside it and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // setTermsApproveStatus is a suspend function, so the click handler needs a scope. This one
    // lives as long as the composable does.
    val coroutineScope = rememberCoroutineScope()

    // TopStart applies only to children that set no alignment of their own. The button overrides
    // it with BottomCenter.
    Box(
        modifier = Modifier
            .background(focusxBG)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The column fills the Box and is placed first, so the button declared after it in the Box
        // is drawn on top of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(DisplayUnitConverterCompose.getDP(36).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative logo. The null description keeps it out of accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_focusx),
                contentDescription = null,
                modifier = Modifier.size(DisplayUnitConverterCompose.getDP(100).dp)
            )
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(16).dp))
            Text(
                text = stringResource(R.string.app_name),
                color = Color.White,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(32).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(48).dp))
            Text(
                text = stringResource(R.string.terms),
                color = Color.White,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(16).dp))
            // The event is logged before the URL opens, so it is recorded even if opening fails.
            TermsLinkText(stringResource(R.string.terms_of_usage)) {
                AgreeTermsPageUtils.amplitudeEventSwitchPage("terms_of_usage")
                AgreeTermsPageUtils.openUrls(context, ProfilePageUrls.TERMS.value)
            }
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(12).dp))
            TermsLinkText(stringResource(R.string.privacy_policy)) {
                AgreeTermsPageUtils.amplitudeEventSwitchPage("privacy_policy")
                AgreeTermsPageUtils.openUrls(context, ProfilePageUrls.POLICY.value)
            }
        }

        // The click handler is attached through the modifier passed to OrangeActionButton, not
        // through a callback parameter.
        OrangeActionButton(
            Modifier
                .padding(DisplayUnitConverterCompose.getDP(26).dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // Logged at once on each tap, while the store runs in the coroutine. Repeated
                    // taps each log an event and each launch a store of the same value.
                    AgreeTermsPageUtils.amplitudeEventSwitchPage("agree")
                    coroutineScope.launch {
                        // A value of 1 records that the terms were approved.
                        SwitchStatusValues.setTermsApproveStatus(1)
                    }
                }, stringResource(R.string.continue_tag)
        )
    }
}

/**
 * Shared style for the two policy links: accent colored, underlined and centered across the full
 * width, with the whole row clickable.
 */
@Composable
private fun TermsLinkText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        color = accentColor,
        style = focusXTypography.h5.copy(
            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            textDecoration = TextDecoration.Underline
        )
    )
}
