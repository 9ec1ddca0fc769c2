/*
 * Groups ProductIdIdentifiers values into arrays by purchase kind. Changing a plan's kind means
 * moving its value from one array to the other.
 */
package com.selritro.focusx.commons.utils.googleBillingUtils

/**
 * The products the billing layer is told about: the lifetime plan is a one-time purchase that is
 * never consumed, the monthly and annual plans are subscriptions.
 */
object GoogleBillingUtils {
    val INAPP_SKUS = arrayOf(ProductIdIdentifiers.INAPP_LIFETIME.value)
    val SUBSCRIPTION_SKUS = arrayOf(ProductIdIdentifiers.SUB_MONTHLY.value, ProductIdIdentifiers.SUB_ANNUAL.value)
    val AUTO_CONSUME_SKUS = emptyArray<String>()
}
