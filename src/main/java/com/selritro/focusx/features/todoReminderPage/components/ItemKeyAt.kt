package com.selritro.focusx.features.todoReminderPage.components

// Resolves the lazy list key of the item at the given index
internal class ItemKeyAt(val key: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    /**
     * Index must be within items, or List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return key(items.get(index))
    }

}
