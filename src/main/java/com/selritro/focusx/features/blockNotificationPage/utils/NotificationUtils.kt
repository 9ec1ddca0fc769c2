package com.selritro.focusx.features.blockNotificationPage.utils

import com.selritro.focusx.commons.utils.AmplitudeSDKOperation

object NotificationUtils {
    /**
     * Logs eventName as a click under the EVENT_NOTIFICATION_ACTION group.
     */
    fun amplitudeEventNotificationActionPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_NOTIFICATION_ACTION, eventName)
    }
}
