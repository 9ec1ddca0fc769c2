/*
 * Three constants naming the clear-all schedule items: time, day, white list.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class ClearAllScheduleItemIdentifiers {
	SELECT_TIME,
	SELECT_DAY,
	WHITE_LIST
}
