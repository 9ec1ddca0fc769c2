/*
 * Checks through the User Messaging Platform whether ad consent is still needed, and starts AdMob
 * through GoogleAdMobUtil once it is not. checkConsentAlreadyGiven must run first because it sets
 * consentInformation, which loadForm reads. When consent is required, the form is loaded and shown
 * again until the user's choice changes the status. Errors from the update request or from loading
 * the form are dropped, so AdMob is not started in those cases.
 */
package com.selritro.focusx.features.rewardedAdPage.utils

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

object GoogleAdMobConsentFormUtil {
    private lateinit var consentForm: ConsentForm
    /**
     * Reading this before checkConsentAlreadyGiven assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation

    fun checkConsentAlreadyGiven(activity: Activity) {
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // 2 is ConsentInformation.ConsentStatus.REQUIRED
                if (consentInformation.consentStatus == 2) {
                    // If consent is required but no form is available, no form is shown and AdMob
                    // is not started.
                    if (consentInformation.isConsentFormAvailable) {
                        loadForm(activity)
                    }
                } else {
                    GoogleAdMobUtil.initGoogleAdMob(activity)
                }
            },
            {
                // Errors are ignored.
            })

    }

    private fun loadForm(activity: Activity) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            {
                this.consentForm = it
                if (consentInformation.consentStatus == 2) {
                    // After the user closes the form, the status is read again. While it is still
                    // required, the form is loaded and shown again, so AdMob starts only after
                    // consent is no longer required.
                    consentForm.show(activity) {
                        Timber.d("consentStatus2==>>" + consentInformation.consentStatus)
                        if (consentInformation.consentStatus == 2) {
                            loadForm(activity)
                        } else {
                            GoogleAdMobUtil.initGoogleAdMob(activity)
                        }
                    }
                } else {
                    GoogleAdMobUtil.initGoogleAdMob(activity)
                }
            },
            {
                // Errors are ignored.
            }
        )
    }
}
