/*
 * Shows a standard-size Google banner ad in Compose by wrapping an AdView in AndroidView, whose
 * factory sets the size and unit id and starts the first load. An AdListener passes clicks on to
 * onAdClick. On each load failure it sends the same request again while a remembered failure
 * counter is below 10, and a successful load resets the counter to zero.
 */
package com.selritro.focusx.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * This componenet is using to show google banner Ad View.
 *
 * @param adUnitId google banner Ad view id.
 * @param onAdClick on banner ad  click listener.
 */
@Composable
fun BannerAdView(
    adUnitId: String,
    onAdClick: () -> Unit
) {
    // Counts load failures in a row; it is kept in remember so it survives recomposition, and only
    // the listener below reads or changes it.
    var count: Int by remember {
        mutableStateOf(0)
    }
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                this.adUnitId = adUnitId
                val adRequest = AdRequest.Builder().build()
                loadAd(adRequest)
                adListener = object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        onAdClick()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // Worked count: failures seen at count 0 through 9 retry, so at most 10
                        // retries follow the first load; the failure seen at count 10 stops
                        // retrying.
                        if (count < 10) {
                            loadAd(adRequest)
                        }
                        count++
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        count = 0
                    }
                }
            }
        },
    )
}
