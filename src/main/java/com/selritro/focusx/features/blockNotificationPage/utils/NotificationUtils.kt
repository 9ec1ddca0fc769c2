package com.selritro.focusx.features.blockNotificationPage.utils

import com.selritro.focusx.commons.utils.AmplitudeSDKOperation

object NotificationUtils {
    /**
     * Logs eventName as a click under the fixed "notification_action" group.
     */
    fun amplitudeEventNotificationActionPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick("notification_action", eventName)
    }
}
