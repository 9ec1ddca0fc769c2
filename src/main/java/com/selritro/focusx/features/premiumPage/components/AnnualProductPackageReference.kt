/*
 * Exposes PremiumPageState.annualProductPackage as a property reference that reads it from a given
 * state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.premiumPage.PremiumPageState
import kotlin.jvm.internal.PropertyReference1Impl

private object AnnualProductPackageReference : PropertyReference1Impl(
    PremiumPageState::class.java, "annualProductPackage", "getAnnualProductPackage()Lcom/airbnb/mvrx/Async;", 0
) {
    /**
     * Any other receiver type throws ClassCastException here.
     */
    override fun get(receiver: Any?): Any? = (receiver as PremiumPageState).annualProductPackage
}
