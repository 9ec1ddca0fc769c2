/*
 * Six constants naming keep-alive page items, including OTHER and BATTERY_LEVEL.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class KeepFocusxAlivePageItemIdentifiers {
	RESTART_NOTIFICATION_SERVICE,
	BATTERY_OPTIMIZATION,
	AUTO_START,
	LOCK_APP_IN_RECENT,
	OTHER,
	BATTERY_LEVEL
}
