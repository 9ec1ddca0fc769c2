/*
 * Holds the feature purchase page's lazy-list item content: full-width spacers whose heights go
 * through DisplayUnitConverterCompose.getDP before becoming dp, plus a loader slot. Callers hand
 * the spacer lambdas to a lazy list as item content, while the loader lambda takes the loading
 * flag as its argument instead of a list receiver.
 */
package com.selritro.focusx.features.premiumPage.components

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
 * Shared item content for the feature purchase page. Each lambda is a var in a singleton, so
 * reassigning one changes it for every later reader.
 */
object FeaturePurchasePageItems {
  internal var firstSpacer8Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(8).dp))
  }

  internal var spacer28Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(28).dp))
  }

  /**
   * Same 8 height as firstSpacer8Item but a separate var, so reassigning one leaves the other as
   * it is.
   */
  internal var secondSpacer8Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(8).dp))
  }

  /**
   * Emits nothing when premiumLoading is false, so the loader appears only while loading is true.
   */
  internal var loaderContent: @Composable (Boolean) -> Unit = { premiumLoading ->
    if (premiumLoading) {
      AppLoaderView()
    }
  }
}
