/*
 * Adapts a per-item content-type function to index-based lookup; an out-of-range index throws.
 */
package com.selritro.focusx.features.blockNotificationPage.components

class IndexedContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
