/*
 * Shows the offline screen: a black full-screen Box holds a lazily laid-out column with spacing, a
 * Lottie animation, the no-internet message and an orange "turn on" button. Tapping the button
 * launches the intent from InternetPageUtils.settingPageIntent() through an activity-result
 * launcher. When that activity returns, the callback checks InternetPageUtils.isOnline() again
 * and, if still offline, writes the message into the showSnackBar state. ShowSnackbar, placed in
 * the same Box, receives that state holder, so the launcher callback and the snackbar are linked
 * only through it.
 */
package com.selritro.focusx.features.internetPage.component

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.internetPage.utils.InternetPageUtils
import com.selritro.focusx.theme.focusXTypography

@Composable
fun InternetPageHome() {
    val context = LocalContext.current

    // The key is the constant 1, so it never changes and the same holder is kept across
    // recompositions. The state starts empty and is written only by the result callback below.
    val showSnackBar = remember(1) {
        mutableStateOf("")
    }

    // Re-checks connectivity when the user returns from the system settings page
    val onInternetSettingsResult =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only the offline case writes the state. If the device is back online nothing is
            // written, so whatever value the state already holds is left unchanged.
            if(!InternetPageUtils.isOnline()){
                // The callback runs outside composition, where stringResource cannot be called, so
                // the captured Context resolves the same string that the Text item shows.
                showSnackBar.value = context.getString(R.string.no_internet_error_message)
            }
        }

    // A Box is used so that ShowSnackbar, the later child, is drawn above the column instead of
    // being laid out inside it.
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier
        .background(Color.Black)
        .fillMaxSize()){
        // The column has a fixed number of items, but a LazyColumn still lets the content scroll
        // when the stacked heights are taller than the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                // Every size on this page passes through DisplayUnitConverterCompose.getDP or
                // getSP before being turned into dp or sp.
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
            item {
                Spacer(
                    modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(32).dp)
                )
            }
            item {
                // The label is read here in the composable item scope because the clickable lambda
                // below is not composable.
                val text = stringResource(id = R.string.turn_on)

                OrangeActionButton(modifier = Modifier
                    .padding(DisplayUnitConverterCompose.getDP(26).dp)
                    .clickable {
                        // The result of this launch is delivered to the callback registered in
                        // rememberLauncherForActivityResult above, which repeats the connectivity
                        // check.
                        onInternetSettingsResult.launch(InternetPageUtils.settingPageIntent())
                    }, text = text)
            }
            item {
                Spacer(
                    modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
                )
            }
        }

        // ShowSnackbar receives the state holder itself, not its current string, so later writes
        // from the launcher callback reach it.
        ShowSnackbar(showSnackBar)
    }
}
