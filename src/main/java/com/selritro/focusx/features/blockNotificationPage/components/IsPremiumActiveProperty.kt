/*
 * Reads isPremiumActive from a MainActivityState through one shared property reference object.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object IsPremiumActiveProperty : PropertyReference1Impl(MainActivityState::class.java, "isPremiumActive", "isPremiumActive()Z", 0) {
    override fun get(receiver: Any?): Any? {
        // The Boolean comes back boxed as Any?, so callers cast it back.
        return (receiver as MainActivityState).isPremiumActive
    }
}
