/*
 * A function reference that reads the nullable receivedNotification pair from a
 * BlockNotificationPageState.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

internal val ReceivedNotificationGetter: BlockNotificationPageState.() -> Pair<*, *>? =
    BlockNotificationPageState::receivedNotification
