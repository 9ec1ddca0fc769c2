/*
 * Key function that ignores its item and always returns null.
 */
package com.selritro.focusx.features.blockNotificationPage.components

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
