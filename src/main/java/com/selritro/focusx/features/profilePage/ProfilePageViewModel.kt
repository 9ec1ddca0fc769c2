/*
 * Loads the profile item list from the repository into Mavericks state on an IO coroutine, and
 * loads it again each time the premium switch status flow emits. The initial load and every reload
 * go through getProfilePageItemList. Any failure there is swallowed, so the previous list stays in
 * state. The companion factory builds the repository and the switch status DAO from the shared
 * database instance.
 */
package com.selritro.focusx.features.profilePage

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusDao
import com.selritro.focusx.features.profilePage.repository.ProfilePageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfilePageViewModel(
    initialState: ProfilePageState,
    private val profilePageRepository: ProfilePageRepository,
    private val switchStatusDb: SwitchStatusDao?
) : MavericksViewModel<ProfilePageState>(initialState) {
    init {
        viewModelScope.launch(Dispatchers.IO) {
            getProfilePageItemList()
        }
        // Both launches are non-blocking, so the listener starts without waiting for the first
        // load to finish.
        initSwitchStatusListener()
    }

    private suspend fun getProfilePageItemList() {
        // runCatching discards any exception from the repository, leaving the earlier list
        // unchanged instead of crashing the view model.
        kotlin.runCatching {
            val profilePageItemList = profilePageRepository.profilePageItemList()
            setState {
                copy(
                    profilePageItemList = profilePageItemList
                )
            }
        }
    }


    // Reloads the profile items whenever the premium status changes
    private fun initSwitchStatusListener() {
        viewModelScope.launch(Dispatchers.IO) {
            // With a null DAO, the safe calls skip collecting, so the list is loaded only once,
            // from init.
            switchStatusDb?.getStatus(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)?.collect {
                getProfilePageItemList()
            }
        }
    }

    companion object :
        MavericksViewModelFactory<ProfilePageViewModel, ProfilePageState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ProfilePageState
        ): ProfilePageViewModel {
            val profilePageRepository = ProfilePageRepository()
            val switchStatusDb = AppDatabase.getInstance().switchStatusDao()
            return ProfilePageViewModel(
                state,
                profilePageRepository,
                switchStatusDb
            )
        }

    }
}
