/*
 * Turns an item-based key function into an index-based one by first reading items at the given
 * position.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        key(items[index])
}
