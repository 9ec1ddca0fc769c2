/*
 * Keeps one rewarded ad and one interstitial ad in process-wide fields, filled by the Google
 * Mobile Ads load callbacks and used by the show methods. The rewarded ad is cleared when shown,
 * so isRewardedAdLoaded stays false until the next successful load. The interstitial is requested
 * again after each dismissal, and failed interstitial loads are retried a limited number of times.
 * The consent flow calls initGoogleAdMob, and the banner ID is handed out for the main screen.
 */
package com.selritro.focusx.features.rewardedAdPage.utils

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selritro.focusx.R
import splitties.init.appCtx
import splitties.toast.createToast
import timber.log.Timber

object GoogleAdMobUtil {

    /**
     * Null until a load succeeds; set back to null by a failed load or by showing the ad.
     */
    private var rewardedAd: RewardedAd? = null

    private const val REWARDED_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_ID"
    private const val REWARDED_AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/5224354917"

    /**
     * Replaced by each successful load and not cleared after showing; the dismiss handler requests
     * a new one instead.
     */
    private var mInterstitialAdSwitch: InterstitialAd? = null

    private const val INTERSTITIAL_AD_UNIT_ID_SWITCH = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID"

    private const val INTERSTITIAL_AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/1033173712"

    /**
     * Counts consecutive interstitial load failures; a successful load resets it to 0.
     */
    private var adRetryCountInterstitialSwitch = 0


    private const val BANNER_AD_UNIT_ID_MAIN_ACTIVITY = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_ID"
    private const val BANNER_AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/6300978111"

    fun getMainActivityBannerADId() =
        BANNER_AD_UNIT_ID_MAIN_ACTIVITY


    /**
     * The completion listener is empty, so nothing waits for initialization to finish.
     */
    fun initGoogleAdMob(activity: Activity) {
        //initializing Google AdMob
        MobileAds.initialize(activity) {}
    }

    fun loadInterstitialAdSwitch(activity: Activity) {
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity,
            INTERSTITIAL_AD_UNIT_ID_SWITCH,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.d("onAdFailedToLoad==>>" + adError)
                    // Each failure starts another load if the count is still below 10, then
                    // increments the count. The first failure, at count 0, retries; the eleventh
                    // failure, at count 10, does not, and retrying resumes only after a success
                    // resets the count.
                    if(adRetryCountInterstitialSwitch < 10) {
                        loadInterstitialAdSwitch(activity)
                    }
                    adRetryCountInterstitialSwitch++
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAdSwitch = interstitialAd
                    adRetryCountInterstitialSwitch = 0
                }
            }
        )
    }

    fun showInterstitialAdSwitch(activity: Activity,onAdDismiss :()->Unit) {
        // If no interstitial has loaded, both null-checked calls do nothing and onAdDismiss is
        // never called.
        mInterstitialAdSwitch?.show(activity)
        mInterstitialAdSwitch?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Timber.d("==>>Ad dismissed fullscreen content.")
                // The caller's action runs first, then the next interstitial is requested so one
                // is ready for the next show.
                onAdDismiss()
                loadInterstitialAdSwitch(activity)
            }
        }
    }

    /**
     * isSuccess runs only when an ad loads; on failure the field is cleared and the caller gets no
     * callback.
     */
    fun loadRewardedAd(activity: Activity,isSuccess :()->Unit) {
        RewardedAd.load(
            activity,
            REWARDED_AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.d("onAdFailedToLoad==>>" + adError)
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Timber.d("onAdLoaded==>>")
                    rewardedAd = ad
                    isSuccess()
                }
            }
        )
    }

    fun isRewardedAdLoaded(): Boolean {
        return rewardedAd != null
    }

    fun showRewardedAd(activity: Activity, isSuccess: () -> Unit) {

        // If no ad is loaded, a short error toast is shown and isSuccess is not called.
        rewardedAd?.let {
            // A rewarded ad plays once, so it is not kept as loaded.
            rewardedAd = null

            // The lambda is the reward listener, so isSuccess runs when the user earns the reward,
            // not just when the ad closes.
            it.show(activity, {
                isSuccess()
            })
        } ?: run {
            createToast(appCtx, R.string.something_wrong_try_again, Toast.LENGTH_SHORT).show()
        }

    }


}
