/*
 * Exposes PremiumPageState.appFeatureList as a property reference for code that takes a
 * one-argument property.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.premiumPage.PremiumPageState
import kotlin.jvm.internal.PropertyReference1Impl

private object AppFeatureListReference : PropertyReference1Impl(
    PremiumPageState::class.java, "appFeatureList", "getAppFeatureList()Lcom/airbnb/mvrx/Async;", 0
) {
    /**
     * Casts the receiver, so only PremiumPageState instances work.
     */
    override fun get(receiver: Any?): Any? = (receiver as PremiumPageState).appFeatureList
}
