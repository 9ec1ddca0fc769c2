/*
 * Drives the premium feature end to end under Robolectric. Prices and purchases are pushed into
 * the billing data source, and then the main screen's view model state, the stored switch values
 * and the composed text are checked to agree. launchMain opens the main activity past its
 * first-start pages and keeps both the scenario and the activity, so teardown can close it and
 * pressBack can reach its dispatcher. Tests that read plan cards must call setPrices before
 * launching, because the cards are built from the prices the billing source holds.
 */
package com.selritro.focusx.premium

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.withState
import com.selritro.focusx.blocknotification.forgetPurchases
import com.selritro.focusx.commons.utils.googleBillingUtils.BillingDataSource
import com.selritro.focusx.commons.utils.googleBillingUtils.GoogleBillingUtils
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers.INAPP_LIFETIME
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers.SUB_ANNUAL
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers.SUB_MONTHLY
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.main.clickCloseIcon
import com.selritro.focusx.main.launchMainPastFirstStartPages
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobUtil
import com.selritro.focusx.main.waitFor
import com.selritro.focusx.main.waitForText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * createEmptyComposeRule gives no activity of its own: each test launches its activities
     * through ActivityScenario, and the rule only finds and drives their composed content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<FocusXApp>()
    /**
     * Holds every scenario a test launched, so teardown can close them whether or not the test
     * failed partway.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    /**
     * Set by launchMain, so pressBack can only be used after launchMain.
     */
    private lateinit var main: ComponentActivity
    private val billing
        get() = BillingDataSource.getInstance(
            app, GlobalScope, GoogleBillingUtils.INAPP_SKUS,
            GoogleBillingUtils.SUBSCRIPTION_SKUS, GoogleBillingUtils.AUTO_CONSUME_SKUS
        )

    /** The billing stand-in is a process singleton: each test starts from an unpaid store. */
    @After
    fun closeActivitiesAndResetBilling() {
        scenarios.forEach { it.close() }
        forgetPurchases()
    }

    /**
     * Each price's micros are the number after its first character times one million, so "$24.99"
     * gives 24_990_000. Text with no number after its first character falls back to 20.0, while
     * its price text is stored as given.
     */
    private fun setPrices(lifetime: String = "$19.99", annual: String = "$9.99", monthly: String = "$1.99") =
        mapOf(INAPP_LIFETIME to lifetime, SUB_ANNUAL to annual, SUB_MONTHLY to monthly).forEach { (sku, price) ->
            billing.setSkuPriceForTest(sku.value, price, ((price.drop(1).toDoubleOrNull() ?: 20.0) * 1_000_000).toLong())
        }

    /**
     * introDone is passed on to launchMainPastFirstStartPages. Tests pass true when they need the
     * main tabs instead of the intro premium page first.
     */
    private fun launchMain(introDone: Boolean = false): MainActivityViewModel {
        val (scenario, vm) = compose.launchMainPastFirstStartPages(introDone)
        // onActivity returns the scenario, so this one statement both records it for teardown and
        // captures the activity for pressBack.
        scenarios += scenario.onActivity { main = it }
        return vm
    }

    /**
     * Reaches a billing-terms line below the fold. The only scrollable node is scrolled until a
     * node with that text is composed, and then the node is looked up by its text. This fails
     * unless exactly one scrollable node exists.
     */
    private fun billedTerms(text: String) =
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)).let { compose.onNodeWithText(text) }

    /**
     * The back dispatcher must be driven on the main thread, so the call goes through the rule's
     * UI-thread runner.
     */
    private fun pressBack() = compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun purchaseFlowStoresPlanNumberAndShowsPremium() {
        val vm = launchMain()
        // A fresh launch starts unpaid, with plan number 0.
        withState(vm) { assertFalse(it.isPremiumActive); assertEquals(0, it.premiumActiveNumber) }
        // Each plan maps to the number stored for it: 1 for monthly, 12 for annual and 1000 for
        // lifetime. Purchases are not cleared between steps, so each step expects the newly bought
        // plan to take over both the number and the plan name while the earlier purchases remain.
        listOf(Triple(SUB_MONTHLY, 1, "1 Month"), Triple(SUB_ANNUAL, 12, "Annual"), Triple(INAPP_LIFETIME, 1000, "Lifetime"))
            .forEach { (sku, number, name) ->
                billing.setPurchasedForTest(sku.value)
                // Purchases reach the view model asynchronously, so the number is polled before
                // the state is asserted.
                compose.waitFor { withState(vm) { it.premiumActiveNumber } == number }
                withState(vm) { assertTrue(it.isPremiumActive); assertEquals(name, it.activePlanName) }
                // The same number is persisted and read back as a Long.
                assertEquals(number.toLong(), runBlocking { SwitchStatusValues.getIsPremiumActiveNumber() })
            }
        // A premium user has no premium tab; the profile names the plan.
        compose.waitForText("Profile")
        // hasText matches the whole text here, so labels such as "Premium Active" don't count;
        // only a node reading exactly "Premium" would fail this.
        assertTrue(compose.onAllNodes(hasText("Premium")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Profile").performClick()
        // The lifetime plan was bought last, so the profile names it.
        compose.waitForText("Lifetime Plan")
        // For a paid user the premium row opens the plan details page.
        compose.onNodeWithText("Premium Active").performClick()
        compose.waitForText("What's Included")
    }

    @Test
    fun pricesBuildLifetimeAndAnnualCards() {
        // With monthly at $1.99, twelve months cost $23.88 and twenty-four months $47.76. Annual
        // at $9.99 saves 58.2 %, shown as 58%. Lifetime at $24.99 saves 47.7 %, shown as 47%. The
        // annual card's monthly price is $9.99 / 12 = 0.83, shown as $1.
        setPrices(lifetime = "$24.99")
        val vm = launchMain()
        // The plan list fills only once the prices are read, so comparing earlier would see an
        // empty list.
        compose.waitFor { withState(vm) { it.premiumPlanDataList.isNotEmpty() } }
        // The expected list has exactly two cards, lifetime first and annual second, so no monthly
        // card may be built.
        assertEquals(
            listOf(
                PremiumPlanDataModel(
                    "Best Value", "Lifetime", "Plan", "One-time payment", "$24.99", "47%",
                    "$24.99 one-time payment. No subscription.", INAPP_LIFETIME.value
                ),
                PremiumPlanDataModel(
                    "Most Popular", "12", "Months", "$1 / Month", "$9.99", "58%",
                    "$9.99 billed every year. Cancel anytime.", SUB_ANNUAL.value
                ),
            ),
            withState(vm) { it.premiumPlanDataList }
        )
        // The lifetime discount also appears in its own state field, which is polled rather than
        // read once.
        compose.waitFor { withState(vm) { it.lifetimePlanDiscountText } == "47%" }
    }

    @Test
    fun planRulesDiscountRoundingAndMissingPrices() {
        // The repository is called directly, with no activity, so its plan rules can be checked on
        // their own.
        val repo = app.appContainer.premiumPageDataRepository
        fun plans(): List<PremiumPlanDataModel> {
            // Each call gets its own scope, cancelled once the plans are returned, so nothing the
            // repository launches in it outlives the call.
            val scope = CoroutineScope(Job())
            return runBlocking { repo.purchasePlanData(scope) }.also { scope.cancel() }
        }
        // Index 1 is the annual card and index 0 the lifetime card.
        fun annual() = plans()[1].run { discountPercentageTag to perMonthPriceTag }

        setPrices(lifetime = "", annual = "$8.00", monthly = "$1.00")
        // A missing lifetime price text leaves no cards at all, not just no lifetime card.
        assertTrue("no lifetime price text", plans().isEmpty())
        billing.setSkuPriceForTest(INAPP_LIFETIME.value, "$18.00", 18_000_000)
        // Zero micros counts as no monthly price even though the monthly price text is set.
        billing.setSkuPriceForTest(SUB_MONTHLY.value, "$1.00", 0)
        assertTrue("no monthly price to compare with", plans().isEmpty())

        billing.setSkuPriceForTest(SUB_MONTHLY.value, "$1.00", 1_000_000)
        // (12 - 8) / 12 = 33.3 % is cut to 33; 8 / 12 = 0.67 a month is rounded up to 1
        assertEquals("33%" to "$1 / Month", annual())
        // the lifetime plan is compared with 24 months: (24 - 18) / 24 = 25 %
        assertEquals("25%", plans()[0].discountPercentageTag)
        // An annual price equal to twelve months gives (12 - 12) / 12 = 0, so the tag is empty.
        // The per-month text takes the annual price's own currency sign.
        billing.setSkuPriceForTest(SUB_ANNUAL.value, "€12.00", 12_000_000)
        assertEquals("" to "€1 / Month", annual())
        // An annual price just above twelve months gives a negative saving, which also leaves the
        // tag empty. Its monthly price, 12.01 / 12 = 1.0008, is rounded up to 2.
        billing.setSkuPriceForTest(SUB_ANNUAL.value, "$12.01", 12_010_000)
        assertEquals("" to "$2 / Month", annual())
        // A lifetime price above twenty-four months at $1 gives no lifetime tag.
        billing.setSkuPriceForTest(INAPP_LIFETIME.value, "$30.00", 30_000_000)
        assertEquals("", plans()[0].discountPercentageTag)
    }

    @Test
    fun introPageShowsForUnpaidUserAndDismissIsStored() {
        setPrices()
        val vm = launchMain()
        // For an unpaid user whose intro page is not yet dismissed, the premium page opens first.
        compose.waitForText("Get FocusX Premium")
        compose.onNodeWithText("Best Value").assertExists()
        compose.onNodeWithText("Most Popular").assertExists()
        // Lifetime is the card selected at first, so the billing terms describe it.
        billedTerms("$19.99 one-time payment. No subscription.").assertExists()
        compose.onNodeWithText("Most Popular").performClick()
        // Selecting the annual card swaps the terms line to the annual text.
        billedTerms("$9.99 billed every year. Cancel anytime.").assertExists()

        compose.clickCloseIcon()
        // Closing marks the intro action done both in state and in storage, and the page then
        // stays gone.
        compose.waitFor { withState(vm) { it.isIntroPremiumPageActionDone } }
        assertTrue(runBlocking { SwitchStatusValues.getIsIntroPremiumPageActionDoneStatus() })
        compose.waitForText("Profile")
        assertTrue(compose.onAllNodes(hasText("Get FocusX Premium")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun premiumFeatureOpensFeaturePurchasePageAndCloses() {
        setPrices()
        // With introDone true the intro page is skipped, so the profile tab can be reached.
        val vm = launchMain(introDone = true)
        compose.waitFor { withState(vm) { it.premiumPlanDataList.isNotEmpty() } }
        compose.waitForText("Profile")
        compose.onNodeWithText("Profile").performClick()
        // the profile's premium row is a premium-only page for an unpaid user
        compose.waitForText("Premium Inactive")
        // For an unpaid user, opening the row shows the premium page carrying the
        // keep-notifications feature identifier and the premium-feature heading.
        compose.onNodeWithText("Premium Inactive").performClick()
        compose.waitForText("Get FocusX Premium")
        withState(vm) {
            assertTrue(it.isShowPremiumPage)
            assertEquals(PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_KEEP, it.premiumFeatureIdentifiers)
        }
        compose.onNodeWithText("This is a Premium feature").assertExists()
        compose.onNodeWithText("Most Popular").assertExists()

        // Back closes only the premium page; the profile stays open beneath it.
        pressBack()
        compose.waitFor { !withState(vm) { it.isShowPremiumPage } }
        compose.waitForText("Premium Inactive")
        assertTrue(compose.onAllNodes(hasText("Get FocusX Premium")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun premiumTabShowsPlansThenActivePlanMessage() {
        setPrices()
        launchMain(introDone = true)
        // With the intro done, an unpaid user has a Premium tab.
        compose.waitForText("Premium")
        compose.onNodeWithText("Premium").performClick()
        // The headline carries the lifetime price set by setPrices.
        compose.waitForText("Lifetime access for only $19.99")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("What's Included"))

        // Buying while the tab is open replaces the plan list with the active message.
        billing.setPurchasedForTest(INAPP_LIFETIME.value)
        compose.waitForText("Premium Active")
        assertTrue(compose.onAllNodes(hasText("What's Included")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun rewardedAdPageGrantsNothingWhenNoAdLoads() {
        setPrices()
        val vm = launchMain()
        compose.waitForText("Get FocusX Premium")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Watch ads to get Premium free"))
        compose.onNodeWithText("Watch ads to get Premium free").performClick()
        compose.waitForText("Watch 3 short ads")
        compose.onNodeWithText("Continue").performClick()
        // no ad loads, so the page keeps its loader and no reward comes
        compose.waitForText("Watch ad 3")
        // Lets pending work settle before checking that nothing was stored.
        compose.waitForIdle()
        // Zero means no reward end time and no plan number were stored.
        assertEquals(0L, runBlocking { SwitchStatusValues.getRewardAdPremiumActiveTimeData() })
        assertEquals(0L, runBlocking { SwitchStatusValues.getIsPremiumActiveNumber() })
        withState(vm) { assertFalse(it.isPremiumActive) }
    }

    @Test
    fun threeRewardedAdsStoreADayOfPremium() {
        // While this is set, every ad the app loads reports the reward as soon as it is shown, so
        // each tap earns a reward at once.
        RewardedAd.filledForTest = object : RewardedAd() {
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) = listener.onUserEarnedReward(Unit)
        }
        try {
            setPrices()
            launchMain()
            compose.waitForText("Get FocusX Premium")
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Watch ads to get Premium free"))
            compose.onNodeWithText("Watch ads to get Premium free").performClick()
            compose.waitForText("Watch 3 short ads")
            // Continue plays the first ad, the rows the next ones
            compose.onNodeWithText("Continue").performClick()
            // Ads 2 and 3 are each started by tapping their own row, in order, as it appears.
            for (ad in 2..3) {
                compose.waitForText("Watch ad $ad")
                compose.onNodeWithText("Watch ad $ad").performClick()
            }
            // The reward end time is written asynchronously after the third ad.
            compose.waitFor { runBlocking { SwitchStatusValues.getRewardAdPremiumActiveTimeData() } != 0L }
            // The bound is taken after the store, so a stored time of about 24 hours from its
            // writing must fall within the minute before it.
            val dayAhead = DateTime.now().plusHours(24).millis
            assertTrue(runBlocking { SwitchStatusValues.getRewardAdPremiumActiveTimeData() } in dayAhead - 60_000..dayAhead)
            // each ad played once and is spent
            assertFalse(GoogleAdMobUtil.isRewardedAdLoaded())
        } finally {
            // Cleared in finally so later tests load no ad, even when this test fails.
            RewardedAd.filledForTest = null
        }
    }

    @Test
    fun premiumAnywhereActivityShowsPremiumPageAndFinishesOnClose() {
        setPrices()
        // This is called outside any activity. Under Robolectric the start is recorded, not
        // performed, so the test launches the activity from the recorded intent.
        PremiumPageUtils.openPremiumAnywhereActivity()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PremiumAnywhereActivity::class.java.name, intent.component?.className)
        lateinit var activity: Activity
        // Added to scenarios so teardown closes this activity too.
        scenarios += ActivityScenario.launch<PremiumAnywhereActivity>(intent).onActivity { activity = it }
        compose.waitForText("Get FocusX Premium")
        // the plan cards come once the prices are read
        compose.waitForText("Best Value")
        compose.clickCloseIcon()
        // Closing finishes the activity and, as on the intro page, stores that the intro action is
        // done.
        compose.waitFor { activity.isFinishing }
        compose.waitFor { runBlocking { SwitchStatusValues.getIsIntroPremiumPageActionDoneStatus() } }
    }
}
