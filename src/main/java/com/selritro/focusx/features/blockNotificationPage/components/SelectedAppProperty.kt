/*
 * Reads selectedApp from a MainActivityState via a shared property reference, whose signature
 * string says the getter returns a DisplayAppsItemModel.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectedAppProperty : PropertyReference1Impl(MainActivityState::class.java, "selectedApp", "getSelectedApp()Lcom/selritro/focusx/features/selectAppPage/data/DisplayAppsItemModel;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as MainActivityState).selectedApp
    }
}
