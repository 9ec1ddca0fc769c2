/*
 * Exposes MainActivityState.premiumPlanDataList as a property reference reading the list from a
 * state.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Its JVM descriptor shows plain java.util.List, since generics are erased.
 */
private object PremiumPlanDataListReference : PropertyReference1Impl(
    MainActivityState::class.java, "premiumPlanDataList", "getPremiumPlanDataList()Ljava/util/List;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).premiumPlanDataList
}
