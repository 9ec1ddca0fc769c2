/*
 * Provides the intro purchase page's lazy-list items: four full-width spacers of 55, 16, 16 and
 * 200 units, each converted by DisplayUnitConverterCompose.getDP before becoming dp, and a loader
 * slot that shows AppLoaderView for a true flag. Every member is a var on a singleton, so
 * reassigning one changes what every later reader gets.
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
 * firstSpacer16Item and secondSpacer16Item give the same 16 height but are separate vars, so
 * changing one leaves the other unchanged.
 */
object IntroPurchasePageItems {
  internal var spacer55Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(55).dp))
  }

  internal var firstSpacer16Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp))
  }

  internal var secondSpacer16Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp))
  }

  /**
   * The 200 goes through getDP first, so the actual gap is whatever getDP returns for 200, not a
   * fixed 200 dp.
   */
  internal var spacer200Item: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(200).dp))
  }

  /**
   * Draws AppLoaderView only while premiumLoading is true. False leaves no content at all.
   */
  internal var loaderContent: @Composable (Boolean) -> Unit = { premiumLoading ->
    if (premiumLoading) {
      AppLoaderView()
    }
  }
}
