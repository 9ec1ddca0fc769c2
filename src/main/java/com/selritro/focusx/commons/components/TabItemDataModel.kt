/*
 * Holds the tab that a tab item stands for, defaulting to NONE.
 */
package com.selritro.focusx.commons.components

data class TabItemDataModel(val tabIdentifier: TabIdentifier = TabIdentifier.NONE)
