/*
 * Reads whiteListApps from a BlockNotificationPageState through a shared property reference
 * object.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object WhiteListAppsProperty : PropertyReference1Impl(BlockNotificationPageState::class.java, "whiteListApps", "getWhiteListApps()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        // Throws ClassCastException when the receiver is any other type.
        return (receiver as BlockNotificationPageState).whiteListApps
    }
}
