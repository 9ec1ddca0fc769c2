/*
 * Uses each switch-status emission only as a trigger, and the emitted list itself is never read.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import kotlinx.coroutines.flow.FlowCollector

class SwitchStatusSettingsCollector(private val viewModel: BlockNotificationPageViewModel) :
    FlowCollector<ArrayList<SwitchStatusItemModel?>> {
    override suspend fun emit(value: ArrayList<SwitchStatusItemModel?>) {
        // On every emission, the settings items are fetched first and the clear-all schedule card
        // value is set second.
        viewModel.getSettingPageItemList()
        viewModel.setStateClearAllScheduleCardValue()
    }
}
