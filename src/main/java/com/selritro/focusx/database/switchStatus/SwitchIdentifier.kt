/*
 * Defines a fixed set of named constants, each wrapping a lowercase snake_case string equal to the
 * constant's name lowercased. They sit in the same package as SwitchStatusDao, whose lookups take
 * a String type key, so the keys are spelled in one place instead of as scattered literals.
 */
package com.selritro.focusx.database.switchStatus

/**
 * The string lives in value, apart from the enum name, so renaming a constant keeps its string,
 * while editing a string changes what any lookup by that string matches.
 */
enum class SwitchIdentifier( val value: String ) {
    /**
     * Declaration order sets ordinal and values() order, so appending new constants at the end
     * leaves the ordinals of existing ones unchanged.
     */
    CLEAR_ALL_NOTIFICATION_SELECTED_TIME("clear_all_notification_selected_time"),
    CLEAR_ALL_NOTIFICATION_SELECTED_DAY("clear_all_notification_selected_day"),
    SCHEDULE_CLEAR_ALL_NOTIFICATION_ID("schedule_clear_all_notification_id"),
    IS_BLOCK_NOTIFICATION_DEFAULT_WHITELIST_APP_ADDED("is_block_notification_default_whitelist_app_added"),
    IS_PREMIUM_ACTIVE("is_premium_active"),
    IS_RATING_GIVEN("is_rating_given"),
    IS_TERMS_APPROVE("is_terms_approve"),
    BLOCK_NOTIFICATION("block_notification"),
    HIDE_FOCUSX_NOTIFICATION("hide_focusx_notification"),
    HIDE_FOCUSX_STATUS_BAR_ICON("hide_focusx_status_bar_icon"),
    HIDE_FOCUSX_IN_LOCK_SCREEN("hide_focusx_in_lock_screen"),
    AUTO_HIDE_STICKY_NOTIFICATION("auto_hide_sticky_notification"),
    KEEP_AFTER_CLICK("keep_after_click"),
    NOTIFICATION_COUNT_CUSTOM_MESSAGE("notification_count_custom_message"),
    NOTIFICATION_COUNT_DISPLAY_POSITION("notification_count_display_position"),
    FIRST_APP_OPEN_TIME("first_app_open_time"),
    BLOCK_INTERNET("block_internet"),
    IS_BLOCK_INTERNET_DEFAULT_WHITELIST_APP_ADDED("is_block_internet_default_whitelist_app_added"),
    REMINDER_SELECTED_DAY("reminder_selected_day"),
    IS_SHOW_TASK_REMINDER_PAGE("is_show_task_reminder_page"),
    REMINDER_SET_ALARM_ID("reminder_set_alarm_id"),
    DND_WHILE_PLAYING_GAMES("dnd_while_playing_games"),
    DND_ON_GAMES_DEFAULT_APP_ADDED("dnd_on_games_default_app_added"),
    NOTIFICATION_NOTE_MAKE_STICKY("notification_note_make_sticky"),
    NOTIFICATION_NOTE_MAKE_DEATHLESS("notification_note_make_deathless"),
    IS_PURCHASE_SUCCESS_EVENT_SUBMIT("is_purchase_success_event_submit"),
    IS_INTRO_PREMIUM_PAGE_ACTION_DONE("is_intro_premium_page_action_done"),
    PREMIUM_FEATURE_NOTIFICATION_INDEX("premium_feature_notification_index"),
    PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE("premium_feature_notification_display_date"),
    WHY_NEED_THIS_APP_UNDERSTOOD("why_need_this_app_understood"),
    REWARD_AD_PREMIUM_ACTIVE_TIME("reward_ad_premium_active_time"),
    IS_ELIGIBLE_FOR_BANNER_AD("is_eligible_for_banner_ad")
}
