/*
 * Wraps the introAppFeatureList field of PremiumPageState as a KProperty1 singleton whose value is
 * an Async from the Mavericks library, not a bare list. get and invoke read the field directly.
 * All other members forward to PremiumPageState::introAppFeatureList, so the name, return type,
 * annotations and modifiers match the real property.
 */
package com.selritro.focusx.features.premiumPage.components

import com.airbnb.mvrx.Async
import com.selritro.focusx.features.premiumPage.PremiumPageState
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

internal object FeaturesListProperty : KProperty1<PremiumPageState, Async<List<AppFeaturePremiumPageItemModel>>> {
    override val name: String get() = PremiumPageState::introAppFeatureList.name

    /**
     * Hands back the Async wrapper itself, so callers must unwrap it and handle the states where
     * no list has arrived yet.
     */
    override fun get(receiver: PremiumPageState): Async<List<AppFeaturePremiumPageItemModel>> = receiver.introAppFeatureList

    override fun invoke(receiver: PremiumPageState): Async<List<AppFeaturePremiumPageItemModel>> = get(receiver)

    override fun getDelegate(receiver: PremiumPageState): Any? = PremiumPageState::introAppFeatureList.getDelegate(receiver)

    override val returnType get() = PremiumPageState::introAppFeatureList.returnType

    override val annotations get() = PremiumPageState::introAppFeatureList.annotations

    override val getter get() = PremiumPageState::introAppFeatureList.getter

    /**
     * Forwarded calls take the receiver as their first argument, as with any KProperty1 reference,
     * and go through full reflection rather than the direct read in get.
     */
    override fun call(vararg args: Any?) = PremiumPageState::introAppFeatureList.call(*args)

    override fun callBy(args: Map<KParameter, Any?>) = PremiumPageState::introAppFeatureList.callBy(args)

    override val isFinal get() = PremiumPageState::introAppFeatureList.isFinal

    override val isOpen get() = PremiumPageState::introAppFeatureList.isOpen

    override val isAbstract get() = PremiumPageState::introAppFeatureList.isAbstract

    override val isSuspend get() = PremiumPageState::introAppFeatureList.isSuspend

    override val isLateinit get() = PremiumPageState::introAppFeatureList.isLateinit

    override val isConst get() = PremiumPageState::introAppFeatureList.isConst

    override val parameters get() = PremiumPageState::introAppFeatureList.parameters

    override val typeParameters get() = PremiumPageState::introAppFeatureList.typeParameters

    override val visibility get() = PremiumPageState::introAppFeatureList.visibility
}
