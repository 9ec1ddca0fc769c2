/*
 * While the shared flag stays true, polls once a second whether the permission named in
 * requestedFeature has been granted, and restarts the main activity when it has. The names
 * compared are those PermissionRequiredDisplayItemAction stores, and RunningFlagDisposable clears
 * the flag.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import timber.log.Timber

class RequestedFeatureWatcher(
    private val isRunning: Ref.BooleanRef,
    private val requestedFeature: MutableState<String>,
) {
    suspend fun watch() {
        // The flag is read only here, so after it is cleared the loop ends once the current delay
        // finishes; cancelling the coroutine also ends it at delay.
        while (isRunning.element) {
            Timber.d("notificationAccessPage==>>")
            if (requestedFeature.value == "POST_NOTIFICATION") {
                if (BlockNotificationPageUtils.isPostNotificationPermissionGiven()) {
                    MainActivityUtils.restartMainActivity()
                }
            }
            if (requestedFeature.value == "NOTIFICATION_ACCESS") {
                if (BlockNotificationPageUtils.hasNotificationAccess()) {
                    MainActivityUtils.restartMainActivity()
                }
            }
            if (requestedFeature.value == "DISPLAY_OVER_OTHER_APP") {
                if (BlockNotificationPageUtils.isDrawOverOtherAppPermissionGiven()) {
                    MainActivityUtils.restartMainActivity()
                }
            }
            delay(1000)
        }
    }
}
