/*
 * Immutable row model for the profile page list; every field has a default, so callers set only
 * the fields a row needs.
 */
package com.selritro.focusx.features.profilePage.data

import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.profilePage.identifiers.ProfilePageIdentifiers

/**
 * Omitting identifier gives SECTION_PROFILE, and premiumFeatureIdentifiers is
 * BLOCK_NOTIFICATION_KEEP, not null, unless null is passed.
 */
data class ProfilePageItemModel(
    val title: String = "",
    val message: String = "",
    val featureIcon: Int = 0,
	val isShow: Boolean = true,
	val identifier: ProfilePageIdentifiers = ProfilePageIdentifiers.SECTION_PROFILE,
	val hasDetails: Boolean = false,
	val loginEmail: String = "",
	val valueStoreKeyFirst: String = "",
	val requestStoreKeyFirst: String = "",
	val premiumFeatureIdentifiers: PremiumFeatureIdentifiers? = PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_KEEP,
	val numberValue: Long = 0,
)
