/*
 * Immutable Mavericks state holding the profile page items, starting as an empty list.
 */
package com.selritro.focusx.features.profilePage

import com.airbnb.mvrx.MavericksState
import com.selritro.focusx.features.profilePage.data.ProfilePageItemModel

data class ProfilePageState(
    val profilePageItemList: List<ProfilePageItemModel> = emptyList()
) : MavericksState
