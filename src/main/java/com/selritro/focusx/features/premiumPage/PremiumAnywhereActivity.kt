/*
 * Shows the intro purchase page as a standalone activity. On creation it dismisses three
 * premium-related notifications, then renders IntroPurchasePage inside the app theme, and the
 * page's close callback finishes the activity.
 */
package com.selritro.focusx.features.premiumPage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.components.IntroPurchasePage
import com.selritro.focusx.theme.FocusXTheme

class PremiumAnywhereActivity : ComponentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Finishes the activity when the user touches outside its window.
    setFinishOnTouchOutside(true)
    NotificationDisplayUtils.dismissPremiumSaleNotification()
    NotificationDisplayUtils.dismissPremiumFeatureNotification()
    NotificationDisplayUtils.dismissNotificationToPromoteHideSticky()
    initPageUi()
  }

  private fun initPageUi() {
    setContent {
      FocusXTheme {
        // The view model is scoped to this activity, so it lives only as long as this screen.
        val viewModel: MainActivityViewModel = mavericksActivityViewModel()
        IntroPurchasePage(viewModel) {
          finish()
        }
      }
    }
  }
}
