/*
 * Three permission identifiers; PermissionRequiredPageItemModel uses POST_NOTIFICATION as its
 * default.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class RequiredPermissionPageItemIdentifiers {
	POST_NOTIFICATION,
	NOTIFICATION_ACCESS,
	DISPLAY_OVER_OTHER_APP
}
