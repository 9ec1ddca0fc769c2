/*
 * Holds three composable lambdas for the main tabs. Each takes a selection flag and renders its
 * page only while the flag is true; on false it emits nothing.
 */
package com.selritro.focusx.features.mainActivityPage.components

import androidx.compose.runtime.Composable
import com.selritro.focusx.features.blockNotificationPage.components.BlockNotificationPageHome
import com.selritro.focusx.features.premiumPage.components.FocusXPremiumScreen
import com.selritro.focusx.features.profilePage.components.ProfilePageContent

/**
 * When the flag turns false, the page leaves composition, so any state it remembered is discarded
 * and rebuilt when it is selected again.
 */
internal val mainAppBlockNotificationContent: @Composable (Boolean) -> Unit = { isSelected ->
  if (isSelected) {
    BlockNotificationPageHome()
  }
}

internal val mainAppProfileContent: @Composable (Boolean) -> Unit = { isSelected ->
  if (isSelected) {
    ProfilePageContent()
  }
}

internal val mainAppPremiumContent: @Composable (Boolean) -> Unit = { isSelected ->
  if (isSelected) {
    FocusXPremiumScreen()
  }
}
