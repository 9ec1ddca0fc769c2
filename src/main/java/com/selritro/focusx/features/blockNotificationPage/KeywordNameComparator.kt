/*
 * Orders WhiteListKeywordItemModel items alphabetically by keyword, ignoring case with
 * Locale.ROOT; elements of any other type fail the cast and throw.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel

import java.util.Comparator
import java.util.Locale

class KeywordNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val a = (o1 as WhiteListKeywordItemModel).keyword.lowercase(Locale.ROOT)
        val b = (o2 as WhiteListKeywordItemModel).keyword.lowercase(Locale.ROOT)
        return compareValues(a, b)
    }
}
