package com.selritro.focusx.features.selectAppPage.data

/**
 * Contains constant values related to selected apps in the select app feature.
 */
object SelectedAppConstants {
    /**
     * The key used to store and retrieve the selected app's package name.
     */
    const val SELECTED_APP_PACKAGE_NAME = "selectedAppPackageName"
}
