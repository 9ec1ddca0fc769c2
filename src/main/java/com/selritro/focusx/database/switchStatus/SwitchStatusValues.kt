/*
 * Keeps app flags, times, counts and alarm ids as rows in one switch-status table, one row for
 * each type string taken from SwitchIdentifier. Each function fetches the DAO anew from the
 * AppDatabase singleton, so the object holds no state of its own, and every call is a suspend call
 * into that DAO. Readers fall back to false, 0, an empty string or an empty list when the DAO, or
 * what it returns, is null, so an unset value reads like a stored zero. Writers build a
 * SwitchStatusItemModel for one type and hand it to insertSwitchStatusItem.
 */
package com.selritro.focusx.database.switchStatus

import com.selritro.focusx.database.core.AppDatabase

object SwitchStatusValues {

    /**
     * Returns the rows from getAllDataNormal, and an empty list rather than null when no DAO is
     * available.
     */
    suspend fun getAllData(): List<SwitchStatusItemModel> {
        return AppDatabase.getInstance().switchStatusDao()?.getAllDataNormal() ?: emptyList()
    }

    /**
     * Shared by the setters that return Unit rather than Unit?. Status and message both have
     * defaults, so a call with only a type still builds a full item, and a null DAO makes it
     * return without writing or reporting anything.
     */
    private suspend fun storeSwitchStatus(type: String, status: Long = 0, message: String = "") {
        val item = SwitchStatusItemModel(
            type = type,
            status = status,
            message = message
        )
        AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item) ?: return
    }

    /**
     * Stores the caller's item unchanged, so its type decides which setting is written; a type
     * outside SwitchIdentifier still gets a row.
     */
    suspend fun storeSwitchStatusLocal(item: SwitchStatusItemModel) {
        AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item) ?: return
    }

    /**
     * The Boolean readers all take this shape: getSwitchStatus gives the flag for one key, and
     * false stands in when the DAO or its result is null, so a never-written flag reads as off.
     */
    suspend fun getPurchaseSuccessEventSubmitStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_PURCHASE_SUCCESS_EVENT_SUBMIT.value) ?: false
    }

    /**
     * Writes only type and status; the result is null when no DAO was available, so a caller can
     * tell a skipped write from an attempted one.
     */
    suspend fun setPurchaseSuccess(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_PURCHASE_SUCCESS_EVENT_SUBMIT.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getNotificationNoteStickyStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.NOTIFICATION_NOTE_MAKE_STICKY.value) ?: false
    }

    suspend fun getNotificationNoteDeathlessStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.NOTIFICATION_NOTE_MAKE_DEATHLESS.value) ?: false
    }

    /**
     * Number readers take the status field of the row that getSwitchNumber finds, and a missing
     * row or DAO gives 0, which callers cannot tell apart from a stored 0.
     */
    suspend fun getPremiumFeatureNotificationIndexData(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_INDEX.value)?.status ?: 0
    }

    /**
     * Goes through storeSwitchStatus, so unlike the Unit? setters it gives the caller no sign of
     * whether a DAO existed.
     */
    suspend fun setPremiumFeatureNotificationIndexData(status: Long) {
        storeSwitchStatus(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_INDEX.value, status)
    }

    suspend fun getPremiumFeatureNotificationDisplayDate(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE.value)?.status ?: 0
    }

    /**
     * For example, setPremiumFeatureNotificationDisplayDate(5) stores status 5 under its key, and
     * getPremiumFeatureNotificationDisplayDate then returns 5 from that row.
     */
    suspend fun setPremiumFeatureNotificationDisplayDate(status: Long) {
        storeSwitchStatus(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE.value, status)
    }

    suspend fun getIsIntroPremiumPageActionDoneStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_INTRO_PREMIUM_PAGE_ACTION_DONE.value) ?: false
    }

    suspend fun setIsIntroPremiumPageActionDoneStatus(status: Long) {
        storeSwitchStatus(SwitchIdentifier.IS_INTRO_PREMIUM_PAGE_ACTION_DONE.value, status)
    }

    /**
     * getIsPremiumActiveNumber and getPremiumActiveStatus run the same query on IS_PREMIUM_ACTIVE
     * and read the same field, so both return the same number.
     */
    suspend fun getIsPremiumActiveNumber(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)?.status ?: 0
    }

    suspend fun getPremiumActiveStatus(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)?.status ?: 0
    }

    /**
     * Stores the number that both premium readers above return; nothing here limits it to 0 or 1.
     */
    suspend fun setPremiumStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_PREMIUM_ACTIVE.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getTermsApproveStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_TERMS_APPROVE.value) ?: false
    }

    /**
     * setTermsApproveStatus(1) writes status 1 under IS_TERMS_APPROVE, and getTermsApproveStatus
     * reads that row back as a Boolean through getSwitchStatus.
     */
    suspend fun setTermsApproveStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_TERMS_APPROVE.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getWhyWeNeedThisAppUnderStood(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.WHY_NEED_THIS_APP_UNDERSTOOD.value) ?: false
    }

    suspend fun setWhyWeNeedThisAppUnderstoodStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.WHY_NEED_THIS_APP_UNDERSTOOD.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * Unlike the other flags, the rating key is read back as the raw Long, so a caller sees the
     * exact number that setRatingGivenStatus stored.
     */
    suspend fun getRatingGivenStatus(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_RATING_GIVEN.value)?.status ?: 0
    }

    suspend fun setRatingGivenStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_RATING_GIVEN.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * The clear-all time and day, like the reminder day and the custom message further down, have
     * no setter in this object; only storeSwitchStatusLocal, given an item of that type, writes
     * them here.
     */
    suspend fun getClearAllNotificationSelectedTime(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_TIME.value)?.status ?: 0
    }

    suspend fun getClearAllNotificationSelectedDay(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_DAY.value)?.status ?: 0
    }

    suspend fun getBlockNotificationDefaultWhiteListStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_BLOCK_NOTIFICATION_DEFAULT_WHITELIST_APP_ADDED.value) ?: false
    }

    suspend fun setBlockNotificationDefaultWhitelistStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_BLOCK_NOTIFICATION_DEFAULT_WHITELIST_APP_ADDED.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * Tracks a one-off step under its own key, separate from DND_WHILE_PLAYING_GAMES, which holds
     * the switch itself.
     */
    suspend fun getDndOnGamesDefaultAppsAddedStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.DND_ON_GAMES_DEFAULT_APP_ADDED.value) ?: false
    }

    suspend fun setDndOnGamesDefaultAppsAddedStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.DND_ON_GAMES_DEFAULT_APP_ADDED.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * The block-notification, auto-hide, keep-after-click and hide-notification switches have no
     * setter here either and reach the table only through storeSwitchStatusLocal.
     */
    suspend fun getBlockNotificationSwitchStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.BLOCK_NOTIFICATION.value) ?: false
    }

    suspend fun getAutoHideStickyNotificationSwitchStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.AUTO_HIDE_STICKY_NOTIFICATION.value) ?: false
    }

    suspend fun getKeepOnClickSwitchStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.KEEP_AFTER_CLICK.value) ?: false
    }

    suspend fun getFocusXNotificationStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_NOTIFICATION.value) ?: false
    }

    /**
     * Reads the same DND_WHILE_PLAYING_GAMES key that setDndWhilePlayingGameStatus below writes.
     */
    suspend fun getDNDGamesStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.DND_WHILE_PLAYING_GAMES.value) ?: false
    }

    suspend fun setDndWhilePlayingGameStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.DND_WHILE_PLAYING_GAMES.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * The status-bar icon, lock screen and block-internet switches that follow are likewise only
     * readable here and are written through storeSwitchStatusLocal.
     */
    suspend fun getFocusXStatusBarIconStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_STATUS_BAR_ICON.value) ?: false
    }

    suspend fun getFocusXLockScreenStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_IN_LOCK_SCREEN.value) ?: false
    }

    suspend fun getBlockInternetDefaultWhiteListStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_BLOCK_INTERNET_DEFAULT_WHITELIST_APP_ADDED.value) ?: false
    }

    /**
     * The whitelist flag for blocked internet is its own key, separate from the one for blocked
     * notifications above.
     */
    suspend fun setBlockInternetDefaultWhitelistStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_BLOCK_INTERNET_DEFAULT_WHITELIST_APP_ADDED.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getBlockInternetSwitchStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.BLOCK_INTERNET.value) ?: false
    }

    suspend fun getShowTaskReminderPageStatus(): Boolean {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_SHOW_TASK_REMINDER_PAGE.value) ?: false
    }

    suspend fun setShowTaskReminderPageStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.IS_SHOW_TASK_REMINDER_PAGE.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getAddReminderSelectedDay(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.REMINDER_SELECTED_DAY.value)?.status ?: 0
    }

    /**
     * An alarm id is kept in the status field, so the set and get pair hands it back unchanged:
     * storing 42 later returns 42.
     */
    suspend fun getScheduleClearAllAlarmIdStatus(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.SCHEDULE_CLEAR_ALL_NOTIFICATION_ID.value)?.status ?: 0
    }

    suspend fun setScheduleClearAllAlarmIdStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.SCHEDULE_CLEAR_ALL_NOTIFICATION_ID.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getReminderSetAlarmIdStatus(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.REMINDER_SET_ALARM_ID.value)?.status ?: 0
    }

    suspend fun setReminderSetAlarmIdStatus(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.REMINDER_SET_ALARM_ID.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    /**
     * Text comes from the message field of the row that getMessage returns, and a null DAO or row
     * gives the empty string.
     */
    suspend fun getBlockCountCustomMessage(): String {
        return AppDatabase.getInstance().switchStatusDao()?.getMessage(SwitchIdentifier.NOTIFICATION_COUNT_CUSTOM_MESSAGE.value)?.message ?: ""
    }

    /**
     * Reads through getMessage rather than getSwitchNumber and takes the row's status rather than
     * its message, so the position is the number that setBlockCountNotificationPosition writes.
     */
    suspend fun getBlockCountNotificationPosition(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getMessage(SwitchIdentifier.NOTIFICATION_COUNT_DISPLAY_POSITION.value)?.status ?: 0
    }

    suspend fun setBlockCountNotificationPosition(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.NOTIFICATION_COUNT_DISPLAY_POSITION.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getRewardAdPremiumActiveTimeData(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.REWARD_AD_PREMIUM_ACTIVE_TIME.value)?.status ?: 0
    }

    /**
     * Goes through storeSwitchStatus, so with no DAO the write is dropped and the caller gets no
     * sign of it.
     */
    suspend fun setRewardAdPremiumActiveTimeData(status: Long) {
        storeSwitchStatus(SwitchIdentifier.REWARD_AD_PREMIUM_ACTIVE_TIME.value, status)
    }

    suspend fun getFirstAppOpenTime(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.FIRST_APP_OPEN_TIME.value)?.status ?: 0
    }

    /**
     * Stores whatever number the caller passes; nothing here checks whether a first-open time was
     * already saved, so each call hands a new item to insertSwitchStatusItem.
     */
    suspend fun setFirstAppOpenTime(status: Long): Unit? {
        val item = SwitchStatusItemModel(
            type = SwitchIdentifier.FIRST_APP_OPEN_TIME.value,
            status = status
        )
        return AppDatabase.getInstance().switchStatusDao()?.insertSwitchStatusItem(item)
    }

    suspend fun getIsEligibleForBannerAdNumber(): Long {
        return AppDatabase.getInstance().switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_ELIGIBLE_FOR_BANNER_AD.value)?.status ?: 0
    }

    /**
     * The hours count is stored as the row's status unchanged, so 24 is written as 24, and
     * getIsEligibleForBannerAdNumber returns that raw number, not a flag.
     */
    suspend fun setIsEligibleForBannerAdStatus(durationInHours: Long) {
        storeSwitchStatus(SwitchIdentifier.IS_ELIGIBLE_FOR_BANNER_AD.value, durationInHours)
    }
}
