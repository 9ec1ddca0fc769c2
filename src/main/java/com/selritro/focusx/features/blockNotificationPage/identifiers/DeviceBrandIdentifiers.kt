/*
 * Seven named device brands plus OTHER for any brand not listed.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class DeviceBrandIdentifiers {
	LG,
	MOTO,
	HUAWEI,
	SAMSUNG,
	XIAOMI,
	ONEPLUS,
	PIXEL,
	OTHER
}
