/*
 * Presents the premiumPlanDataList field of MainActivityState as a KProperty1 singleton that reads
 * the list directly and passes every reflective query to the bound reference
 * MainActivityState::premiumPlanDataList. Because the object reports the same name, return type
 * and modifiers as the real reference, reflective inspection sees the underlying property rather
 * than this wrapper.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

internal object DisplayPlansProperty : KProperty1<MainActivityState, List<PremiumPlanDataModel>> {
    override val name: String get() = MainActivityState::premiumPlanDataList.name

    /**
     * Returns the state's list as held, which is non-null by type; an empty list passes through
     * unchanged.
     */
    override fun get(receiver: MainActivityState): List<PremiumPlanDataModel> = receiver.premiumPlanDataList

    override fun invoke(receiver: MainActivityState): List<PremiumPlanDataModel> = get(receiver)

    override fun getDelegate(receiver: MainActivityState): Any? = MainActivityState::premiumPlanDataList.getDelegate(receiver)

    override val returnType get() = MainActivityState::premiumPlanDataList.returnType

    override val annotations get() = MainActivityState::premiumPlanDataList.annotations

    override val getter get() = MainActivityState::premiumPlanDataList.getter

    /**
     * call and callBy forward their arguments untouched, so the receiver must still be passed as
     * the first argument, exactly as with the real reference.
     */
    override fun call(vararg args: Any?) = MainActivityState::premiumPlanDataList.call(*args)

    override fun callBy(args: Map<KParameter, Any?>) = MainActivityState::premiumPlanDataList.callBy(args)

    override val isFinal get() = MainActivityState::premiumPlanDataList.isFinal

    override val isOpen get() = MainActivityState::premiumPlanDataList.isOpen

    override val isAbstract get() = MainActivityState::premiumPlanDataList.isAbstract

    override val isSuspend get() = MainActivityState::premiumPlanDataList.isSuspend

    override val isLateinit get() = MainActivityState::premiumPlanDataList.isLateinit

    override val isConst get() = MainActivityState::premiumPlanDataList.isConst

    override val parameters get() = MainActivityState::premiumPlanDataList.parameters

    override val typeParameters get() = MainActivityState::premiumPlanDataList.typeParameters

    override val visibility get() = MainActivityState::premiumPlanDataList.visibility
}
