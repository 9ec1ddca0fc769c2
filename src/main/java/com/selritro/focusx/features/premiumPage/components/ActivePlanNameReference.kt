/*
 * Provides a property reference to MainActivityState.activePlanName, whose get reads that field
 * from a given state object.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object ActivePlanNameReference : PropertyReference1Impl(MainActivityState::class.java, "activePlanName", "getActivePlanName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a MainActivityState fails the cast.
        return (receiver as MainActivityState).activePlanName
    }
}
