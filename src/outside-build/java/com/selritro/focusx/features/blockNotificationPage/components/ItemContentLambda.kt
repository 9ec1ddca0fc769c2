/*
 * Renders one row of a lazy list of block-notification settings. The list calls invoke with an
 * item scope and an index. The row becomes a NotificationSettingItemView built from that item and
 * from the view models, page-visibility flags, toast holder, context and activity captured at
 * construction. The four State fields are read on every call, so each row sees the current
 * whitelist, premium, schedule-card and discount values. Whether to skip recomposition is decided
 * from packed changed bits.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Holds State objects rather than their values, so a read during composition subscribes the row to
 * later changes. outerDirty carries the enclosing composable's dirty bits, which are reshuffled
 * into the child's flags.
 */
class ItemContentLambda(
    private val items: List<Any?>,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val showOngoingNotificationPage: MutableState<Boolean>,
    private val activityViewModel: MainActivityViewModel,
    private val notificationService: MyNotificationListenerService?,
    private val showClearAllScheduleNotificationPage: MutableState<Boolean>,
    private val showWhiteListAppPage: MutableState<Boolean>,
    private val showFaqPage: MutableState<Boolean>,
    private val showDNDGamesPage: MutableState<Boolean>,
    private val showCustomMessagePage: MutableState<Boolean>,
    private val context: Context,
    private val toast: MutableState<Toast?>,
    private val isAppKillInBgAlertShow: MutableState<Boolean>,
    private val activity: Activity,
    private val outerDirty: Int,
    private val whiteListAppsDelegate: State<List<DisplayAppsItemModel>>,
    private val isPremiumActiveDelegate: State<Boolean>,
    private val clearAllScheduleCardValueDelegate: State<String>,
    private val lifetimePlanDiscountTextDelegate: State<String>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The changed parameter packs change info per argument: bits 0xe for scope and bits 0x70 for
     * index.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Records source-location info for Compose tooling in the current group.
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        var dirty = changed
        // A zero slot means the caller gave no info, so the composer is asked directly: 4 means
        // changed and 2 means the same.
        if (changed and 0xe == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // For example, with changed 0x80 and scope and index both reported the same, dirty is 0x80
        // or 2 or 0x10, which is 0x92. It matches, so the row is skipped if the composer allows
        // skipping.
        if (dirty and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is only started when a trace is running, and it must be paired with the
            // traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -0x1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                )
            }
            // The item is cast to BlockNotificationSettingPageItemModel, and any other element
            // throws ClassCastException. For the flags, an outerDirty of 0x4 shifted left by 6 and
            // masked with 0x380 gives 0x100.
            items[index].let {
                // Changed-flags for the item view are derived from this item's and the enclosing composable's dirty bits
                NotificationSettingItemView(
                    Modifier,
                    it as BlockNotificationSettingPageItemModel,
                    blockNotificationPageViewModel,
                    showOngoingNotificationPage,
                    activityViewModel,
                    whiteListAppsDelegate.value,
                    notificationService,
                    isPremiumActiveDelegate.value,
                    showClearAllScheduleNotificationPage,
                    clearAllScheduleCardValueDelegate.value,
                    showWhiteListAppPage,
                    showFaqPage,
                    showDNDGamesPage,
                    showCustomMessagePage,
                    context,
                    toast,
                    isAppKillInBgAlertShow,
                    lifetimePlanDiscountTextDelegate.value,
                    activity,
                    composer,
                    ((outerDirty shl 6) and 0x380) or (((dirty and 0xe) and 0x70) or 0x248006) or ((outerDirty shl 3) and 0x1c00) or ((outerDirty shl 15) and 0xe000000),
                    0x8188000 or ((outerDirty shr 12) and 0xe) or ((outerDirty shr 12) and 0x70) or ((outerDirty shr 12) and 0x380) or ((outerDirty shr 12) and 0x1c00),
                )
            }
            // Closes the trace section opened above, only on the non-skipped path.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
