/*
 * Maps a list index to the key computed from the item at that position.
 */
package com.selritro.focusx.features.blockNotificationPage.components

class ItemKeyAt(val key: (Any?) -> Any, val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
