/*
 * Holds the page's state: the app list and the latest search result with its query as Async loads,
 * plus a plain list set once sorted apps arrive.
 */
package com.selritro.focusx.features.selectAppPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

data class SelectAppPageState(

    val allAppsList : Async<List<DisplayAppsItemModel>> = Uninitialized,
    val searchedList : Async<Pair<List<DisplayAppsItemModel>,String>> = Uninitialized,
    val displayAllAppsList : List<DisplayAppsItemModel> = ArrayList()

) : MavericksState
