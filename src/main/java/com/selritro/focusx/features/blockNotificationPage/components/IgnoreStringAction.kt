package com.selritro.focusx.features.blockNotificationPage.components

/**
 * One shared instance; every string passed in, empty or not, is dropped.
 */
internal object IgnoreStringAction  : (String) -> Unit{
    override fun invoke(value: String) {
        // The value is intentionally ignored.
    }

}
