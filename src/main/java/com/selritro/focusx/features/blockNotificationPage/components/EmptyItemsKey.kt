package com.selritro.focusx.features.blockNotificationPage.components

// Gives no content type for any list item
object EmptyItemsKey : (Any?) -> Any? {
    /**
     * Returns null for every item, whatever its value.
     */
    override fun invoke(item: Any?) = null
}
