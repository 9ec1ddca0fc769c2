/*
 * A selector that pulls the settings item list, which holds the switch entries, from the block
 * notification page state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel

/**
 * It is held as one object, so the selector instance stays identical across calls.
 */
@Suppress("ObjectLiteralToLambda")
internal val SettingsPageItemListSelector = object : Function1<BlockNotificationPageState, List<BlockNotificationSettingPageItemModel>> {
    override fun invoke(state: BlockNotificationPageState): List<BlockNotificationSettingPageItemModel> = state.settingsPageItemList
}
