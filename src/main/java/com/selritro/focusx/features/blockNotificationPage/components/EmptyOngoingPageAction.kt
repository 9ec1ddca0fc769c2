/*
 * A shared no-op action for callers that need a click callback.
 */
package com.selritro.focusx.features.blockNotificationPage.components

@Suppress("ObjectLiteralToLambda")
internal val EmptyOngoingPageAction = object : Function0<Unit> {
    override fun invoke() {}
}
