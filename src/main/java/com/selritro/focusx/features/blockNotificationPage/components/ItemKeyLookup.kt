/*
 * Turns an item-to-key function into an index-based one; an index outside the held list throws
 * from items[index].
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel

class ItemKeyLookup(
    private val key: Function1<Any?, Any>,
    private val items: List<PermissionRequiredPageItemModel>,
) : (
        Int,
    ) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
