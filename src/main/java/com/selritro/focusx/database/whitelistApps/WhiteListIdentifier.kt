/*
 * Names four whitelist categories, each wrapping a lowercase string equal to its constant name
 * lowercased.
 */
package com.selritro.focusx.database.whitelistApps

enum class WhiteListIdentifier(val value: String) {
    WHITELIST_INTERNET_APPS("whitelist_internet_apps"),
    WHITELIST_NOTIFICATION_APPS("whitelist_notification_apps"),
    WHITELIST_NOTIFICATION_CLEAR_ALL_SCHEDULE_APPS("whitelist_notification_clear_all_schedule_apps"),
    DND_ELIGIBLE_GAME_APPS("dnd_eligible_game_apps")
}
