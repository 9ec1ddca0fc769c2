/*
 * Pin-button handler for a notification entry that makes pinning depend on premium status. Without
 * premium, it logs a "try" analytics event, writes the premium error text into the shared toast
 * state and asks the activity view model to show the premium page for the pin feature. With
 * premium, it logs a different event and passes the tapped notification and the full list to the
 * page view model.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selritro.focusx.R
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import timber.log.Timber

/**
 * isPremiumActive is a plain Boolean captured at construction, so the check uses the status at
 * that moment, not live state.
 */
internal class DisplayNotificationItemViewPinClick(
    private val isPremiumActive: Boolean,
    private val toast: MutableState<String>,
    private val context: Context,
    private val activityViewModel: MainActivityViewModel,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val notificationDataModel: NotificationItemModel,
    private val notificationList: List<NotificationItemModel>,
) : () -> Unit {
    override fun invoke() {
        Timber.d("pin==>>")
        if (!isPremiumActive) {
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_history_detail_pin")
            // The message reaches the user only through whatever observes this MutableState;
            // setting it does not show anything by itself.
            toast.value = context.getString(R.string.premium_feature_error)
            // The true flag together with BLOCK_NOTIFICATION_PIN asks for the premium page and
            // records that the pin feature led there.
            activityViewModel.setStateIsShowPremiumPage(
                true, PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_PIN
            )
        } else {
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_detail_pin")
            blockNotificationPageViewModel.onNotificationPinedClick(
                notificationDataModel, notificationList
            )
        }
    }
}
