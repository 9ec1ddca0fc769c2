/*
 * Exposes MainActivityState.isPremiumActive as a property reference readable from a given state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * The getter keeps its is prefix, as Kotlin does for properties named isX.
 */
private object IsPremiumActiveReference : PropertyReference1Impl(
    MainActivityState::class.java, "isPremiumActive", "isPremiumActive()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).isPremiumActive
}
