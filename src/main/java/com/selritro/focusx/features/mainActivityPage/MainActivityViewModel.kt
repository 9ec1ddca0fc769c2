/*
 * Holds the main screen's Mavericks state and fills it from stored switch values, database counts
 * and premium plan data. The init block starts coroutines that read these sources; each pushes its
 * result into MainActivityState through setState with copy. Flows from switchStatusDb drive the
 * terms, rating, premium and intro flags, and a change in the reward-ad time re-runs the premium
 * data load. Public setters let the UI change navigation, page visibility and the selected app.
 * The companion factory builds the model from the AppDatabase singleton and the app container's
 * premium repository.
 */
package com.selritro.focusx.features.mainActivityPage

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.broadcastReceivers.AppSystemActionReceiver
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersDao
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusDao
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.internetPage.utils.InternetPageUtils
import com.selritro.focusx.features.mainActivityPage.repository.MainPageScreen
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.premiumPage.repository.PremiumPageDataRepository
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import splitties.init.appCtx
import timber.log.Timber

/**
 * The constructor takes the DAOs as nullable. Only getInitStates asserts switchStatusDb non-null;
 * every other read uses safe calls.
 */
class MainActivityViewModel(
    initialState: MainActivityState,
    private val switchStatusDb: SwitchStatusDao?,
    private val remindersDb: RemindersDao?,
    private val premiumPageDataRepository: PremiumPageDataRepository,
) :
    MavericksViewModel<MainActivityState>(initialState) {

    /**
     * The network callback is registered synchronously here. The other loaders launch their own
     * coroutines, so their results can reach state in any order.
     */
    init {
        initSetStateBannerAdShowStatus()
        MainActivityUtils.setAppOpenTime(viewModelScope)

        netWorkChangeCallBack()
        getInitStates()

        initPremiumData()
        setStateBlockNotificationCount()

        initIsShowIntroPremiumPage()
        initOneDayFreePlanTimeListener()
        initLifeTimePlanDiscountText()
    }

    private fun initSetStateBannerAdShowStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the stored eligibility value, which updateBannerAdShowStatus writes as epoch
            // milliseconds, so the banner state survives restarts.
            val isEligibleForBannerAdTime = SwitchStatusValues.getIsEligibleForBannerAdNumber()
            // Any exception from setState is caught and dropped, so the coroutine ends without
            // altering state.
            try {
                setState {
                    copy(
                        isEligibleForBannerAd = isEligibleForBannerAdTime
                    )
                }
            } catch (ex: Throwable) {

            }
        }
    }

    /**
     * For example, adCount 3 at 10:00 stores and publishes the millis for 11:00; adCount 2 changes
     * nothing.
     */
    fun updateBannerAdShowStatus(adCount: Int) {
        // After three ads, the banner becomes eligible again one hour later
        if (adCount >= 3) {
            viewModelScope.launch(Dispatchers.IO) {
                val isEligibleForBannerAdTime = DateTime.now().plusHours(1).millis
                // The time is persisted before state is updated, so a later init reads the same
                // value back.
                SwitchStatusValues.setIsEligibleForBannerAdStatus(isEligibleForBannerAdTime)

                try {
                    setState {
                        copy(
                            isEligibleForBannerAd = isEligibleForBannerAdTime
                        )
                    }
                } catch (ex: Throwable) {

                }
            }
        }
    }

    /**
     * With no argument, this selects the Notification tab.
     */
    fun setStateBottomNavItem(bottomNavItem: MainPageScreen = MainPageScreen.Notification) {
        try {
            setState {
                copy(
                    selectedBottomNav = bottomNavItem
                )
            }
        } catch (ex: Throwable) {

        }
    }

    fun setStateShowSelectAppPage(isShow: Boolean) {
        setState {
            copy(
                showSelectAppPage = isShow
            )
        }
    }

    fun setStateSelectedApp(selectedApp: DisplayAppsItemModel?) {
        setState {
            copy(
                selectedApp = selectedApp
            )
        }
    }

    /**
     * When no feature is given, the premium page opens tagged with AUTO_HIDE_STICKY_NOTIFICATION.
     */
    fun setStateIsShowPremiumPage(pageShow: Boolean, featureIdentifiers: PremiumFeatureIdentifiers = PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION) {
        setState {
            copy(
                isShowPremiumPage = pageShow,
                premiumFeatureIdentifiers = featureIdentifiers
            )
        }
    }

    private fun getInitStates() {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // isInitDataLoading stays Loading until the first combined emission sets Success(false).
                setState {
                    copy(isInitDataLoading = Loading())
                }
            } catch (ex: Throwable) {

            }

            // combine waits until all four flows have emitted once, then re-emits on any change.
            // The first !! throws if the DAO or flow is null, which ends this coroutine. After
            // that check, the other three calls need no safe call.
            combine(
                switchStatusDb?.getStatus(SwitchIdentifier.IS_TERMS_APPROVE.value)!!,
                switchStatusDb.getStatus(SwitchIdentifier.IS_RATING_GIVEN.value)!!,
                switchStatusDb.getStatus(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)!!,
                switchStatusDb.getStatus(SwitchIdentifier.WHY_NEED_THIS_APP_UNDERSTOOD.value)!!,
            ) { isTermsApprove, isRatingGiven, isPremiumActive, isWhyAppNeedUnderstood ->
                Timber.d("isTermsApprove,isRatingGiven,isShowTaskReminderPage,isPremiumActive,isWhyAppNeedUnderstood==>>${isTermsApprove?.status ?: 0},${isRatingGiven?.status ?: 0},${isPremiumActive?.status ?: 0},${isWhyAppNeedUnderstood?.status ?: 0}")
                // A missing row becomes 0L, so it reads as false below. The list order fixes the
                // indices 0 to 3 used in collect.
                listOf(
                    isTermsApprove?.status ?: 0L,
                    isRatingGiven?.status ?: 0L,
                    isPremiumActive?.status ?: 0L,
                    isWhyAppNeedUnderstood?.status ?: 0L,
                )
            }.collect {
                try {
                    val isTermsApprove = it[0] != 0L
                    val isRatingGiven = it[1] != 0L
                    val isPremiumActive = it[2] != 0L
                    // The premium status doubles as the plan length: 1 gives "1 month", 12 gives
                    // the annual label and 0 gives an empty string. Any other value, for example
                    // 6, gives the lifetime label.
                    val activePlanName: String = when {
                        it[2] == 1L -> "1 ${appCtx.getString(R.string.month)}"
                        it[2] == 12L -> appCtx.getString(R.string.annual)
                        it[2] == 0L -> ""
                        else -> appCtx.getString(R.string.lifetime)
                    }
                    val activePlanValue = it[2].toInt()
                    val isWhyAppNeedUnderstood = it[3] != 0L
                    setState {
                        copy(
                            isInitDataLoading = Success(false),
                            isTermsApprove = isTermsApprove,
                            whyWeNeedThisAppUnderStood = isWhyAppNeedUnderstood,
                            isRatingGiven = isRatingGiven,
                            isPremiumActive = isPremiumActive,
                            premiumActiveNumber = activePlanValue,
                            activePlanName = activePlanName,
                        )
                    }
                    // The purchase event is sent at most once. It fires only while the stored flag
                    // is unset and the premium value is positive, and setPurchaseSuccess(1) stops
                    // later emissions from repeating it.
                    val isPurchaseSuccessEventSubmit =
                        SwitchStatusValues.getPurchaseSuccessEventSubmitStatus()
                    if (!isPurchaseSuccessEventSubmit && it[2] > 0) {
                        PremiumPageUtils.amplitudeEventPurchaseSuccess(it[2].toString())
                        SwitchStatusValues.setPurchaseSuccess(1)
                    }
                } catch (ex: Throwable) {

                }
            }
        }
    }

    private fun initIsShowIntroPremiumPage() {
        // Loads the flag once at start; later changes come only through
        // setStateIsShowIntroPremiumPage.
        viewModelScope.launch {
            val isIntroPremiumPageActionDone =
                SwitchStatusValues.getIsIntroPremiumPageActionDoneStatus()
            setState {
                copy(
                    isIntroPremiumPageActionDone = isIntroPremiumPageActionDone
                )
            }
        }
    }

    fun setStateIsShowIntroPremiumPage(pageShow: Boolean) {
        viewModelScope.launch {
            // Stores true as 1 and false as 0 before updating state, so the choice persists.
            SwitchStatusValues.setIsIntroPremiumPageActionDoneStatus(status = if (pageShow) 1 else 0)
            setState {
                copy(
                    isIntroPremiumPageActionDone = pageShow
                )
            }
        }
    }

    private fun setStateBlockNotificationCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null DAO or count yields 0. The count is read once at init and is not observed
            // afterward.
            val totalCount =
                AppDatabase.getInstance().notificationsBlockReceivedCountDao()?.getBlockedNotificationsCountNormal()
                    ?.toInt() ?: 0
            setState {
                copy(
                    blockNotificationCount = totalCount
                )
            }
        }
    }

    private fun initOneDayFreePlanTimeListener() {
        viewModelScope.launch(Dispatchers.IO) {
            // Keeps the last seen reward-ad time, starting at 0. A first emission of 0 or a
            // missing row does not reload. A new non-zero time, or a drop back to 0, calls
            // initPremiumData, and repeated equal values are skipped.
            var isRewardAdActiveTimeSet = 0L
            switchStatusDb?.getStatus(SwitchIdentifier.REWARD_AD_PREMIUM_ACTIVE_TIME.value)
                ?.collect {
                    if (isRewardAdActiveTimeSet != (it?.status ?: 0L)) {
                        isRewardAdActiveTimeSet = it?.status ?: 0L
                        initPremiumData()
                    }
                }
        }
    }

    /**
     * Called from init and from the reward-ad listener. Each call launches its own coroutine, so
     * repeated calls can each publish a plan list and each start another collector on
     * anyPlanActive.
     */
    internal fun initPremiumData() {
        viewModelScope.launch(Dispatchers.IO) {
            val anyPlanActive = premiumPageDataRepository.isAnyPlanPurchased()
            val purchasePlanData: List<PremiumPlanDataModel> =
                premiumPageDataRepository.purchasePlanData(coroutineScope = viewModelScope)
            setState {
                copy(
                    premiumPlanDataList = purchasePlanData
                )
            }

            // The collect suspends this coroutine for as long as the anyPlanActive flow keeps
            // emitting.
            anyPlanActive.collect {
                Timber.d("anyPlanActive==>>")

            }
        }
    }

    private fun initLifeTimePlanDiscountText() {
        viewModelScope.launch(Dispatchers.IO) {
            val purchasePlanData: List<PremiumPlanDataModel> =
                premiumPageDataRepository.purchasePlanData(coroutineScope = this)
            val lifetime = purchasePlanData.find { it.sku == ProductIdIdentifiers.INAPP_LIFETIME.value }
            // Falls back to "75%" when no plan has the lifetime SKU or its discount tag is null.
            val discountText = lifetime?.discountPercentageTag ?: "75%"
            setState { copy(lifetimePlanDiscountText = discountText) }
        }
    }

    private fun netWorkChangeCallBack() {
        // The callback ignores any arguments and re-checks connectivity with isOnline each time
        // the receiver calls it.
        AppSystemActionReceiver.setInternetCallback {
            try {
                setState {
                    copy(
                        isInternetOn = InternetPageUtils.isOnline()
                    )
                }
            } catch (ex: Throwable) {

            }
        }
    }

    companion object : MavericksViewModelFactory<MainActivityViewModel, MainActivityState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MainActivityState,
        ): MainActivityViewModel {
            // switchStatusDao is reached through a safe call, so a null database gives a null DAO.
            // remindersDao and the application cast have no such guard.
            return MainActivityViewModel(
                initialState = state,
                switchStatusDb = AppDatabase.getInstance()?.switchStatusDao(),
                remindersDb = AppDatabase.getInstance().remindersDao(),
                premiumPageDataRepository =
                (viewModelContext.activity.application as FocusXApp).appContainer.premiumPageDataRepository
            )
        }
    }
}
