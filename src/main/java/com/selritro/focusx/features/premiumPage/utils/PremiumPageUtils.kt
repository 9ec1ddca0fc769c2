/*
 * Collects helpers for the premium page: analytics wrappers, a URL opener, an activity launcher
 * and a routine that promotes premium features through notifications. The notification routine
 * runs on an IO coroutine and skips its work for premium users and on days when it has already
 * shown a notification. It reads a rotation index and a last-shown time from SwitchStatusValues.
 * It then posts one feature notification followed by a sale notification, and writes back the next
 * index and the current time.
 */
package com.selritro.focusx.features.premiumPage.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import splitties.init.appCtx

object PremiumPageUtils {

    /**
     * Forwards eventName to the click logger under the intro-premium category; the next two
     * functions differ only in the category constant they pass.
     */
    fun amplitudeEventIntroPremiumPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_INTRO_PREMIUM,eventName)
    }

    fun amplitudeEventPremiumPage(eventName : String){
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_PREMIUM,eventName)
    }

    fun amplitudeEventPurchaseSuccess(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AmplitudeSDKOperation.EVENT_PURCHASE_SUCCESS,eventName)
    }

    /**
     * Any Throwable from parsing or from startActivity is dropped, so the caller gets no signal
     * when no app can handle the URL.
     */
    fun openUrls(context: Context, url : String){
        try{
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(browserIntent)
        } catch (e : Throwable){
            // no app available to open the url
        }
    }

    var IS_SALE_END_NOTIFICATION_DISMISS = false

    fun openPremiumAnywhereActivity(){
        val intent = Intent(appCtx, PremiumAnywhereActivity::class.java)
        // NEW_TASK is required because appCtx is not an Activity context; CLEAR_TASK clears the
        // task the activity is started into.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        appCtx.startActivity(intent)
    }

    internal fun showPremiumSaleNotification(coroutineScope : CoroutineScope){

        val mins70TimeMillis = 1000*60*70L //70 mins in milis

        // The fixed 4,200,000 ms becomes display text through displayNonZeroHMS, so the shown
        // format depends on that helper, not on this code.
        val formattedTime = TimeConversionUtils.displayNonZeroHMS(mins70TimeMillis)


        NotificationDisplayUtils.showPremiumSaleNotification(formattedTime,80)
    }

    fun showPremiumFeatureNotificationEvery3hours(coroutineScope : CoroutineScope) {


        coroutineScope.launch(Dispatchers.IO) {
            val isPremiumActive = SwitchStatusValues.getIsPremiumActiveNumber()
            // Any stored value other than 0 ends the run before anything is shown or saved.
            if (isPremiumActive != 0L) {
                return@launch
            }

            // show at most once per day
            val lastDisplayDate = SwitchStatusValues.getPremiumFeatureNotificationDisplayDate()
            // A stored 0 means the notification has never been shown, so the same-day check is
            // skipped. For example, a time shown at 09:00 and a current time of 21:00 on the same
            // day both truncate to that day's midnight, and the run returns.
            if (lastDisplayDate != 0L) {
                val lastDisplayDay =
                    org.joda.time.DateTime(lastDisplayDate).withTimeAtStartOfDay()
                val currentDate =
                    org.joda.time.DateTime.now().withTimeAtStartOfDay()

                if (lastDisplayDay.millis.compareTo(currentDate.millis) == 0) {
                    return@launch
                }
            }

            // Any Throwable from here on is dropped; if posting fails, the index and date are not
            // saved, so the next call tries again.
            try {
                val list = ArrayList<Pair<String, String>>()
                // On API 26 and above the list holds four entries; below API 26 it holds only two,
                // which changes the modulo result below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    list.add(
                        Pair(
                            appCtx.getString(R.string.hide_sticky_premium_notification_alert_title),
                            appCtx.getString(R.string.hide_sticky_premium_notification_alert_message)
                        )
                    )
                }

                list.add(
                    Pair(
                        appCtx.getString(R.string.whitelist_keyword_premium_notification_alert_title),
                        appCtx.getString(R.string.whitelist_keyword_premium_notification_alert_message)
                    )
                )

                list.add(
                    Pair(
                        appCtx.getString(R.string.keep_premium_notification_alert_title),
                        appCtx.getString(R.string.keep_premium_notification_alert_message)
                    )
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    list.add(
                        Pair(
                            appCtx.getString(R.string.hide_focusx_premium_notification_alert_title),
                            appCtx.getString(R.string.hide_focusx_premium_notification_alert_message)
                        )
                    )
                }

                // rotate through the features, falling back to the first one
                var index = 0L
                try {
                    index = SwitchStatusValues.getPremiumFeatureNotificationIndexData()
                    // The stored index wraps by list size: a stored 5 gives 1 with four entries
                    // and 1 with two. If the read throws, the index stays at 0.
                    index %= list.size
                } catch (e: Exception) {
                }

                val selectedItem = list[index.toInt()]

                NotificationDisplayUtils.showPremiumFeatureNotification(
                    selectedItem.first,
                    selectedItem.second
                )

                showPremiumSaleNotification(coroutineScope)

                // The saved value is the wrapped index plus one, and the next run's modulo wraps
                // it again. The saved time feeds the same-day check above.
                SwitchStatusValues.setPremiumFeatureNotificationIndexData((index + 1))
                SwitchStatusValues.setPremiumFeatureNotificationDisplayDate(
                    org.joda.time.DateTime.now().millis
                )
            } catch (e: Throwable) {
            }
        }
    }
}
