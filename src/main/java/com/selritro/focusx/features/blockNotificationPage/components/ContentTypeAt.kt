/*
 * Maps a list index to the content type of the item at that position.
 */
package com.selritro.focusx.features.blockNotificationPage.components

class ContentTypeAt(val contentType: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
