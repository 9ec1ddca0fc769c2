/*
 * Holds the same five captured values as DisplayNotificationItemViewOnClick and forwards them, in
 * the same order, to displayNotificationItemViewOnItemClick on invocation, so the two classes
 * behave alike.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel

internal class DisplayNotificationItemViewOnClickNested(
    private val context: Context,
    private val notificationDataModel: NotificationItemModel,
    private val settingsPageItemList: List<BlockNotificationSettingPageItemModel>,
    private val onItemSwiped: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The arguments are positional, so their order must match the called function's
        // parameters: context, notification, settings list, swipe callback, index.
        displayNotificationItemViewOnItemClick(
            context,
            notificationDataModel,
            settingsPageItemList,
            onItemSwiped,
            index
        )
    }
}
