/*
 * A selector that pulls the ongoing notification list from the block notification page state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

/**
 * It is held as one object, so every caller gets the same function instance.
 */
@Suppress("ObjectLiteralToLambda")
internal val OngoingNotificationListSelector = object : Function1<BlockNotificationPageState, List<OngoingNotificationAppsItemModel>> {
    override fun invoke(state: BlockNotificationPageState): List<OngoingNotificationAppsItemModel> = state.ongoingNotificationList
}
