/*
 * Handles a toggle on one permission row. It reports an event string, records which permission was
 * requested in shared state, and starts the matching request through one of three launchers. The
 * recorded name is the string RequestedFeatureWatcher polls for, so it can notice when the grant
 * arrives.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.RequiredPermissionPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import java.util.Locale

class PermissionRequiredDisplayItemAction(
    private val displayItemModel: PermissionRequiredPageItemModel,
    private val requestedFeature: MutableState<String>,
    private val launcherPostNotificationPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val context: Context,
    private val toast: MutableState<String>,
    private val launcherNotificationService: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val launcherDisplayOverOtherAppPermission: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : (
        Boolean,
    ) -> Unit {
    override fun invoke(actualValue: Boolean) {
        // The event string is the lowercase identifier name, an underscore, then the negated
        // isActive flag; NOTIFICATION_ACCESS while active gives notification_access_false.
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(
            displayItemModel.identifiers.name.lowercase(Locale.ROOT) + "_" + !displayItemModel.isActive,
        )
        // Identifiers other than these three only send the event and leave requestedFeature
        // unchanged.
        when (displayItemModel.identifiers) {
            RequiredPermissionPageItemIdentifiers.NOTIFICATION_ACCESS -> {
                // Stored before the request starts, so the watcher is already checking this name
                // when the user comes back.
                requestedFeature.value = displayItemModel.identifiers.name
                requestNotificationService(launcherNotificationService, context, toast)
            }

            RequiredPermissionPageItemIdentifiers.POST_NOTIFICATION -> {
                requestedFeature.value = displayItemModel.identifiers.name
                requestPostNotification(launcherPostNotificationPermission, context, toast)
            }

            RequiredPermissionPageItemIdentifiers.DISPLAY_OVER_OTHER_APP -> {
                requestedFeature.value = displayItemModel.identifiers.name
                requestDisplayOverOtherApp(launcherDisplayOverOtherAppPermission, context, toast)
            }

            else -> {}
        }
    }
}
