/*
 * Describes one row of the notification settings page: its text, an Int icon value, visibility,
 * which setting it stands for, and its switch state.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers

/**
 * featureIcon is the only parameter without a default, so every construction must supply it;
 * identifier falls back to BLOCK.
 */
data class BlockNotificationSettingPageItemModel(
    val title : String = "",
    val message : String = "",
    val featureIcon : Int,
    val isShow : Boolean = true,
    val identifier : SettingPageItemIdentifiers = SettingPageItemIdentifiers.BLOCK,
    val switchStatus : Boolean = false
)
