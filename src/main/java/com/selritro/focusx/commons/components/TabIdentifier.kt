/*
 * Maps each tab kind to its display label, read from string resources through the app context.
 * NONE carries an empty label, and every label is looked up once, when the enum is first loaded.
 */
package com.selritro.focusx.commons.components

import com.selritro.focusx.R
import splitties.init.appCtx

enum class TabIdentifier(val value: String) {
    NONE(""),
    ALL(appCtx.getString(R.string.all)),
    MOST_USED(appCtx.getString(R.string.most_used)),
    NEVER_USED(appCtx.getString(R.string.never_used)),

    SETTINGS(appCtx.getString(R.string.settings)),
    HISTORY(appCtx.getString(R.string.history)),
    SETUP(appCtx.getString(R.string.setup)),
    TODAY(appCtx.getString(R.string.today)),
    WEEKLY(appCtx.getString(R.string.weekly)),
    MONTHLY(appCtx.getString(R.string.monthly)),

    SCHEDULE(appCtx.getString(R.string.schedule)),
    ONCE(appCtx.getString(R.string.once)),
    REPEAT(appCtx.getString(R.string.repeat))
}
