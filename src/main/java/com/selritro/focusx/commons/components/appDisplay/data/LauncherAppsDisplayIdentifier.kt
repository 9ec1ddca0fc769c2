/*
 * Enumerates three identifiers for the context an app display comes from.
 */
package com.selritro.focusx.commons.components.appDisplay.data

enum class LauncherAppsDisplayIdentifier {
    FROM_ADD_APP_ICON,
    FROM_SELECT_APPS_FOR_SESSION,
    FROM_LAUNCHER_PAGE,
}
