package com.selritro.focusx.features.todoReminderPage.components

// Resolves the lazy list content type of the item at the given index
internal class ItemContentTypeAt(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must be within items, or List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
