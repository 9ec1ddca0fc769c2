/*
 * Turns an item-to-content-type function into an index-based one by looking the index up in the
 * held item list.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel

class ItemContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<PermissionRequiredPageItemModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(
            items[index],
        )
}
