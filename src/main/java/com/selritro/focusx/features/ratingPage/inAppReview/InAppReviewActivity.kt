/*
 * Shows the Play in-app review over a bare screen that closes easily. onCreate makes the window
 * finish on outside touches and draws an invisible full-screen tap target. It then asks
 * RatingPageUtils to request and launch the review flow on top. A tap on the empty area or outside
 * the window ends the activity.
 */
package com.selritro.focusx.features.ratingPage.inAppReview

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils
import com.selritro.focusx.theme.FocusXTheme
import timber.log.Timber

class InAppReviewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //nb: disappear when click outside
        this.setFinishOnTouchOutside(true)

        initPageUi()

        // Passes the activity itself because launchReviewFlow needs an Activity to show the
        // review; the request runs asynchronously, so onCreate returns first.
        RatingPageUtils.inAppReview(this@InAppReviewActivity)


        Timber.d("==>>InAppReviewActivity")
    }

    private fun initPageUi() {
        setContent {
            FocusXTheme {
                // The Box has no content and only catches taps, which finish the activity.
                Box(
                    Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember {
                                // Kept with remember so recomposition reuses the same source; with
                                // indication null the tap shows no ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                finish()
                            },
                        ),
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("==>>onDestroy")
    }
}
