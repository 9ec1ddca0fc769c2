/*
 * Values record where the transparent activity was opened from, carried in its launch intent.
 */
package com.selritro.focusx.features.transparentPage.identifiers

enum class TransparentPageOpenIdentifiers {
    BLOCK_NOTIFICATION_HIDE,
    BLOCK_NOTIFICATION_CLEAN,
    BLOCK_NOTIFICATION_RIGHT,
    NOTIFICATION_HISTORY,
    SHOW_RATING_PAGE
}
