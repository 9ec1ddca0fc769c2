/*
 * Three swipe states, SWIPED, VISIBLE and MIDDLE; ordinals follow this order.
 */
package com.selritro.focusx.features.blockNotificationPage.identifiers

enum class SwipeState {
	SWIPED,
	VISIBLE,
	MIDDLE
}
