/*
 * Pairs a title and message with an identifier, which is RESTART_NOTIFICATION_SERVICE when none is
 * given.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import com.selritro.focusx.features.blockNotificationPage.identifiers.KeepFocusxAlivePageItemIdentifiers

data class KeepFocusXAlivePageItemModel(
    val title: String = "",
    val message: String = "",
    val identifier: KeepFocusxAlivePageItemIdentifiers = KeepFocusxAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE
)
