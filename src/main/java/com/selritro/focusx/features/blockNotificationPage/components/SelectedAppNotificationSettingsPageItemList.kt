/*
 * Function object that takes the settings page item list out of a BlockNotificationPageState; as a
 * singleton object, every caller shares this one selector instance.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel

internal object SelectedAppNotificationSettingsPageItemList : (BlockNotificationPageState) -> List<BlockNotificationSettingPageItemModel> {
    override fun invoke(state: BlockNotificationPageState): List<BlockNotificationSettingPageItemModel> {
        return state.settingsPageItemList
    }
}
