/*
 * Exposes the activePlanName field of MainActivityState as a standalone KProperty1 singleton, so
 * this object can be passed wherever a property reference is expected. Reads go straight to the
 * field through get, and invoke routes through get so both return the same value. Every reflective
 * member forwards to the real bound reference MainActivityState::activePlanName.
 */
package com.selritro.focusx.features.premiumPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

internal object ActivePlanNameProperty : KProperty1<MainActivityState, String?> {
    override val name: String get() = MainActivityState::activePlanName.name

    /**
     * Returns null when the state holds no active plan name; nothing here substitutes a default.
     */
    override fun get(receiver: MainActivityState): String? = receiver.activePlanName

    override fun invoke(receiver: MainActivityState): String? = get(receiver)

    /**
     * Like the overrides below, this is recomputed on each access from the property reference, so
     * it always matches the real field's declaration.
     */
    override fun getDelegate(receiver: MainActivityState): Any? = MainActivityState::activePlanName.getDelegate(receiver)

    override val returnType get() = MainActivityState::activePlanName.returnType

    override val annotations get() = MainActivityState::activePlanName.annotations

    override val getter get() = MainActivityState::activePlanName.getter

    override fun call(vararg args: Any?) = MainActivityState::activePlanName.call(*args)

    override fun callBy(args: Map<KParameter, Any?>) = MainActivityState::activePlanName.callBy(args)

    override val isFinal get() = MainActivityState::activePlanName.isFinal

    override val isOpen get() = MainActivityState::activePlanName.isOpen

    override val isAbstract get() = MainActivityState::activePlanName.isAbstract

    override val isSuspend get() = MainActivityState::activePlanName.isSuspend

    override val isLateinit get() = MainActivityState::activePlanName.isLateinit

    override val isConst get() = MainActivityState::activePlanName.isConst

    override val parameters get() = MainActivityState::activePlanName.parameters

    override val typeParameters get() = MainActivityState::activePlanName.typeParameters

    override val visibility get() = MainActivityState::activePlanName.visibility
}
