/*
 * Sort order for notification search history.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.blockNotifications.NotificationItemModel

// Orders notifications by post time, newest first
class NotificationSearchHistoryComparator<T> : Comparator<T> {
    override fun compare(e1: T, e2: T): Int {
        // e2 comes first to reverse the order; elements that are not NotificationItemModel make
        // the cast throw.
        return compareValues((e2 as NotificationItemModel).postTime, (e1 as NotificationItemModel).postTime)
    }

}
