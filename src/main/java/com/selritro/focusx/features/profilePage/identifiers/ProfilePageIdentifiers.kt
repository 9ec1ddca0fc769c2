/*
 * Lists the profile page row kinds, section headers and entries alike, each with a string value.
 */
package com.selritro.focusx.features.profilePage.identifiers

/**
 * Each value is the lower-case constant name, except APP_GAME_MODE_X, whose value is
 * "app_gamemodex".
 */
enum class ProfilePageIdentifiers(val value: String) {

	SECTION_PROFILE("section_profile"),
	PREMIUM_STATUS("premium_status"),
	SECTION_TERMS("section_terms"),
	WHY_NEED_THIS_APP("why_need_this_app"),
	CONTACT_US("contact_us"),
	DISCORD("discord"),
	TELEGRAM("telegram"),
	TERMS("terms"),
	PRIVACY("privacy"),
	APP_VERSION("app_version"),
	SECTION_OTHER_APPS("section_other_apps"),
	APP_NOPOX("app_nopox"),
	APP_GAME_MODE_X("app_gamemodex"),
	APP_NOTINX("app_notinx"),

}
