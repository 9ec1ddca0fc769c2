package com.selritro.focusx.features.blockNotificationPage.components

/**
 * Key function that returns null for every item, whatever its value.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
