package com.selritro.focusx.features.selectAppPage.data

import android.graphics.drawable.Drawable

/**
 * Data class representing an app item in the app selection list.
 *
 * @property packageName The package name of the app.
 * @property appName The display name of the app.
 * @property appIcon The icon of the app as a [Drawable].
 */
data class SelectAppsItemModel(
    val packageName: String = "",
    val appName: String = "",
    val appIcon: Drawable? = null
)
