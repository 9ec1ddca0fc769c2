/*
 * Wraps the clearAllScheduleCardValue string of a BlockNotificationPageState in a shared property
 * reference object, so callers can read it from any state instance.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object ClearAllScheduleCardValueProperty : PropertyReference1Impl(BlockNotificationPageState::class.java, "clearAllScheduleCardValue", "getClearAllScheduleCardValue()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver of any other type throws ClassCastException here.
        return (receiver as BlockNotificationPageState).clearAllScheduleCardValue
    }
}
