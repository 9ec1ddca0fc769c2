// Stand-in for Google's User Messaging Platform (consent for ads; not served by any repository):
// only the members the app calls. Consent is never required here, so no form is ever shown.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this

        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }

    fun show(activity: Activity, listener: OnConsentFormDismissedListener)
}

class ConsentInformation internal constructor() {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    /** 1 is NOT_REQUIRED. */
    val consentStatus: Int = 1

    val isConsentFormAvailable: Boolean = false

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // Succeeds at once and ignores params, while the real library first fetches the consent
        // status over the network.
        onSuccess.onConsentInfoUpdateSuccess()
    }
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    @JvmStatic
    fun loadConsentForm(
        activity: Activity,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener,
    ) {
        // Always fails, while the real library loads the form that is configured for the app.
        onFailure.onConsentFormLoadFailure(FormError())
    }
}
