package com.selritro.focusx.features.internetPage.component

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.internetPage.utils.InternetPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.theme.focusxBG

@Composable
fun InternetPageHome() {
    val context = LocalContext.current

    // The constant key means this state is created once and kept across recompositions. It holds
    // the message handed to ShowSnackbar.
    val showSnackBar = remember(1) {
        mutableStateOf("")
    }

    val viewModel: MainActivityViewModel = mavericksActivityViewModel()

    // Re-checks connectivity when the user returns from the system settings page
    val onInternetSettingsResult =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is ignored, so the check runs however the settings screen was left.
            // Nothing is shown if the device is back online.
            if(!InternetPageUtils.isOnline()){
                // getString is used because stringResource is composable-only and cannot be called
                // inside this callback.
                showSnackBar.value = context.getString(R.string.no_internet_error_message)
            }
        }


    Box(contentAlignment = Alignment.TopStart, modifier = Modifier
        .background(focusxBG)
        .fillMaxSize()){
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            item {
                InternetPageTopImage()
            }

            item {
                InternetPageTopText()
            }

            item {
                InternetPageCheckBox()
            }

            item {
                InternetPageHowItWorks()
            }

            item {
                InternetPageHowItWorks1()
            }

            item {
                val text = stringResource(id = R.string.turn_on)

                OrangeActionButton(modifier = Modifier
                    .padding(Dp(DisplayUnitConverterCompose.getDP(26)))
                    .clickable {
                        // The result of this launch is handled by onInternetSettingsResult above.
                        onInternetSettingsResult.launch(InternetPageUtils.settingPageIntent())
                    }, text = text)
            }

            item {
                InternetPageBottomImage()
            }
        }

        // Placed after the LazyColumn so the Box draws the snackbar on top of the list.
        ShowSnackbar(showSnackBar)
    }
}
