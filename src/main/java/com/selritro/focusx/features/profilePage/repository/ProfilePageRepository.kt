/*
 * Builds the fixed, ordered list of profile page rows: each section header (an identifier starting
 * with SECTION_) is followed by its entries. Titles and messages are read from string resources
 * through splitties' appCtx at call time, so they use the resources in effect at that moment. The
 * premium row is the only one whose content depends on stored state, read from SwitchStatusValues.
 * Link rows carry their URL in message, taken from ProfilePageUrls, and the version row has its
 * version text written into a literal rather than read at runtime.
 */
package com.selritro.focusx.features.profilePage.repository

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.ProfilePageUrls
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.profilePage.data.ProfilePageItemModel
import com.selritro.focusx.features.profilePage.identifiers.ProfilePageIdentifiers
import splitties.init.appCtx

class ProfilePageRepository {

	/**
	 * Returns a new list on each call, so premium state and resource strings are read again every
	 * time; rows appear in the order written below.
	 */
	suspend fun profilePageItemList(): List<ProfilePageItemModel> {

		// Section header rows set only title, isShow and identifier, leaving hasDetails false,
		// while every entry row sets hasDetails to true.
		return arrayListOf(

			/// Section - Profile
			ProfilePageItemModel(
				title = appCtx.getString(R.string.profile),
				isShow = true,
				identifier = ProfilePageIdentifiers.SECTION_PROFILE
			),

			/// Premium status
			ProfilePageItemModel(
				title = if (SwitchStatusValues.getIsPremiumActiveNumber() != 0L) {
					// Any non-zero number counts as active here, including 9000 and values the
					// message branch does not match.
					appCtx.getString(R.string.premium_active)
				} else {
					appCtx.getString(R.string.premium_inactive)
				},
				message = when (SwitchStatusValues.getIsPremiumActiveNumber()) {
					// The premium number is read three separate times: for the title, for this
					// message and for numberValue; 0 pairs with the inactive title above.
					0L -> {
						appCtx.getString(R.string.premium_inactive_message)
					}
					// Messages are built by joining resource strings with spaces, so 1 gives "1",
					// the month string and the plan string.
					1L -> {
						"1 ${appCtx.getString(R.string.month)} ${appCtx.getString(R.string.plan)}"
					}
					// 12 gives the annual string followed by the plan string.
					12L -> {
						"${appCtx.getString(R.string.annual)} ${appCtx.getString(R.string.plan)}"
					}
					// 9000 uses the one_day_free_plan_tag string; any other non-zero value, such
					// as 5, falls to the lifetime label in the else branch.
					9000L -> {
						"${appCtx.getString(R.string.one_day_free_plan_tag)} ${appCtx.getString(R.string.plan)}"
					}
					else -> {
						"${appCtx.getString(R.string.lifetime)} ${appCtx.getString(R.string.plan)}"
					}
				},
				featureIcon = R.drawable.ic_nav_crown,
				isShow = true,
				identifier = ProfilePageIdentifiers.PREMIUM_STATUS,
				hasDetails = true,
				numberValue = SwitchStatusValues.getIsPremiumActiveNumber()
			),

			/// Terms
			//Section - Terms
			ProfilePageItemModel(
				title = appCtx.getString(R.string.terms),
				isShow = true,
				identifier = ProfilePageIdentifiers.SECTION_TERMS
			),

			ProfilePageItemModel(
				title = appCtx.getString(R.string.why_need_this_app),
				isShow = true,
				identifier = ProfilePageIdentifiers.WHY_NEED_THIS_APP,
				hasDetails = true
			),

			//Generate Contact us
			ProfilePageItemModel(
				title = appCtx.getString(R.string.contact_us),
				isShow = true,
				identifier = ProfilePageIdentifiers.CONTACT_US,
				hasDetails = true
			),
			ProfilePageItemModel(
				title = appCtx.getString(R.string.join_us_focusx_discord_tag),
				message = ProfilePageUrls.FOCUSX_DISCORD.value,
				isShow = true,
				identifier = ProfilePageIdentifiers.DISCORD,
				hasDetails = true
			),
			ProfilePageItemModel(
				title = appCtx.getString(R.string.join_us_focusx_telegram_tag),
				message = ProfilePageUrls.FOCUSX_TELEGRAM.value,
				isShow = true,
				identifier = ProfilePageIdentifiers.TELEGRAM,
				hasDetails = true
			),
			ProfilePageItemModel(
				title = appCtx.getString(R.string.terms_of_usage),
				message = ProfilePageUrls.TERMS.value,
				isShow = true,
				identifier = ProfilePageIdentifiers.TERMS,
				hasDetails = true
			),
			ProfilePageItemModel(
				title = appCtx.getString(R.string.privacy_policy),
				message = ProfilePageUrls.POLICY.value,
				isShow = true,
				identifier = ProfilePageIdentifiers.PRIVACY,
				hasDetails = true
			),

			ProfilePageItemModel(
				title = appCtx.getString(R.string.check_app_update_tag),
				message = "${appCtx.getString(R.string.app_version)} - 2.1.30",
				isShow = true,
				identifier = ProfilePageIdentifiers.APP_VERSION,
				hasDetails = true
			),


			/// Section - Other Apps
			ProfilePageItemModel(
				title = appCtx.getString(R.string.other_apps_tag),
				isShow = true,
				identifier = ProfilePageIdentifiers.SECTION_OTHER_APPS
			),

			ProfilePageItemModel(
				title = appCtx.getString(R.string.nopox_app_title),
				isShow = true,
				identifier = ProfilePageIdentifiers.APP_NOPOX,
				hasDetails = true
			),

			ProfilePageItemModel(
				title = appCtx.getString(R.string.gamemodex_app_title),
				isShow = true,
				identifier = ProfilePageIdentifiers.APP_GAME_MODE_X,
				hasDetails = true
			),

			ProfilePageItemModel(
				title = appCtx.getString(R.string.notinx_app_title),
				isShow = true,
				identifier = ProfilePageIdentifiers.APP_NOTINX,
				hasDetails = true
			),

		)
	}

}
