/*
 * Builds the bottom navigation items in a fixed order: Notification, then Premium only when
 * premium is inactive or premiumActiveNumber equals 9000, then Profile.
 */
package com.selritro.focusx.features.mainActivityPage.repository

import java.util.ArrayList

object MainPageDataProvider {
  fun bottomNavItems(
    isPremiumActive: Boolean,
    premiumActiveNumber: Int,
  ): ArrayList<MainPageScreen> {
    return arrayListOf<MainPageScreen>().apply {
      add(MainPageScreen.Notification)
      // For example, active premium with number 5 yields [Notification, Profile], while inactive
      // premium yields all three items.
      if (!isPremiumActive || premiumActiveNumber == 9000) {
        add(MainPageScreen.Premium)
      }
      add(MainPageScreen.Profile)
    }
  }
}
