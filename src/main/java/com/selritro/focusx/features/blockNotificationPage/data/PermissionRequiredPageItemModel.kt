/*
 * Immutable holder of title, message, active flag and permission identifier; all fields have
 * defaults, allowing construction with no arguments.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import com.selritro.focusx.features.blockNotificationPage.identifiers.RequiredPermissionPageItemIdentifiers

data class PermissionRequiredPageItemModel(
	val title: String = "",
	val message: String = "",
	val isActive: Boolean = false,
	val identifiers: RequiredPermissionPageItemIdentifiers = RequiredPermissionPageItemIdentifiers.POST_NOTIFICATION
)
