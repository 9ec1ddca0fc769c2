package com.selritro.focusx.features.ratingPage.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import splitties.init.appCtx

object RatingPageUtils {
    fun amplitudeEventRatingPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_RATING, eventName)
    }

    /**
     * Puts [count] where [message] has "25" and three times it where it has "75", in one pass so an
     * inserted count is not replaced again. For count 10 the text reads 10 and 30 there.
     */
    fun withBlockedCount(message: String, count: Int): String =
        Regex("25|75").replace(message) { if (it.value == "25") "$count" else "${count * 3}" }

    suspend fun hideRatingNotification() {
        // id of the app review notification
        NotificationDisplayUtils.clearNotifications(-1107177510)
    }

    /**
     * Launches the review only if the request succeeds; on failure nothing is shown or logged.
     */
    fun inAppReview(activity: Activity) {
        // The manager uses the app context; only launching the flow needs the activity.
        val manager = ReviewManagerFactory.create(appCtx)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Logged once the review flow has finished, whatever its result
                    amplitudeEventRatingPage("in_app_rating_show")
                }
            }
        }
    }
}
