/*
 * Shared helpers for the main screen: they log clicks to Amplitude under the main-activity event,
 * relaunch MainActivity as a fresh task, and record and measure the time since the first stored
 * app open. The two time helpers read the stored first-open timestamp, which setAppOpenTime writes
 * once on the IO dispatcher.
 */
package com.selritro.focusx.features.mainActivityPage.utils

import android.content.Intent
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Interval
import splitties.init.appCtx
import timber.log.Timber

object MainActivityUtils {

  /**
   * Mutable process-wide setting, starting at NONE, for the action taken when the page opens; any
   * caller can change it.
   */
  var DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE

  fun amplitudeEventMainActivityPage(eventName: String) {
    AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_MAIN_ACTIVITY, eventName)
  }

  fun restartMainActivity() {
    val intent = Intent(appCtx, MainActivity::class.java)
    // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK removes
    // the existing task so MainActivity becomes its only activity.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    appCtx.startActivity(intent)
  }

  suspend fun appOpenHoursFromFirstTime(): Long {
    val firstAppOpenTime = SwitchStatusValues.getFirstAppOpenTime()
    // Joda's Interval throws when the end is before the start, for example a stored time ahead of
    // the device clock; that case is logged and returns 0. standardHours truncates, so 90 minutes
    // gives 1.
    return try {
      Interval(firstAppOpenTime, DateTime.now().millis).toDuration().standardHours
    } catch (e: Exception) {
      Timber.e(e)
      0L
    }
  }

  suspend fun appOpenMillisFromFirstTime(): Long {
    val firstAppOpenTime = SwitchStatusValues.getFirstAppOpenTime()
    return try {
      Interval(firstAppOpenTime, DateTime.now().millis).toDuration().millis
    } catch (e: Exception) {
      Timber.e(e)
      0L
    }
  }

  fun setAppOpenTime(coroutineScope: CoroutineScope) {
    coroutineScope.launch(Dispatchers.IO) {
      val firstAppOpenTime = SwitchStatusValues.getFirstAppOpenTime()
      // Only record the first open time once
      if (firstAppOpenTime == 0L) {
        SwitchStatusValues.setFirstAppOpenTime(DateTime.now().millis)
      }
    }
  }
}
