/*
 * Exposes MainActivityState.lifetimePlanDiscountText as a shared property reference, named by the
 * getter and the JVM signature given to the constructor.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object LifetimePlanDiscountTextProperty : PropertyReference1Impl(MainActivityState::class.java, "lifetimePlanDiscountText", "getLifetimePlanDiscountText()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a MainActivityState fails the cast.
        return (receiver as MainActivityState).lifetimePlanDiscountText
    }
}
