/*
 * Supplies the app-selection page with its fixed tab list and the installed apps, each paired with
 * a display name and an icon looked up by package name.
 */
package com.selritro.focusx.features.selectAppPage.repository

import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class SelectAppPageDataRepository {

    /**
     * Always returns the same three tabs, in the order All, Most used, Never used.
     */
    suspend fun pageTabList(): List<TabItemDataModel> {
        return arrayListOf(
            TabItemDataModel(TabIdentifier.ALL),
            TabItemDataModel(TabIdentifier.MOST_USED),
            TabItemDataModel(TabIdentifier.NEVER_USED)
        )
    }

    suspend fun getAllAppsList(): List<DisplayAppsItemModel> {
        // Looks up the name and icon once per package, then sorts ascending by appName. Apps with
        // equal names keep their installed-list order, because sortedBy is stable.
        return DeviceAppDataUtil.getAllInstalledPackageName().map { packageName ->
            DisplayAppsItemModel(
                packageName = packageName,
                appName = DeviceAppDataUtil.getAppNameByPackageName(packageName),
                appIcon = DeviceAppDataUtil.getAppIconByPackageName(packageName)
            )
        }.sortedBy { it.appName }
    }
}
