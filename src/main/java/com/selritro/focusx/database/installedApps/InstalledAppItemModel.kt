package com.selritro.focusx.database.installedApps

import androidx.annotation.Keep

/**
 * Data class representing an installed app item.
 */
@Keep
data class InstalledAppItemModel(

    // app package name
    val packageName:String = "",

    // app name
    val appName:String = "",

    // app is system app or not
    val isSystemApp:Long = 0,

    // app category
    val appCategory:String = ""

)
