/*
 * Exposes PremiumPageState.showLoader as a property reference that reads the flag from a given
 * state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.premiumPage.PremiumPageState
import kotlin.jvm.internal.PropertyReference1Impl

private object ShowLoaderReference : PropertyReference1Impl(
    PremiumPageState::class.java, "showLoader", "getShowLoader()Z", 0
) {
    /**
     * Returns the Boolean boxed.
     */
    override fun get(receiver: Any?): Any? = (receiver as PremiumPageState).showLoader
}
