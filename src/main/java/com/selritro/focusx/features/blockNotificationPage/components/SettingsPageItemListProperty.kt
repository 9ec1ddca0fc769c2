/*
 * Provides a property reference that reads settingsPageItemList from a BlockNotificationPageState.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object SettingsPageItemListProperty : PropertyReference1Impl(BlockNotificationPageState::class.java, "settingsPageItemList", "getSettingsPageItemList()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        // The list is returned typed as Any?, so callers must cast it back to a List.
        return (receiver as BlockNotificationPageState).settingsPageItemList
    }
}
