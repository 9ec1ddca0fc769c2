/*
 * Describes one premium feature card: title, message, a gradient color resource, a feature
 * identifier and an icon resource, which has no default and must be supplied.
 */
package com.selritro.focusx.features.premiumPage.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selritro.focusx.R
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

data class AppFeaturePremiumPageItemModel(
    val title : String="",
    val message : String="",
    @ColorRes
    val cardBgGradientColor : Int = R.color.intro_purchase_feature1_color,
    val identifiers : PremiumFeatureIdentifiers = PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION,
    @DrawableRes
    val featureIcon : Int
)
