/*
 * Turns the blocked and received count lists into display lists through one injected mapping, so
 * both lists get the same processing.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class BlockedReceivedNotificationsCombiner(
    private val getFinalDisplayList: (List<NotificationBlockReceivedCountModel>) -> List<DisplayAppsItemModel>
) {

    fun combine(blockedCounts: List<NotificationBlockReceivedCountModel>, receivedCounts: List<NotificationBlockReceivedCountModel>) : Pair<List<DisplayAppsItemModel>, List<DisplayAppsItemModel>> {
        val blockedList = getFinalDisplayList(blockedCounts)

        val receivedList = getFinalDisplayList(receivedCounts)
        // The pair order is fixed: first is blocked and second is received, which is how
        // BlockedReceivedStateUpdate reads it.
        return Pair(blockedList, receivedList)
    }
    
}
