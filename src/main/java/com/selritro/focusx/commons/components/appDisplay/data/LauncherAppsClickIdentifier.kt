/*
 * Enumerates six distinct click and action identifiers, NONE among them.
 */
package com.selritro.focusx.commons.components.appDisplay.data

enum class LauncherAppsClickIdentifier {
    NONE,
    LONG_CLICK,
    SHORT_CLICK,
    STATS,
    APP_INFO,
    UNINSTALL,
}
