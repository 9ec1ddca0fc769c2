/*
 * A function reference that reads the notificationAppsHistory async value from a
 * BlockNotificationPageState, typed to any Async.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.airbnb.mvrx.Async
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

internal val NotificationAppsHistoryGetter: BlockNotificationPageState.() -> Async<*> =
    BlockNotificationPageState::notificationAppsHistory
