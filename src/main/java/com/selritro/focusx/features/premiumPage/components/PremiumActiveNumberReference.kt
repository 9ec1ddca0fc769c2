/*
 * Exposes MainActivityState.premiumActiveNumber as a property reference that reads the Int from a
 * given state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import kotlin.jvm.internal.PropertyReference1Impl

private object PremiumActiveNumberReference : PropertyReference1Impl(
    MainActivityState::class.java, "premiumActiveNumber", "getPremiumActiveNumber()I", 0
) {
    /**
     * The Int comes back boxed as Any?.
     */
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).premiumActiveNumber
}
