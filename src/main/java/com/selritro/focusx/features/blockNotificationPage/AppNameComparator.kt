/*
 * Orders DisplayAppsItemModel items alphabetically by app name, ignoring case, for sorting display
 * lists.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

import java.util.Comparator
import java.util.Locale

class AppNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Every element must be a DisplayAppsItemModel or the cast throws; Locale.ROOT keeps
        // lowercasing the same in any device language.
        val a = (o1 as DisplayAppsItemModel).appName.lowercase(Locale.ROOT)
        val b = (o2 as DisplayAppsItemModel).appName.lowercase(Locale.ROOT)
        return compareValues(a, b)
    }
}
