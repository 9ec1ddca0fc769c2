// Stand-in for the Google Mobile Ads SDK (see ../Ads.kt): no rewarded ad loads unless a test's
// own call provides one.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mainHandler

abstract class RewardedAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded(ad: RewardedAd) {}
}

abstract class RewardedAd {
    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        /** Only a test sets this: the ad that later loads get. Null, the default, is "no fill". */
        var filledForTest: RewardedAd? = null

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            // Ignores adUnitId and request; the real SDK loads for that unit instead of a preset
            // ad.
            mainHandler.post { filledForTest?.let(callback::onAdLoaded) ?: callback.onAdFailedToLoad(LoadAdError.noFill()) }
        }
    }
}
