/*
 * A function reference that reads the nullable selectedAppNotificationData list from a
 * BlockNotificationPageState.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

internal val SelectedAppNotificationDataGetter: BlockNotificationPageState.() -> List<*>? =
    BlockNotificationPageState::selectedAppNotificationData
