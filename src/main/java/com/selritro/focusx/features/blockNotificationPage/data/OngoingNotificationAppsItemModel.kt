/*
 * Links an app's name, package and optional icon to at most one NotificationItemModel, null by
 * default.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import android.graphics.drawable.Drawable
import com.selritro.focusx.database.blockNotifications.NotificationItemModel

data class OngoingNotificationAppsItemModel(
    val appName: String = "",
    val appPackageName: String = "",
    val appIcon: Drawable? = null,
    val notificationDataModel: NotificationItemModel? = null
)
