// Stand-in for the Google Play billing layer (an app-store billing service, not rebuilt here):
// only the members the app calls. Nothing is ever purchased and no store prices are known, so the
// app runs as an unpaid user. Only a test's own call may set a price or a purchase.
package com.selritro.focusx.commons.utils.googleBillingUtils

import android.app.Activity
import android.app.Application
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class BillingDataSource private constructor() {
    private val prices = MutableStateFlow<Map<String, Pair<String, Long>>>(emptyMap())
    private val purchased = MutableStateFlow<Set<String>>(emptySet())

    /** Formatted price and price in micros of a product, (null, null) while the store has none. */
    fun getSkuPrice(skuId: String): Flow<Pair<String?, Long?>> =
        prices.map { it[skuId]?.let { (text, micros) -> text to micros } ?: (null to null) }

    fun isPurchased(sku: String): Flow<Boolean> = purchased.map { sku in it }

    /** There is no store to buy from, so nothing happens. */
    fun launchBillingFlow(activity: Activity, sku: String) {
    }

    @VisibleForTesting
    fun setSkuPriceForTest(sku: String, price: String, micros: Long) {
        prices.value = prices.value + (sku to (price to micros))
    }

    @VisibleForTesting
    fun setPurchasedForTest(sku: String) {
        purchased.value = purchased.value + sku
    }

    companion object {
        @Volatile
        private var instance: BillingDataSource? = null

        fun getInstance(
            application: Application,
            defaultScope: CoroutineScope,
            knownInappSkus: Array<String>,
            knownSubscriptionSkus: Array<String>,
            autoConsumeSkus: Array<String>,
        ): BillingDataSource = instance ?: synchronized(this) {
            instance ?: BillingDataSource().also { instance = it }
        }
    }
}
