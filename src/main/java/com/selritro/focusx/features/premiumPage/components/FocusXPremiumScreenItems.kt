/*
 * Supplies the premium screen's lazy-list items: a feature title, two spacers without
 * fillMaxWidth, and a loader that appears only while its Boolean is true. Every member is a
 * mutable var on a singleton, so a reassignment is seen by every later reader.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

object FocusXPremiumScreenItems {
  /**
   * Passes a bare Modifier, so PremiumFeatureTitleView gets no size or padding from here.
   */
  internal var featureTitleItem: @Composable LazyItemScope.() -> Unit = {
    PremiumFeatureTitleView(Modifier)
  }

  internal var spacer16Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(16).dp))
  }

  /**
   * The 150 goes through getDP before becoming dp, so the gap is whatever getDP returns for 150.
   */
  internal var spacer150Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(150).dp))
  }

  /**
   * Nothing is drawn when premiumLoading is false. AppLoaderView shows only while it is true.
   */
  internal var loaderContent: @Composable (Boolean) -> Unit = { premiumLoading ->
    if (premiumLoading) {
      AppLoaderView()
    }
  }
}
