package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class BlockedReceivedNotificationsCombiner(
    private val getFinalDisplayList: (List<NotificationBlockReceivedCountModel>) -> List<DisplayAppsItemModel>
) {

    /**
     * Both lists go through the same mapping. The pair order is blocked first, received second,
     * and BlockedReceivedStateUpdate reads it that way.
     */
    fun combine(list1: List<NotificationBlockReceivedCountModel>, list2: List<NotificationBlockReceivedCountModel>) : Pair<List<DisplayAppsItemModel>, List<DisplayAppsItemModel>> {
        val blockedList = getFinalDisplayList(list1)

        val receivedList = getFinalDisplayList(list2)
        return Pair(blockedList, receivedList)
    }
    
}
