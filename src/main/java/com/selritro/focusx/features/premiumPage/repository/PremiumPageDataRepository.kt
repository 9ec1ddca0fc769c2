/*
 * Builds the data shown on the premium page: feature lists from string and drawable resources, two
 * plan cards from billing prices, and the stored premium status from purchase flows. Feature and
 * plan text is read through appCtx, and some features are added only on Android 8.0 (API 26) and
 * newer. isAnyPlanPurchased combines three purchase flows and writes one status value through
 * SwitchStatusValues on each emission, but only while it is collected. purchasePlanData waits for
 * the first price of each product, gives up with an empty list if any needed price is missing, and
 * builds lifetime and annual cards with discounts measured against the monthly price. Purchases
 * themselves are handed to billingDataSource.
 */
package com.selritro.focusx.features.premiumPage.repository

import android.app.Activity
import android.os.Build
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.googleBillingUtils.BillingDataSource
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import org.joda.time.DateTime
import splitties.init.appCtx
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * billingDataSource supplies the purchase-state flows and the price flows, and starts the purchase
 * flow.
 */
class PremiumPageDataRepository(
    private val billingDataSource: BillingDataSource,
    private val defaultScope: CoroutineScope,
) {

    /**
     * Builds the short intro list in a fixed display order. Each item gets only a title, a message
     * and an icon, so the model's other fields keep their defaults.
     */
    suspend fun getFirstTimeDisplayIntroFeatureList(): List<AppFeaturePremiumPageItemModel> {
        val introFeatureList = arrayListOf<AppFeaturePremiumPageItemModel>()
        // The first and last intro items are added only on API 26 and newer, so older devices get
        // just the whitelist and keep items.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            introFeatureList.add(
                AppFeaturePremiumPageItemModel(
                    appCtx.getString(R.string.intro_premium_feature_title_hide_sticky),
                    appCtx.getString(R.string.intro_premium_feature_message_hide_sticky),
                    featureIcon = R.drawable.ic_eye_hide
                )
            )
        }
        introFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.intro_premium_feature_title_whitelist_keyword),
                appCtx.getString(R.string.intro_premium_feature_message_whitelist_keyword),
                featureIcon = R.drawable.ic_apps_list
            )
        )
        introFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.intro_premium_feature_title_keep),
                appCtx.getString(R.string.intro_premium_feature_message_keep),
                featureIcon = R.drawable.ic_clean
            )
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            introFeatureList.add(
                AppFeaturePremiumPageItemModel(
                    appCtx.getString(R.string.intro_premium_feature_title_hide_focusx),
                    appCtx.getString(R.string.intro_premium_feature_message_hide_focusx),
                    featureIcon = R.drawable.ic_off_notification
                )
            )
        }
        return introFeatureList
    }

    /**
     * Builds the full feature list in display order. Each item carries a color resource and a
     * PremiumFeatureIdentifiers value, which lets callers tell items apart without matching text.
     * API 26 and newer get 12 items; older devices get 9, because the hide, hide/show sticky and
     * clean items are skipped.
     */
    suspend fun getAllFeatureList(): List<AppFeaturePremiumPageItemModel> {
        val allFeatureList = arrayListOf<AppFeaturePremiumPageItemModel>()

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.white_list_app_notifications_title),
                appCtx.getString(R.string.white_list_app_notifications_message),
                R.color.intro_purchase_feature7_color,
                identifiers =  PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP,
                featureIcon = R.drawable.ic_apps_list
            )
        )

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.schedule_clear_notification_card_title),
                appCtx.getString(R.string.schedule_clear_notification_card_message),
                R.color.intro_purchase_feature5_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_SCHEDULE_CLEAR_ALL,
                featureIcon = R.drawable.ic_remind_before
            )
        )

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.pin_notification_title),
                appCtx.getString(R.string.pin_notification_message),
                R.color.intro_purchase_feature4_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_PIN,
                featureIcon = R.drawable.ic_pin_notification
            )
        )

        // Only on API 26 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            allFeatureList.add(
                AppFeaturePremiumPageItemModel(
                    appCtx.getString(R.string.hide_focusx_notification_title),
                    appCtx.getString(R.string.hide_focusx_notification_message),
                    R.color.intro_purchase_feature2_color,
                    identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_HIDE,
                    featureIcon = R.drawable.ic_eye_hide
                )
            )
        }

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.hide_focusx_notification_lock_screen_title),
                appCtx.getString(R.string.hide_focusx_notification_lock_screen_message),
                R.color.intro_purchase_feature3_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_LOCK_SCREEN_HIDE,
                featureIcon = R.drawable.ic_lock
            )
        )

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.hide_focusx_notification_status_bar_icon_title),
                appCtx.getString(R.string.hide_focusx_notification_status_bar_icon_message),
                R.color.intro_purchase_feature6_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_STATUS_ICON_HIDE,
                featureIcon = R.drawable.ic_lock
            )
        )

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.keep_after_click_title),
                appCtx.getString(R.string.keep_after_click_message),
                R.color.intro_purchase_feature5_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_KEEP,
                featureIcon = R.drawable.ic_no_delete
            )
        )

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.auto_hide_sticky_notifications_title),
                appCtx.getString(R.string.auto_hide_sticky_notifications_message),
                R.color.intro_purchase_feature1_color,
                identifiers = PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION,
                featureIcon = R.drawable.ic_eye_hide
            )
        )

        // Both of the next items are added only on API 26 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            allFeatureList.add(
                AppFeaturePremiumPageItemModel(
                    appCtx.getString(R.string.hide_show_sticky_notifications_title),
                    appCtx.getString(R.string.hide_show_sticky_notifications_message),
                    R.color.intro_purchase_feature4_color,
                    identifiers = PremiumFeatureIdentifiers.HIDE_SHOW_STICKY_NOTIFICATION,
                    featureIcon = R.drawable.ic_eye_hide
                )
            )

            allFeatureList.add(
                AppFeaturePremiumPageItemModel(
                    appCtx.getString(R.string.block_notification_count_clean_title),
                    appCtx.getString(R.string.block_notification_count_clean_message),
                    R.color.intro_purchase_feature2_color,
                    identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN,
                    featureIcon = R.drawable.ic_clean
                )
            )
        }

        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.notification_count_custom_message_card_title),
                appCtx.getString(R.string.notification_count_custom_message_card_message_premium),
                R.color.intro_purchase_feature3_color,
                identifiers = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CUSTOM_MESSAGE,
                featureIcon = R.drawable.ic_message
            )
        )

        // The no-ads item is always last.
        allFeatureList.add(
            AppFeaturePremiumPageItemModel(
                appCtx.getString(R.string.no_ads_title),
                appCtx.getString(R.string.no_ads_message),
                R.color.intro_purchase_feature3_color,
                identifiers = PremiumFeatureIdentifiers.NO_ADS,
                featureIcon = R.drawable.ic_no_ad
            )
        )
        return allFeatureList
    }


    /**
     * The three purchase flows and the rewarded-ad expiry are read once, when this is called. A
     * later change to the stored expiry is not seen by this flow, while DateTime.now() is checked
     * again on every emission. The returned flow is cold: no status is written until it is
     * collected, and then one is written each time any of the three flows emits.
     */
    suspend fun isAnyPlanPurchased(): Flow<Unit> {
        val isLifetimePurchased = billingDataSource.isPurchased(ProductIdIdentifiers.INAPP_LIFETIME.value)
        val isAnnualPurchased = billingDataSource.isPurchased(ProductIdIdentifiers.SUB_ANNUAL.value)
        val isMonthlyPurchased = billingDataSource.isPurchased(ProductIdIdentifiers.SUB_MONTHLY.value)
        val rewardedAdPremiumActiveTime =
            SwitchStatusValues.getRewardAdPremiumActiveTimeData()
        return combine(
            isLifetimePurchased,
            isAnnualPurchased,
            isMonthlyPurchased
        ) { isLifetimePlan, isAnnualPlan, isMonthlyPlan ->
            val longValue = when {
                isLifetimePlan -> 1000L //LifeTime
                isAnnualPlan -> 12L  //Annual
                isMonthlyPlan -> 1L   //Monthly
                else -> {
                    // premium granted by a rewarded ad while it is still active
                    if (DateTime.now().millis < rewardedAdPremiumActiveTime) {
                        9000L
                    } else {
                        0L
                    }
                }
            }
            // Writing the status is the only effect. The flow itself emits just Unit.
            SwitchStatusValues.setPremiumStatus(longValue)
        }
    }

    /**
     * Each stateIn call suspends until its price flow emits a first value, so the three lookups
     * run one after another, and each result is a snapshot of that first value. Judged by its use,
     * first is the formatted price and second is the price in micros. The StateFlows keep
     * collecting inside coroutineScope for as long as that scope is active.
     */
    suspend fun purchasePlanData(coroutineScope:CoroutineScope): List<PremiumPlanDataModel> {
        val lifetimePlan = billingDataSource.getSkuPrice(
            skuId = ProductIdIdentifiers.INAPP_LIFETIME.value
        ).stateIn(coroutineScope).value

        val annualPlan = billingDataSource.getSkuPrice(
            skuId = ProductIdIdentifiers.SUB_ANNUAL.value
        ).stateIn(coroutineScope).value

        val monthlyPlan = billingDataSource.getSkuPrice(
            skuId = ProductIdIdentifiers.SUB_MONTHLY.value
        ).stateIn(coroutineScope).value

        Timber.d("lifetimePriceMicros==>>$lifetimePlan, $annualPlan,$monthlyPlan")
        // An empty list means no plan cards are shown. The lifetime and annual cards need both
        // price text and micros, but the monthly plan needs only micros, because it is used only
        // as the discount baseline and gets no card of its own.
        return if (
        ((lifetimePlan.first.isNullOrEmpty()) || (annualPlan.first.isNullOrEmpty())
       || ((lifetimePlan.second ?: 0L) == 0L) || ((annualPlan.second ?: 0L) == 0L) ||
       ((monthlyPlan.second ?: 0L) == 0L))
        ) {
            emptyList()
        } else {
            // The ?: fallbacks here only satisfy the nullable types. The check above has already
            // ruled out null or empty values for every field used.
            val lifetimePropertyData = prepareLifetimePlan(
                lifetimePlan.first?:"",
                lifetimePlan.second?:0L,
                monthlyPlan.second?:0L,
                ProductIdIdentifiers.INAPP_LIFETIME
            )
            val annualPropertyData =
                prepareAnnualPlan(
                    annualPlan.first?:"",
                    annualPlan.second?:0L,
                    monthlyPlan.second?:0L,
                    ProductIdIdentifiers.SUB_ANNUAL
                )

            // The lifetime card comes first, then the annual card.
            listOf(
                lifetimePropertyData,
                annualPropertyData
            )
        }
    }

    /**
     * The discount compares planMicros with monthlyMicros * 12 * years. For example, monthly
     * 1,000,000 and annual 8,000,000 with years 1 give a baseline of 12,000,000 and (12 - 8) / 12 *
     * 100 = 33.3, truncated to "33%".
     */
    private fun getDiscountText(planMicros: Long, monthlyMicros: Long, years: Int): String {
        var result = ""

        // years counts how many twelve-month runs of monthly payments the plan price is compared
        // against.
        val baseline = monthlyMicros * 12 * years

        if (baseline != 0L) {
            // The cast to Int truncates toward zero. A plan that costs more than the baseline
            // gives a negative value, for example annual 13,000,000 against 12,000,000 gives -8,
            // and the next line clamps that to 0.
            val discount = ((baseline - planMicros) / baseline.toDouble() * 100).toInt()
            val clampedDiscount = if (discount > 0) discount else 0

            result = try {
                clampedDiscount.toString()
            } catch (e: Exception) {
                Timber.d(e)
                ""
            }
        }

        // A zero or empty discount becomes an empty string, so no discount badge text is produced.
        result = if (result.isNotEmpty() && result != "0") {
            "$result%"
        } else {
            ""
        }
        return result
    }

    /**
     * The first character of the formatted price is used as the currency symbol; an empty price
     * gives no symbol instead of throwing. periodMicros is in micros per unit-month, so micros
     * divided by periodMicros gives the per-month price.
     */
    private fun getPerMonthPriceText(price: String, periodMicros: Long, micros: Long): String {

        // When price is not empty, the symbol is a single Char. A currency prefix of more than one
        // character is cut down to its first character.
        val currencySymbol = try {
            price[0]
        } catch (e: Exception) {
            Timber.d(e)
            ""
        }

        // Example with price "$59.99", micros 59,990,000 and periodMicros 12,000,000: the division
        // gives about 4.999, it rounds up to 5, and the text becomes "$5 / month" with the month
        // string. RoundingMode.UP rounds away from zero, so any fraction raises the shown amount.
        val result = (micros.toDouble() / periodMicros).toString()

        return "$currencySymbol${
            BigDecimal(result).setScale(0, RoundingMode.UP)
        } / ${appCtx.getString(R.string.month)}"
    }

    private fun prepareAnnualPlan(
        price: String,
        micros: Long,
        monthlyMicros: Long,
        productIdIdentifiers: ProductIdIdentifiers,
    ): PremiumPlanDataModel {
        // The annual card is tagged with the most-popular string, and the lifetime card with the
        // best-value string.
        val bestValueTag =
            appCtx.getString(R.string.most_popular)
        // The duration is shown as a literal "12" followed by the months label.
        val planTime = "12"
        val planTimeLabel =
            appCtx.getString(R.string.months)
        // Dividing the annual micros by 12,000,000 turns the yearly price in micros into a
        // per-month amount in whole currency units.
        val perMonthText = getPerMonthPriceText(
            price,
            12000000L,
            micros
        )
        // With years 1, the annual price is compared with 12 monthly payments.
        val discountText = getDiscountText(
            micros,
            monthlyMicros,
            1
        )
        // Every "123" token in the terms string is replaced with the formatted price. If the token
        // is absent, the string is left unchanged.
        val purchaseTermText = appCtx.getString(R.string.annual_plan_purchase_terms).replace(
            "123",
            price
        )
        return PremiumPlanDataModel(
            planBestValueTag = bestValueTag,
            planDisplayDurationTag1 = planTime,
            planDisplayDurationTag2 = planTimeLabel,
            perMonthPriceTag = perMonthText,
            planPriceTag = price,
            discountPercentageTag = discountText,
            planBilledTag = purchaseTermText,
            sku = productIdIdentifiers.value
        )
    }

    private fun prepareLifetimePlan(
        price: String,
        micros: Long,
        monthlyMicros: Long,
        productIdIdentifiers: ProductIdIdentifiers,
    ): PremiumPlanDataModel {
        val bestValueTag =
            appCtx.getString(R.string.best_value)
        val planTime = appCtx.getString(R.string.lifetime)
        val planTimeLabel =
            appCtx.getString(R.string.plan)
        // The lifetime plan shows a fixed one-time-payment label instead of a per-month price.
        val perMonthText =
            appCtx.getString(R.string.one_time_payment_tag)
        // With years 2, the lifetime price is compared with 24 monthly payments. For example,
        // monthly 1,000,000 and lifetime 18,000,000 give a baseline of 24,000,000 and (24 - 18) /
        // 24 * 100 = 25, shown as "25%".
        val discountText = getDiscountText(
            micros,
            monthlyMicros,
            2
        )
        val purchaseTermText = appCtx.getString(R.string.lifetime_plan_purchase_terms).replace(
            "123",
            price
        )
        return PremiumPlanDataModel(
            planBestValueTag = bestValueTag,
            planDisplayDurationTag1 = planTime,
            planDisplayDurationTag2 = planTimeLabel,
            perMonthPriceTag = perMonthText,
            planPriceTag = price,
            discountPercentageTag = discountText,
            planBilledTag = purchaseTermText,
            sku = productIdIdentifiers.value
        )
    }

    /**
     * Hands the purchase to billingDataSource. Nothing is returned, so the outcome of the purchase
     * is not reported through this method.
     */
    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    /**
     * The flow is cold, so each collector gets its own run: 8, 9, 10, 11 and 12, each after a
     * 5-second delay, about 25 seconds in all.
     */
    fun emit12Elem(): Flow<Long> = flow {
        for (i in 0 until 5) {
            delay(5000L)
            emit(i + 8L)
        }
    }

    /**
     * A single 0 is emitted after a 5-second delay, and then the flow completes.
     */
    fun emit1000Elem(): Flow<Long> = flow {
        delay(5000L)
        emit(0L)
    }

}
