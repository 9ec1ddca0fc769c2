/*
 * Maps a list index to the key computed from that item; out-of-range indexes throw.
 */
package com.selritro.focusx.features.blockNotificationPage.components

class IndexedItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
