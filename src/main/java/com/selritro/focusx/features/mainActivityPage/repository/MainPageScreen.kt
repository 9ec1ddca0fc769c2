/*
 * Defines a closed set of navigation screens. Each screen is a singleton that carries a route
 * string, a string resource id and a drawable resource id for its icon. Because the class is
 * sealed, a when over MainPageScreen can be exhaustive without an else branch.
 * MainPageDataProvider takes Notification, Premium and Profile from this set for the bottom
 * navigation.
 */
package com.selritro.focusx.features.mainActivityPage.repository

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selritro.focusx.R

sealed class MainPageScreen(val route: String, @StringRes val resourceId: Int, @DrawableRes val icon: Int) {
  object Home : MainPageScreen("Home", R.string.nav_home, R.drawable.ic_home)
  object Premium : MainPageScreen("Premium", R.string.nav_premium, R.drawable.ic_nav_crown)
  object Profile : MainPageScreen("Profile", R.string.profile, R.drawable.ic_profile)
  object Notification : MainPageScreen("Notification", R.string.notification, R.drawable.ic_off_notification)
  object Reminder : MainPageScreen("Reminder", R.string.reminder, R.drawable.ic_reminder)
  object Note : MainPageScreen("Note", R.string.notes, R.drawable.ic_notes)
  object Internet : MainPageScreen("Internet", R.string.internet, R.drawable.ic_off_internet)
}
