package com.selritro.focusx.features.selectAppPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * A collection of Composable singletons for use in [SelectAppPageContent].
 */
object SelectAppPageItems {

    /**
     * A lambda expression that creates a full-width [Spacer] with a specified height.
     */
    @JvmField
    internal val spacer16Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(16).dp)
        )
    }

    /**
     * A lambda expression that creates a [Spacer] with a specified height.
     */
    @JvmField
    internal val spacer100Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(DisplayUnitConverterCompose.getDP(100).dp)
        )
    }

    /**
     * A lambda expression that displays the [AppLoaderView] when [isLoading] is true.
     */
    @JvmField
    internal val loaderContent: @Composable (Boolean) -> Unit = { isLoading ->
        if (isLoading) {
            // When isLoading is false nothing is emitted, so the loader occupies no space and the
            // surrounding layout looks as if it were absent; the caller decides when to pass true
            // and must pass false again to remove it.
            AppLoaderView()
        }
    }
}
