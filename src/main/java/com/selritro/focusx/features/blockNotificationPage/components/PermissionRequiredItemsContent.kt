/*
 * Renders one row of a lazy list by taking the item at the given index and composing
 * PermissionRequiredDisplayItemView with it. Every row shares the same context, toast state, three
 * permission launchers and requestedFeature state, so a request started from any row writes to the
 * same state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel

class PermissionRequiredItemsContent(
    private val items: List<PermissionRequiredPageItemModel>,
    private val context: Context,
    private val toast: MutableState<String>,
    private val launcherNotificationService: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val launcherPostNotificationPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val launcherDisplayOverOtherAppPermission: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val requestedFeature: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ): Unit {
        // An index outside items throws here, so the lazy list's item count must come from this
        // same list.
        PermissionRequiredDisplayItemView(
            items[index],
            context,
            toast,
            launcherNotificationService,
            launcherPostNotificationPermission,
            launcherDisplayOverOtherAppPermission,
            requestedFeature,
        )
    }
}
