/*
 * A no-argument click callback that only writes a debug log line through Timber.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import timber.log.Timber

class HistoryItemViewLogClick : () -> Unit {
    override fun invoke() {
        Timber.d("==>>click")
    }
}
