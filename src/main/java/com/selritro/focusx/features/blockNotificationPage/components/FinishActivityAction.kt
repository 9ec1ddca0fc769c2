/*
 * Wraps an Activity as a no-argument callback that finishes that activity whenever it is invoked.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity

internal class FinishActivityAction(
        private val activity:Activity
) : () -> Unit{
    override fun invoke() {
        activity.finish()
    }
}
