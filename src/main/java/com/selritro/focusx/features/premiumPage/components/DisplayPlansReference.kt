/*
 * Provides a property reference to MainActivityState.premiumPlanDataList, whose get returns that
 * list from a given state object.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object DisplayPlansReference : PropertyReference1Impl(MainActivityState::class.java, "premiumPlanDataList", "getPremiumPlanDataList()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver of any other type fails the cast.
        return (receiver as MainActivityState).premiumPlanDataList
    }
}
