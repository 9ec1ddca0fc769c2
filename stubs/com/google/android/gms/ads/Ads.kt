// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the
// app calls. No ad is served: every load reports "no fill" to its listener, on the main thread
// (a test's own call may provide a rewarded ad, see rewarded/RewardedAd.kt).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        /** The load a stand-in answers: no ad to show. */
        internal fun noFill() = LoadAdError(3, "No fill.")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: Any)
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any?)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Calls the listener at once, on the caller's thread, with a null status; the real SDK
        // calls it later with an InitializationStatus.
        listener.onInitializationComplete(null)
    }
}

/** An empty banner: loadAd answers "no fill" to adListener. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    /**
     * Ignores the size, whereas the real AdView keeps it and needs it before loading.
     */
    fun setAdSize(size: AdSize) {
    }

    fun loadAd(request: AdRequest) {
        post { adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }
}

internal val mainHandler = Handler(Looper.getMainLooper())
