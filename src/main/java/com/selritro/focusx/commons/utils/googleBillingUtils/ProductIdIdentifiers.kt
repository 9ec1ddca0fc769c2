/*
 * Maps each purchasable product to its store product id string.
 */
package com.selritro.focusx.commons.utils.googleBillingUtils

enum class ProductIdIdentifiers(val value:String) {
    SUB_MONTHLY("5_monthly_premium"),
    SUB_ANNUAL("15_annual_premium"),
    INAPP_LIFETIME("25_lifetime")
}
