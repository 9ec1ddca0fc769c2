/*
 * Loads installed apps from the repository, sorts them by lowercase name and filters them by a
 * search query, storing both results in SelectAppPageState. Both run on the IO dispatcher through
 * execute, which moves each Async through Loading to Success or Fail. A receiver callback reruns
 * the load and an empty-query search when an app is installed or removed.
 */
package com.selritro.focusx.features.selectAppPage

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.commons.utils.broadcastReceivers.AppSystemActionReceiverAllTimeWithData
import com.selritro.focusx.features.selectAppPage.repository.SelectAppPageDataRepository
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class SelectAppPageViewModel(
    initialState: SelectAppPageState,
    private val selectAppPageDataRepository: SelectAppPageDataRepository
) : MavericksViewModel<SelectAppPageState>(initialState) {

    init {
        initView()
        appInstallRemoveListener()
    }



    private fun initView() {
        getAllAppsList()
        // Uses an empty query, so searchedList is reset to the whole list as state holds it when
        // the search reads it.
        getSearchAppList()
    }

    private fun getAllAppsList() {
        suspend {
            // Case-insensitive sort; the result also fills displayAllAppsList before execute
            // stores it in allAppsList.
            selectAppPageDataRepository.getAllAppsList().sortedBy {it.appName.lowercase(Locale.ROOT)}
                .also { setState { copy(displayAllAppsList = it) } }
        }.execute(
            Dispatchers.IO,
            null
        ) {copy(allAppsList = it)}
    }


    private fun appInstallRemoveListener(){
        // Each install or removal reloads and searches with an empty query, dropping any search
        // text.
        AppSystemActionReceiverAllTimeWithData.setAppInstallRemoveCallback {
            initView()
        }
    }

    fun getSearchAppList(searchQuery: String = ""){
        withState { state ->
            suspend {
                // If allAppsList has no value yet, the result is an empty list.
                if(searchQuery.isEmpty())
                    Pair(state.allAppsList.invoke() ?: emptyList(),searchQuery)
                else{
                    // For query "MA", "Maps" and "Gmail" both match "ma", giving Gmail then Maps.
                    val searchAppsList=
                        state.allAppsList.invoke()
                            ?.filter { it.appName.lowercase(Locale.ROOT).contains(searchQuery.lowercase(Locale.ROOT)) }
                            ?.sortedBy { it.appName.lowercase(Locale.ROOT) } ?: emptyList()
                    Pair(searchAppsList,searchQuery)
                }
            }.execute(
                Dispatchers.IO,
                null
            ) {copy(searchedList = it)}
        }
    }


    companion object : MavericksViewModelFactory<SelectAppPageViewModel, SelectAppPageState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectAppPageState
        ): SelectAppPageViewModel {
            // Each factory call gives the view model a new repository.
            val selectAppPageDataRepository = SelectAppPageDataRepository()
            return SelectAppPageViewModel(state,selectAppPageDataRepository)
        }
    }

}
