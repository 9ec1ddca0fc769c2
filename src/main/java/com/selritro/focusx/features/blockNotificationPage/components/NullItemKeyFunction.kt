/*
 * A function that returns null for any item it is given.
 */
package com.selritro.focusx.features.blockNotificationPage.components

object NullItemKeyFunction : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
