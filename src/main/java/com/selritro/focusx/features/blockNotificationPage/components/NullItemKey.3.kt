package com.selritro.focusx.features.blockNotificationPage.components

@Suppress("ObjectLiteralToLambda")
internal val NullItemKey = object : Function1<Any?, Nothing?> {
    override fun invoke(any: Any?): Nothing? = null
}
