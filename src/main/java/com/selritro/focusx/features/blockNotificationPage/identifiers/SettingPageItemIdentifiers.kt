/*
 * Sixteen setting page item constants; declaration order interleaves three SECTION_ constants with
 * the rest, so ordinal values depend on this order.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class SettingPageItemIdentifiers {
	PREMIUM_OFFER,
	SECTION_MAIN,
	BLOCK,
	WHITE_LIST,
	ONGOING,
	AUTO_HIDE_ONGOING,
	SYSTEM_LOG,
	SECTION_OTHER,
	KEEP_AFTER_CLICK,
	CUSTOM_MESSAGE,
	HIDE_FOCUSX_NOTIFICATION,
	HIDE_FOCUSX_STATUS_BAR_ICON,
	HIDE_FOCUSX_LOCK_SCREEN,
	SCHEDULE_CLEAR_ALL,
	SECTION_FAQ,
	KEEP_ALIVE
}
