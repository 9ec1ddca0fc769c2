/*
 * A see-through activity that reads which screen to show from its intent extras and renders it
 * with Compose inside the app theme. Three openers show a premium upsell for a
 * notification-blocking feature. The rating opener marks the rating as given, opens the store
 * listing, and two seconds later starts the in-app review screen. The history opener shows
 * notification history. Any other opener closes the activity at once, and touching outside the
 * window also closes it.
 */
package com.selritro.focusx.features.transparentPage

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.components.HistoryPageContent
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.profilePage.utils.ProfilePageUtils
import com.selritro.focusx.features.ratingPage.inAppReview.InAppReviewActivity
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils
import com.selritro.focusx.features.transparentPage.components.ShowPremiumPageContent
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import com.selritro.focusx.theme.FocusXTheme
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.withExtras
import splitties.init.appCtx
import timber.log.Timber

class TransparentActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPageExtras()

        // Touching outside the window closes the activity, as the back callbacks below do.
        setFinishOnTouchOutside(true)

    }

    object ExtrasSpec : BundleSpec() {
        /**
         * With no matching extra, the activity opens on the hide-notification upsell.
         */
        var mOpenFrom: TransparentPageOpenIdentifiers by bundleOrDefault(TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_HIDE)
    }

    private fun initPageExtras() {
        // ExtrasSpec is a shared singleton. withExtras attaches the bundle (an empty one for null
        // extras, so the default is returned) read-only while mOpenFrom is read, and detaches it
        // afterwards even if reading throws.
        withExtras(ExtrasSpec) {
            // The identifier is read here, while the bundle is attached, and passed on as a plain
            // value. The setContent lambda captures that value rather than the spec, so later
            // recompositions never read the detached spec.
            initPageUi(mOpenFrom)
        }
    }

    private fun initPageUi(
        openFrom: TransparentPageOpenIdentifiers,
    ) {

        setContent {
            FocusXTheme {

                // Each branch ends in finish(), either through onBack or directly. The rating
                // branch has no onBack and never calls finish().
                when (openFrom) {


                    TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_HIDE -> {
                        ShowPremiumPageContent(featureIdentifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_HIDE, onBack = {
                            finish()
                        })
                    }
                    TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_CLEAN -> {
                        ShowPremiumPageContent(featureIdentifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN, onBack = {
                            finish()
                        })
                    }
                    TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_RIGHT -> {
                        // The RIGHT opener maps to the custom-message premium feature, not to a
                        // feature of the same name.
                        ShowPremiumPageContent(featureIdentifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CUSTOM_MESSAGE, onBack = {
                            finish()
                        })
                    }
                    TransparentPageOpenIdentifiers.SHOW_RATING_PAGE -> {

                        // Keyed on Unit, this runs once while this branch stays in composition,
                        // not on every recomposition; so do the store page and the review below.
                        LaunchedEffect(key1 = Unit, block ={

                            SwitchStatusValues.setRatingGivenStatus(status = 1L)
                            RatingPageUtils.hideRatingNotification()

                            ProfilePageUtils.openFocusXOnPlayStore(context = appCtx)

                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({

                                // This runs on the main looper 2000 ms after the store is opened.
                                // runCatching drops any failure to start the review activity, so
                                // the posted callback cannot throw on the main thread.
                                runCatching {

                                    val intent = Intent(appCtx, InAppReviewActivity::class.java)
                                    // NEW_TASK is required to start an activity from the
                                    // application context. Together with CLEAR_TASK, the task the
                                    // review activity joins is cleared before it starts.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    appCtx.startActivity(intent)

                                }

                            }, 2000)

                        } )

                    }
                    TransparentPageOpenIdentifiers.NOTIFICATION_HISTORY -> {
                        // Both view models are scoped to this activity, so they are new instances
                        // rather than ones held by another activity.
                        val blockNotificationPageViewModel = mavericksViewModel<BlockNotificationPageViewModel, BlockNotificationPageState>()
                        val mainActivityViewModel = mavericksActivityViewModel<MainActivityViewModel, MainActivityState>()
                        HistoryPageContent(blockNotificationPageViewModel, mainActivityViewModel, needRoundCorners = true, onBack = {
                            finish()
                        })
                    }
                    else -> {
                        // This branch covers every opener not matched above: it logs and closes
                        // without drawing any content.
                        Timber.d("==>>")
                        finish()
                    }

                }


            }
        }

    }

}
