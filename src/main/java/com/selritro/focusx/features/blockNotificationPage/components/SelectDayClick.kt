/*
 * Click handler bound to one day item: each time it is invoked, it passes that day's number to the
 * view model's preparedSelectedDays.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel

class SelectDayClick(
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val dayItem: ClearAllScheduleDayItemModel
) : Function0<Unit> {
    override fun invoke() {
        blockNotificationPageViewModel.preparedSelectedDays(dayItem.dayNumber)
    }
}
