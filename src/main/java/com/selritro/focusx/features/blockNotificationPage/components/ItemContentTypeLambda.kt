/*
 * Turns an item-based contentType function into an index-based one, and an index outside items
 * throws IndexOutOfBoundsException.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
