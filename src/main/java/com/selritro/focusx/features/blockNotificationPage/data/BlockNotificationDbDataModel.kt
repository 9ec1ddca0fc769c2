/*
 * Holds the notification-blocking state as one record: several on/off flags that default to false,
 * plus lists and key sets that default to null rather than empty.
 */
package com.selritro.focusx.features.blockNotificationPage.data

/**
 * Every parameter has a default, so the class can be built with no arguments. The vals hold
 * mutable ArrayList and HashSet instances, so their contents can still change in place, and
 * readers must handle null separately from empty.
 */
data class BlockNotificationDbDataModel (
    val switchStatus : Boolean = false,
    val hideFocusXNotification : Boolean = false,
    val keepOnClick : Boolean = false,
    val hideFocusXStatusBarIcon: Boolean = false,
    val hideFocusXLockScreen : Boolean = false,
    val notificationList : ArrayList<NotificationDataModel>?= null,
    val notificationBlockKeys : HashSet<String>?= null,
    val notificationReceiveKeys : HashSet<String>?=null,
    val whiteListApps : HashSet<String>?=null,
    val ongoingNotificationList : ArrayList<NotificationDataModel>?= null,
)
