/*
 * Declares twelve constant identifiers, most prefixed BLOCK_NOTIFICATION, plus sticky-notification
 * and NO_ADS entries, with no values or behaviour attached to any of them.
 */
package com.selritro.focusx.features.premiumPage.identifiers

enum class PremiumFeatureIdentifiers {
    BLOCK_NOTIFICATION_WHITELIST_APP,
    BLOCK_NOTIFICATION_SCHEDULE_CLEAR_ALL,
    BLOCK_NOTIFICATION_PIN,
    BLOCK_NOTIFICATION_HIDE,
    BLOCK_NOTIFICATION_LOCK_SCREEN_HIDE,
    BLOCK_NOTIFICATION_STATUS_ICON_HIDE,
    BLOCK_NOTIFICATION_KEEP,
    AUTO_HIDE_STICKY_NOTIFICATION,
    HIDE_SHOW_STICKY_NOTIFICATION,
    BLOCK_NOTIFICATION_CLEAN,
    BLOCK_NOTIFICATION_CUSTOM_MESSAGE,
    NO_ADS,
}
