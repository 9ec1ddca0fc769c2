/*
 * Lists the three kinds of app list: all, most used and never used.
 */
package com.selritro.focusx.features.selectAppPage.identifiers

enum class AppListType {
    ALL,
    MOST_USED,
    NEVER_USED,
}
