package com.selritro.focusx.features.blockNotificationPage

/**
 * Reducer that replaces only clearAllScheduleCardValue; other fields are copied unchanged.
 */
class ClearAllScheduleCardValueUpdate(val value: String) : (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            clearAllScheduleCardValue = value
        )
    }
}
