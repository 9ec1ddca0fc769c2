package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel

/**
 * State reducer for setState. It replaces only settingsPageItemList; copy keeps every other field.
 */
class SettingPageItemListUpdate(private val list: List<BlockNotificationSettingPageItemModel>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(thisSetState: BlockNotificationPageState): BlockNotificationPageState {
        return thisSetState.copy(
            settingsPageItemList = list
        )
    }
}
