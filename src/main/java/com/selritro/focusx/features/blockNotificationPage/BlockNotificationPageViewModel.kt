/*
 * Drives the block-notification screens as a Mavericks view model over BlockNotificationPageState.
 * On creation it starts many independent coroutines. Some load fixed page lists from the
 * repository once. Others collect database flows, such as notification history, blocked and
 * received counts, switch statuses, whitelists and sticky notifications, and hand each emission to
 * a collector or reducer object that writes state. User actions mostly launch IO coroutines that
 * write to the DAOs or run a background helper, and many return without setting state themselves.
 * Helpers outside the class reach the protected setState and withState through updateState and
 * readState.
 */
package com.selritro.focusx.features.blockNotificationPage

import android.os.Build
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.commons.utils.firebaseUtils.StorageUtils
import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.blockNotifications.NotificationsBlockReceivedCountDao
import com.selritro.focusx.database.blockNotifications.NotificationsDao
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusDao
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import com.selritro.focusx.database.whitelistApps.WhiteListAppsDao
import com.selritro.focusx.database.whitelistApps.WhiteListIdentifier
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordDao
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageRepository
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.extensions.multiCombine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import splitties.init.appCtx
import timber.log.Timber

class BlockNotificationPageViewModel(
    initialState: BlockNotificationPageState,
    private val blockNotificationPageRepository: BlockNotificationPageRepository,
    internal val notificationDb: NotificationsDao?,
    private val notificationCountsDb: NotificationsBlockReceivedCountDao?,
    internal val switchStatusDb: SwitchStatusDao?,
    private val whiteListAppsDb: WhiteListAppsDao?,
    internal val whiteListKeywordDb: WhiteListKeywordDao?,
) : MavericksViewModel<BlockNotificationPageState>(initialState) {
    /**
     * Each call below starts its own work without waiting for the others, so the pieces of state
     * can arrive in any order. Several collect flows that never complete, so they run until
     * viewModelScope is cancelled.
     */
    init {
        getPageTabList()
        setStateIsAllRequiredPermissionGiven()
        getSettingPageItemList()
        initNormalNotificationHistory()
        initBlockedReceivedNotifications()
        initBlockedNotificationCount()
        initReceivedNotificationCount()
        initSwitchStatus()
        initNotificationWhitListApps()
        initClearAllNotificationWhitListApps()
        initNotificationCountCustomMessage()
        getKeepAlivePageItemList()
        getPermissionRequiredPageItemList()
        getStickyNotification()
    }

    // setState and withState are protected; the split-out collectors, loaders and extension
    // functions outside the class go through these.
    internal fun updateState(reducer: BlockNotificationPageState.() -> BlockNotificationPageState) = setState(reducer)

    /**
     * Runs the action with a snapshot of the current state, not a live view of it.
     */
    internal fun readState(action: (BlockNotificationPageState) -> Unit) = withState(action)

    /**
     * Seeds the default notification whitelist once, then keeps the whitelist in state by
     * collecting its flow for the lifetime of the view model.
     */
    private fun initNotificationWhitListApps() {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored flag is set only after every default app has been inserted. If the
            // coroutine stops partway through, the flag stays unset and the inserts run again next
            // time.
            if (!SwitchStatusValues.getBlockNotificationDefaultWhiteListStatus()) {
                for (defaultWhiteListedApp in BlockNotificationPageUtils.defaultWhitelistApps()) {
                    // The key is "type|package", the same shape addWhiteListApp builds, so a
                    // default app and a user-added entry for that package get the same key.
                    val whiteListAppItemModel = WhiteListAppItemModel(
                        key = "${WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value}|$defaultWhiteListedApp",
                        appName = DeviceAppDataUtil.getAppNameByPackageName(
                            defaultWhiteListedApp,
                        ),
                        packageName = defaultWhiteListedApp,
                        type = WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                    )
                    // With no DAO this is skipped, but the flag below is still set, so the
                    // defaults are never retried.
                    whiteListAppsDb?.insertApp(whiteListAppItemModel)
                }
                SwitchStatusValues.setBlockNotificationDefaultWhitelistStatus(1L)
            }

            // collect suspends here for as long as the flow stays open, which is why this work
            // needs its own launch.
            whiteListAppsDb?.let {
                it.getApps(
                    WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                )?.collect(NotificationWhiteListAppsCollector(this@BlockNotificationPageViewModel))
            }
        }
    }

    /**
     * Same pattern for the clear-all-schedule whitelist: the rows are filtered by the other
     * identifier and go to a different collector.
     */
    private fun initClearAllNotificationWhitListApps() {
        viewModelScope.launch(Dispatchers.IO) {
            whiteListAppsDb?.let {
                it.getApps(
                    WhiteListIdentifier.WHITELIST_NOTIFICATION_CLEAR_ALL_SCHEDULE_APPS.value,
                )?.collect(ClearAllWhiteListAppsCollector(this@BlockNotificationPageViewModel))
            }
        }
    }

    // Only the app whose keyword page is open is collected; opening another drops the last one.
    private var whiteListKeywordJob: Job? = null

    /**
     * Public, so the keyword page can switch apps. The previous job is cancelled first, which
     * stops two apps' keyword flows from both writing state.
     */
    fun initWhiteListKeyWord(packageName: String) {
        whiteListKeywordJob?.cancel()
        whiteListKeywordJob = viewModelScope.launch(Dispatchers.IO) {
            whiteListKeywordDb?.let {
                it.getKeywordForApp(
                    WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                    packageName,
                )?.collect(WhiteListKeywordCollector(this@BlockNotificationPageViewModel, this))
            }
        }
    }

    /**
     * Reads six switch-status flows and combines them into one positional list for
     * SwitchStatusSettingsCollector. The !! operators require switchStatusDb and every getStatus
     * result to be non-null, and throw a NullPointerException otherwise.
     */
    private suspend fun initSwitchStatusNotificationSettingsListener(viewModel: BlockNotificationPageViewModel) {
        val hideFocusXStatusBarIcon = viewModel.switchStatusDb?.getStatus(SwitchIdentifier.HIDE_FOCUSX_STATUS_BAR_ICON.value)
        val hideFocusXNotification = viewModel.switchStatusDb?.getStatus(SwitchIdentifier.HIDE_FOCUSX_NOTIFICATION.value)
        val hideFocusXInLockScreen = viewModel.switchStatusDb?.getStatus(SwitchIdentifier.HIDE_FOCUSX_IN_LOCK_SCREEN.value)
        val blockNotification =
            viewModel.switchStatusDb?.getStatus(SwitchIdentifier.BLOCK_NOTIFICATION.value)
        val keepAfterClick = viewModel.switchStatusDb?.getStatus(SwitchIdentifier.KEEP_AFTER_CLICK.value)
        val autoHideStickyNotification = viewModel.switchStatusDb?.getStatus(
            SwitchIdentifier.AUTO_HIDE_STICKY_NOTIFICATION.value,
        )

        multiCombine(
            hideFocusXStatusBarIcon!!,
            hideFocusXNotification!!,
            hideFocusXInLockScreen!!,
            blockNotification!!,
            keepAfterClick!!,
            autoHideStickyNotification!!,
        ) { statusBar, hideFocusXNotification, lockScreen, blockNotification, keepAfterClick, autoHideStickyNotification ->
            Timber.d("statusBar,hideFocusXNotification,lockScreen,blockNotification,keepAfterClick,autoHideStickyNotification==>>$statusBar,$hideFocusXNotification,$lockScreen,$blockNotification,$keepAfterClick,$autoHideStickyNotification")
            // The list order matters: index 0 is the status-bar icon switch through index 5 for
            // auto-hide sticky. Reordering these changes what each index means to the collector.
            arrayListOf(
                statusBar,
                hideFocusXNotification,
                lockScreen,
                blockNotification,
                keepAfterClick,
                autoHideStickyNotification,
            )
        }.collect(SwitchStatusSettingsCollector(viewModel))
    }

    /**
     * Schedule values are loaded first because the listener call below suspends on collect and
     * never returns while the flows are open.
     */
    private fun initSwitchStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            initSelectedWeekDaysAndTime()
            initSwitchStatusNotificationSettingsListener(this@BlockNotificationPageViewModel)
        }
    }

    /**
     * Reads the stored clear-all time (minutes past midnight) and the stored day value, then
     * rebuilds the schedule item lists and card text from them. The two list builders launch their
     * own coroutines, so they may finish after the card value is set.
     */
    suspend fun initSelectedWeekDaysAndTime() {
        val selectedTime = SwitchStatusValues.getClearAllNotificationSelectedTime()
        val selectedWeekDaysList =
            SwitchStatusValues.getClearAllNotificationSelectedDay()
        getSchedulePageItemList(selectedTime)
        getClearAllScheduleSelectedDaysList(
            selectedWeekDaysList,
        )
        setStateClearAllScheduleCardValue()
    }

    //region get blocked and received notifications from database
    private fun initBlockedReceivedNotifications() {
        // When the DAO is null both sources are emptyFlow. combine then completes without
        // emitting, and the blocked/received lists keep their initial state.
        viewModelScope.launch(Dispatchers.IO) {
            val receivedNotifications = notificationCountsDb?.getAllReceivedNotifications() ?: emptyFlow()
            val blockedNotifications = notificationCountsDb?.getAllBlockedNotifications() ?: emptyFlow()
            // Each pair of latest emissions goes to the combiner, which is given
            // getFinalDisplayList to turn a row list into display rows (null becomes an empty
            // list).
            combine(
                blockedNotifications,
                receivedNotifications,
                BlockedReceivedNotificationsCombiner { getFinalDisplayList(it).orEmpty() }::combine
            ).collect(BlockedReceivedNotificationsCollector(this, this@BlockNotificationPageViewModel))
        }
    }

    /**
     * Groups count rows by the package segment of their key and turns each group into one display
     * row whose message is the group size. Example: keys "x|com.a|1", "x|com.a|2" and "x|com.b|3"
     * give com.a with "2" and com.b with "1", in that order.
     */
    private fun getFinalDisplayList(list: List<NotificationBlockReceivedCountModel>?): List<DisplayAppsItemModel>? {
        // Null stays null so the caller can choose the fallback, which here is orEmpty.
        if (list == null) return null
        val bucket = list.map {
            var key = ""
            try {
                key = it.key.split("|")[1]
            } catch (e: Exception) {
                // keys without a package part are grouped under an empty package name
            }
            key
        }.groupBy { it }
        return bucket.map { packageGroup ->
            var appName = DeviceAppDataUtil.getAppNameByPackageName(packageGroup.key)
            // If no app name can be found for the package, the raw package name is shown instead.
            if (appName.isEmpty()) appName = packageGroup.key

            // Package name is used as both key and package name, because each group stands for one
            // package.
            DisplayAppsItemModel(
                packageGroup.key,
                packageGroup.key,
                appName,
                DeviceAppDataUtil.getAppIconByPackageName(packageGroup.key, true),
                packageGroup.value.size.toString(),
            )
        }.sortedByDescending {
            // The count was stored as a string in displayMessage, so it is parsed back for
            // sorting. Anything unparsable sorts as 0, at the bottom.
            try {
                it.displayMessage.toInt()
            } catch (e: Exception) {
                0
            }
        }
    }
    //endregion

    //region get notification blocked count from database
    private fun initBlockedNotificationCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emitted total goes through the collector into setStateTotalBlockNotification.
            notificationCountsDb?.getBlockedNotificationsCount()
                ?.collect(BlockedNotificationCountCollector(this@BlockNotificationPageViewModel))
        }
    }
    //endregion

    //region get notification received count from database
    private fun initReceivedNotificationCount() {
        viewModelScope.launch(Dispatchers.IO) {
            notificationCountsDb?.getReceivedNotificationsCount()
                ?.collect(ReceivedNotificationCountCollector(this@BlockNotificationPageViewModel))
        }
    }

    //endregion

    //region get normal notification history from database
    private fun initNormalNotificationHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            notificationDb?.getNotificationHistory()
                ?.collect(NormalNotificationHistoryCollector(this@BlockNotificationPageViewModel, this))
        }
    }
    //endregion

    fun setStateSelectedAppNotificationData(selectedAppNotificationData: List<NotificationItemModel>) {
        setState {
            copy(selectedAppNotificationData = selectedAppNotificationData)
        }
    }

    /**
     * Checked once at init and only here, so granting a permission later changes nothing until
     * this is called again.
     */
    fun setStateIsAllRequiredPermissionGiven() {
        // True only when notification access and post-notification permission are both granted,
        // the two the permission pages ask for.
        val isAllPermissionGiven = BlockNotificationPageUtils.hasNotificationAccess() && BlockNotificationPageUtils.isPostNotificationPermissionGiven()
        setState {
            copy(
                isAllRequiredPermissionGiven = isAllPermissionGiven
            )
        }
    }

    /**
     * Returns at once. The DB write and any service work happen in updateSwitchStatusInBackground
     * on IO, so callers can't wait for it or see its errors.
     */
    fun updateSwitchStatus(
        switchIdentifier: SwitchIdentifier,
        status: Boolean,
        notificationService: MyNotificationListenerService? = null
    ) {
        withState { state ->
            viewModelScope.launch(Dispatchers.IO) {
                updateSwitchStatusInBackground(
                    status,
                    switchIdentifier, notificationService
                )
            }
        }
    }

    /**
     * Any Throwable from setState is swallowed, which leaves the previous total in state.
     */
    internal fun setStateTotalBlockNotification(totalBlock: Int) {
        try {
            setState(TotalBlockNotificationUpdate(totalBlock))
        } catch (e: Throwable) {
        }
    }

    internal fun setStateReceivedNotification(totalReceived: Int) {
        try {
            setState(ReceivedNotificationUpdate(totalReceived))
        } catch (e: Throwable) {
        }
    }

    // Builds run one at a time, so an older list can't overwrite a newer one.
    private val notificationAppsHistoryDispatcher = Dispatchers.IO.limitedParallelism(1)
    private var notificationAppsHistoryJob: Job? = null

    internal fun getNotificationAppsHistoryList(notificationList: List<NotificationItemModel>) {
        // execute wraps the result in Async, so the reducer also sees Loading and Fail, not just
        // the finished list. A build still waiting is dropped for the newer one.
        notificationAppsHistoryJob?.cancel()
        // execute returns the Job, kept so the next call can cancel a build that hasn't finished.
        notificationAppsHistoryJob = suspend {
            buildNotificationAppsHistoryList(notificationList)
        }.execute(
            notificationAppsHistoryDispatcher,
            reducer = NotificationAppsHistoryListReducer
        )
    }

    /**
     * Writes the whitelist row and sets no state itself; the key has the same "type|package" shape
     * as the seeded defaults.
     */
    fun addWhiteListApp(displayAppsItemModel: DisplayAppsItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            whiteListAppsDb?.insertApp(
                WhiteListAppItemModel(
                    key = "${WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value}|${displayAppsItemModel.packageName}",
                    appName = displayAppsItemModel.appName,
                    packageName = displayAppsItemModel.packageName,
                    type = WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                ),
            )
        }
    }

    /**
     * The key is "type|package|keyword", so one keyword for one app maps to a single key, while
     * the same word under another app does not.
     */
    fun addWhiteListKeyword(keywordItemModel: WhiteListKeywordItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            whiteListKeywordDb?.insertKeyword(
                WhiteListKeywordItemModel(
                    key = "${WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value}|${keywordItemModel.packageName}|${keywordItemModel.keyword}",
                    keyword = keywordItemModel.keyword,
                    packageName = keywordItemModel.packageName,
                    type = WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                ),
            )
        }
    }

    /**
     * The card shows the next alarm time only when both the next alarm and the premium status are
     * non-zero. Example: with nextAlarm 0, the error string is shown whatever the premium status.
     * Otherwise "123" in the template is replaced with the formatted time.
     */
    suspend fun setStateClearAllScheduleCardValue() {
        val nextAlarm =
            BlockNotificationPageUtils.getClearAllScheduleNextAlarmTimeMillis()
        val premiumActiveStatus = SwitchStatusValues.getPremiumActiveStatus()
        val value = if (nextAlarm != 0L && premiumActiveStatus != 0L) {
            appCtx.getString(R.string.clear_all_schedule_card_value).replace(
                "123",
                TimeConversionUtils.convertMillisToFullDateTime(nextAlarm),
            )
        } else {
            appCtx.getString(R.string.clear_all_schedule_card_value_error)
        }
        try {
            setState {
                copy(
                    clearAllScheduleCardValue = value
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Passes the state as it is at call time to the background overload; changes made after the
     * call aren't seen by that save.
     */
    fun storeDaysAndTime() {
        withState { state ->
            viewModelScope.launch(Dispatchers.IO) {
                storeDaysAndTime(
                    state
                )
            }
        }
    }

    fun prepareSelectedTime(hours: Int, minutes: Int) {
        // Converts to minutes past midnight: 7 and 30 give 450. Selecting 00:00 gives 0, which
        // getSchedulePageItemList handles the same as no time.
        getSchedulePageItemList(hours * 60 + minutes.toLong())
    }

    fun preparedSelectedDays(
        selectedDay: Int
    ) {
        // The toggle is applied against a snapshot of the state taken when the call is made.
        withState { state ->
            viewModelScope.launch(Dispatchers.IO) {
                preparedSelectedDays(state, selectedDay)
            }
        }
    }

    /**
     * Uses the clear-all-schedule prefix in the key, so one package can sit in both whitelists
     * under two different keys.
     */
    fun addClearAllScheduleWhiteListApp(displayAppsItemModel: DisplayAppsItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            whiteListAppsDb?.insertApp(
                WhiteListAppItemModel(
                    key = "${WhiteListIdentifier.WHITELIST_NOTIFICATION_CLEAR_ALL_SCHEDULE_APPS.value}|${displayAppsItemModel.packageName}",
                    appName = displayAppsItemModel.appName,
                    packageName = displayAppsItemModel.packageName,
                    type = WhiteListIdentifier.WHITELIST_NOTIFICATION_CLEAR_ALL_SCHEDULE_APPS.value,
                ),
            )
        }
    }

    fun deleteWhiteListApp(displayAppsItemModel: DisplayAppsItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes by the display item's key, so it only matches when that key is the stored
            // row key, as the clear-all list copies it.
            whiteListAppsDb?.deleteApp(key = displayAppsItemModel.key)
        }
    }

    fun deleteWhiteListKeyword(whiteListKeywordItemModel: WhiteListKeywordItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            whiteListKeywordDb?.deleteKeyword(whiteListKeywordItemModel.key)
        }
    }

    /**
     * Building the display list happens off the calling thread, in a new IO coroutine for each
     * emission.
     */
    internal fun getWhiteListApp(whiteListAppItemModels: List<WhiteListAppItemModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            WhiteListAppLoader(whiteListAppItemModels, this@BlockNotificationPageViewModel).load()
        }
    }

    internal fun getWhiteListKeywords(whiteListKeywordList: List<WhiteListKeywordItemModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            WhiteListKeywordLoader(
                whiteListKeywordList,
                this@BlockNotificationPageViewModel
            ).load()
        }
    }

    /**
     * Unlike the loaders above, this runs on the caller's coroutine with no launch of its own,
     * looking up an icon for each app before setting state once.
     */
    internal fun getClearAllScheduleWhiteListApp(whiteListAppItemModels: List<WhiteListAppItemModel>) {
        val displayAppsItemModels = mutableListOf<DisplayAppsItemModel>()
        for (whiteListAppItemModel: WhiteListAppItemModel in whiteListAppItemModels) {
            displayAppsItemModels.add(
                DisplayAppsItemModel(
                    whiteListAppItemModel.key,
                    whiteListAppItemModel.packageName,
                    whiteListAppItemModel.appName,
                    DeviceAppDataUtil.getAppIconByPackageName(whiteListAppItemModel.packageName),
                ),
            )
        }

        try {
            setState {
                copy(
                    clearAllScheduleWhiteListApps = displayAppsItemModels
                )
            }
        } catch (e: Throwable) {
        }
    }

    private fun getStickyNotification() {
        viewModelScope.launch(Dispatchers.IO) {
            // The sticky-notification flow goes to StickyNotificationCollector for as long as the
            // scope lives.
            notificationDb?.getStickyNotificationsListener()?.collect(StickyNotificationCollector(this@BlockNotificationPageViewModel))
        }
    }

    fun updateStickyNotificationList(
        notificationService: MyNotificationListenerService?
    ) {
        // Fire-and-forget: the service may be null, and that case is passed on unchanged to the
        // background helper.
        viewModelScope.launch(Dispatchers.IO) {
            updateStickyNotificationListInBackground(
                notificationService
            )
        }
    }

    /**
     * Reads the sticky rows once rather than as a flow, so it shows them as they are at call time;
     * any failure leaves the old list in state.
     */
    internal suspend fun updateStickyNotificationDisplayList() {
        try {
            val stickyNotifications = notificationDb?.getStickyNotifications().orEmpty()

            val stickyNotificationDisplayList = stickyNotifications.map {
                OngoingNotificationAppsItemModel(
                    appName = DeviceAppDataUtil.getAppNameByPackageName(it.packageName),
                    appPackageName = it.packageName,
                    appIcon = DeviceAppDataUtil.getAppIconByPackageName(it.packageName),
                    notificationDataModel = it,
                )
            }
            setState {
                copy(
                    ongoingNotificationList = stickyNotificationDisplayList,
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Toggles whether a sticky notification is shown. It stores the new visibility, snoozes the
     * notification in the listener service for a duration chosen from that visibility, then
     * rereads the list.
     */
    fun onOngoingNotificationClick(
        key: String,
        isStickyShow: Boolean,
        notificationService: MyNotificationListenerService?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // NotificationListenerService.snoozeNotification(key, duration) needs API 26, so older
            // devices change nothing at all, not even the DB flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return@launch
            }

            notificationDb?.updateStickyNotificationVisibility(!isStickyShow, key)
            val duration = BlockNotificationPageUtils.hideShowSnoozeNotificationDuration(
                !isStickyShow
            )
            Timber.d("hideShowSnoozeNotificationDuration==>>$duration")
            notificationService?.snoozeNotification(
                key,
                duration
            )

            // Runs after the DB update so the reread picks up the new visibility flag.
            updateStickyNotificationDisplayList()
        }
    }

    /**
     * Flips the pin flag in the DB and in the given list, then pushes that list to state.
     */
    fun onNotificationPinedClick(
        notificationDataModel: NotificationItemModel,
        notificationList: List<NotificationItemModel>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationDb?.updateNotificationPinStatus(!notificationDataModel.isPined, notificationDataModel.key)

            //region clear and set the list again so it re-renders with the new pin status
            val finalPinedList = notificationList.toMutableList()
            // notificationDataModel must equal an element of notificationList; otherwise indexOf
            // gives -1 and this assignment throws inside the coroutine.
            finalPinedList[finalPinedList.indexOf(notificationDataModel)] = notificationDataModel.copy(isPined = !notificationDataModel.isPined)
            setStateSelectedAppNotificationData(emptyList())
            setStateSelectedAppNotificationData(finalPinedList)
            //endregion

        }
    }

    //region get Page tab list items
    private fun getPageTabList() {
        // The tab list is fixed, so it is fetched once; execute sends Loading, Success or Fail to
        // PageTabListReducer.
        suspend {
            blockNotificationPageRepository.pageTabList()
        }.execute(
            Dispatchers.IO,
            reducer = PageTabListReducer
        )
    }
    //endregion

    //region get keep focusx alive page items list
    private fun getKeepAlivePageItemList() {
        suspend {
            blockNotificationPageRepository.keepFocusXAlivePageItemList()
        }.execute(
            Dispatchers.IO,
            reducer = KeepAlivePageItemListReducer
        )
    }
    //endregion

    //region get all permission required items
    fun getPermissionRequiredPageItemList() {
        // Public, so the permission page can rebuild its items after permissions change.
        viewModelScope.launch(Dispatchers.IO) {
            val permissionModelList =
                blockNotificationPageRepository.permissionRequiredPageItemList()

            try {
                setState {
                    copy(
                        permissionRequiredPageItemList = permissionModelList
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }
    //endregion

    //region get clear all schedule selected days list
    internal fun getClearAllScheduleSelectedDaysList(selectedDay: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The repository gets the packed day value and returns the item list used by the
                // day picker.
                val clearAllScheduleSelectDaysItemList =
                    blockNotificationPageRepository.clearAllScheduleSelectDaysItemList(selectedDay)

                // The raw day value is kept in state alongside the item list built from it, so
                // later day toggles start from it. No day (0) is kept as "", which the schedule
                // page checks before saving.
                setState {
                    copy(
                        clearAllScheduleSelectedDaysList = clearAllScheduleSelectDaysItemList,
                        selectedWeekDays = if (selectedDay == 0L) "" else selectedDay.toString()
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }
    //endregion

    //region get Settings page item list
    internal fun getSettingPageItemList() {
        // A failure in the repository is swallowed, leaving settingsPageItemList at its previous
        // value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val settingPageItemList =
                    blockNotificationPageRepository.settingPageItemList()

                setState {
                    copy(
                        settingsPageItemList = settingPageItemList
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }
    //endregion

    //region get schedule page item list
    private fun getSchedulePageItemList(selectedTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
                        try {
                // Today's local midnight plus the stored minutes, e.g. 450 gives today at 07:30.
                // That timestamp is passed to the repository as the current schedule time; no
                // time (0) stays 0, which the repository shows as "select time".
                val currentTime = if (selectedTime == 0L) 0L else
                    DateTime.now().withTimeAtStartOfDay().plusMinutes(selectedTime.toInt()).millis
                // selectedTime itself, still in minutes, is what goes into state; the timestamp is
                // only for the repository.
                val schedulePageItemList =
                    blockNotificationPageRepository.clearAllSchedulePageItemList(currentTime)

                setState {
                    copy(clearAllSchedulePageItemList = schedulePageItemList, selectedTime = selectedTime)
                }
            } catch (e: Throwable) {
            }
        }
    }
    //endregion

    //region remove normal notifications from database and delete their stored images
    fun removeAllNotification() {
        viewModelScope.launch(Dispatchers.IO) {
            // The rows are read before they are deleted. Stored image and large-icon files are
            // deleted only for rows returned as unpinned; entries with an empty uri have no file.
            val unpinNotifications = notificationDb?.getUnpinNormalNotificationsList()
            notificationDb?.deleteAllNormalNotifications()
            unpinNotifications?.let {
                it.forEach {
                    if (it.imageUri.isNotEmpty()) {
                        StorageUtils.deleteFile(it.imageUri)
                    }
                    if (it.largeIconUri.isNotEmpty()) {
                        StorageUtils.deleteFile(it.largeIconUri)
                    }
                }
            }
        }
    }
    //endregion

    //region remove selected app notifications from database
    fun removeSelectedAppNotifications(
        keys: List<String>
    ) {
        // Same read-then-delete order as removeAllNotification, but for the given keys only. State
        // is updated before the files are removed, so the screen doesn't wait on file I/O.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val unpinedNotifications = notificationDb?.findUnpinedMultiPalNotifications(keys)
                notificationDb?.deleteMultiPalNotifications(keys)
                // Runs the update with the current state so it can drop these keys from the lists
                // held in state.
                withState(RemoveSelectedAppNotificationsUpdate(this@BlockNotificationPageViewModel, keys))

                unpinedNotifications?.let { list ->
                    list.forEach {
                        if (it.imageUri.isNotEmpty()) {
                            StorageUtils.deleteFile(it.imageUri)
                        }
                        if (it.largeIconUri.isNotEmpty()) {
                            StorageUtils.deleteFile(it.largeIconUri)
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
    //endregion

    //region initialise notification count custom message
    private fun initNotificationCountCustomMessage() {
        // An empty string stands in when the DAO is null or no message row exists.
        suspend {
            switchStatusDb?.getMessage(SwitchIdentifier.NOTIFICATION_COUNT_CUSTOM_MESSAGE.value)?.message
                ?: ""
        }.execute(Dispatchers.IO, reducer = NotificationCountCustomMessageReducer)
    }
    //endregion

    //region add custom message
    fun addCustomMessage(message: String) {
        withState { state ->
            viewModelScope.launch(Dispatchers.IO) {
                // The message and the state snapshot taken at call time go to the background
                // helper.
                addCustomMessageInternal(message,state)
            }
        }
    }
    //endregion

    //region notification history search
    fun notificationSearchHistory(searchQuery: String) {
        // Each call filters against the state snapshot from that moment in its own coroutine, and
        // earlier searches are not cancelled.
        withState { state ->
            viewModelScope.launch(Dispatchers.IO) {
                notificationSearchHistory(state, searchQuery)
            }
        }
    }
    //endregion

    companion object : MavericksViewModelFactory<BlockNotificationPageViewModel, BlockNotificationPageState> {
        /**
         * Mavericks calls this when the view model is first needed. Every DAO comes from the
         * single AppDatabase instance, and a fresh repository is created for each view model.
         */
        override fun create(viewModelContext: ViewModelContext, state: BlockNotificationPageState): BlockNotificationPageViewModel {
            val repository = BlockNotificationPageRepository()
            val notificationDataDao = AppDatabase.getInstance().notificationsDao()
            val notificationsBlockReceivedCount =
                AppDatabase.getInstance().notificationsBlockReceivedCountDao()
            val switchStatusDao = AppDatabase.getInstance().switchStatusDao()
            val whiteListAppsDao = AppDatabase.getInstance().whiteListAppsDao()
            val whiteListKeywordDao = AppDatabase.getInstance().whiteListKeywordDao()
            return BlockNotificationPageViewModel(
                state,
                repository,
                notificationDataDao,
                notificationsBlockReceivedCount,
                switchStatusDao,
                whiteListAppsDao,
                whiteListKeywordDao,
            )
        }
    }
}
