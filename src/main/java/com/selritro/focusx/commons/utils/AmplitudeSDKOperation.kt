/*
 * Wraps the Amplitude singleton for analytics: setup, event logging with JSON properties, and
 * user-property updates through Identify operations. Every other call goes through the same
 * Amplitude.getInstance() that initAmplitude configures, so they depend on it having run first.
 * Click helpers build a property map, which amplitudeLogEventsWithProperty serialises with Gson
 * into a JSONObject. Only the two-argument click overload also sends the event to Firebase
 * Analytics.
 */
package com.selritro.focusx.commons.utils

import android.app.Application
import androidx.core.os.bundleOf
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.google.gson.Gson
import com.selritro.focusx.commons.utils.firebaseUtils.FirebaseDataUtil
import org.json.JSONObject
import splitties.init.appCtx

object AmplitudeSDKOperation {

    private const val AMPLITUDE_KEY = "YOUR_AMPLITUDE_API_KEY"

    /**
     * Initialises with the splitties app context; the passed application is used only for
     * foreground tracking.
     */
    fun initAmplitude(application: Application){
        Amplitude.getInstance().initialize(appCtx, AMPLITUDE_KEY)
            .enableForegroundTracking(application)
    }

    fun prepareOpenPageProperty(pageName:String) : HashMap<String,Any>{
        return hashMapOf("open" to pageName)
    }

    /**
     * Joins page and action with an underscore under the key click, so ("profile_page", "save")
     * gives {"click": "profile_page_save"}.
     */
    fun prepareClickProperty(pageName:String,action:String) : HashMap<String,Any>{
        return hashMapOf("click" to "${pageName}_${action}")
    }

    fun amplitudeLogEventClick(eventName : String, pageName: String, action: String){
        amplitudeLogEventsWithProperty(eventName, prepareClickProperty(pageName, action))
    }

    /**
     * Unlike the three-argument overload, this stores action without a page prefix and mirrors the
     * event to Firebase under item_name.
     */
    fun amplitudeLogEventClick(eventName : String, action: String){
        amplitudeLogEventsWithProperty(eventName, hashMapOf("click" to action))
        FirebaseDataUtil.firebaseAnalyticsInstance(appCtx).logEvent(
            eventName,
            bundleOf("item_name" to action)
        )

    }

    fun amplitudeLogEventsWithProperty(
        eventName: String,
        values: HashMap<String, Any>
    ) {
        // Gson writes the map as a JSON string, which JSONObject parses back. Any throwable from
        // that or from logEvent is swallowed, so a logging failure never reaches the caller.
        try {
            val eventProperties = Gson().toJson(values)
            Amplitude.getInstance().logEvent(eventName, JSONObject(eventProperties))
        } catch (e: Throwable) {
            // Analytics failures are ignored
        }
    }

    fun amplitudeLogEvents(eventName: String) {
        Amplitude.getInstance().logEvent(eventName)
    }

    /**
     * Each identifySet overload sends its own Identify, so setting several properties takes one
     * identify call apiece.
     */
    fun amplitudeIdentifySet(key: String, value: String){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySet(key: String, value: Double){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySet(key: String, value: Long){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySet(key: String, value: Int){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySet(key: String, value: Boolean){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySet(key: String, value: Array<String>){
        val identify = Identify().set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Identify.add increments the stored numeric property by value instead of overwriting it.
     */
    fun amplitudeIdentifySetWithIncrement(key: String, value: Int){
        val identify = Identify().add(key, value)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * append adds value to the property's list rather than replacing it.
     */
    fun amplitudeIdentifySetWithAppend(key: String, value: Long){
        val identify = Identify().append(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun amplitudeIdentifySetWithAppend(key: String, value: String){
        val identify = Identify().append(key, value)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Event-name constants for the eventName parameter of the logging methods above.
     */
    const val EVENT_MAIN_ACTIVITY = "main_activity_page"
    const val EVENT_TRANSPARENT_PAGE = "transparent_page"
    const val EVENT_REMINDER = "block_reminder_page"
    const val EVENT_APP_SETUP = "app_setup"
    const val EVENT_INTRO_PREMIUM = "intro_premium_page"
    const val EVENT_PREMIUM = "premium_page"
    const val EVENT_PURCHASE_SUCCESS = "purchase_success"
    const val EVENT_DND_GAMES = "dnd_games_page"
    const val EVENT_PROFILE = "profile_page"
    const val EVENT_AGREE_TERMS = "agree_terms_page"
    const val EVENT_NOTIFICATION_ACTION = "notification_action"
    const val EVENT_NOTIFICATION_NOTES = "notification_notes_page"
    const val EVENT_BLOCK_NOTIFICATION = "block_notification_page"
    const val EVENT_RATING = "rating_page"

}
