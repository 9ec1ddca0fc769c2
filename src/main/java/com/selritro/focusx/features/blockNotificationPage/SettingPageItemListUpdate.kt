package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel

/**
 * State reducer for setState. It replaces only settingsPageItemList; copy keeps every other field.
 */
class SettingPageItemListUpdate(private val list: List<BlockNotificationSettingPageItemModel>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            settingsPageItemList = list
        )
    }
}
