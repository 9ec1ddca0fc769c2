/*
 * Provides a property reference to PremiumPageState.appFeatureList, an Async feature list, whose
 * get returns it from a given state object.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.premiumPage.PremiumPageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object FeaturesListReference : PropertyReference1Impl(PremiumPageState::class.java, "appFeatureList", "getAppFeatureList()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PremiumPageState).appFeatureList
    }
}
