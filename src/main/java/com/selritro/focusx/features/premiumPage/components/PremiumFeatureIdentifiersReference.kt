/*
 * Exposes MainActivityState.premiumFeatureIdentifiers as a property reference that reads it from a
 * given state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import kotlin.jvm.internal.PropertyReference1Impl

private object PremiumFeatureIdentifiersReference : PropertyReference1Impl(
    MainActivityState::class.java, "premiumFeatureIdentifiers", "getPremiumFeatureIdentifiers()Lcom/selritro/focusx/features/premiumPage/identifiers/PremiumFeatureIdentifiers;", 0
) {
    /**
     * A receiver that is not a MainActivityState throws ClassCastException, and the result is
     * returned untyped.
     */
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).premiumFeatureIdentifiers
}
