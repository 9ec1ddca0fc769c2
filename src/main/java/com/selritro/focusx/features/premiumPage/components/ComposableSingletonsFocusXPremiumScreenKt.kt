package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

object ComposableSingletonsFocusXPremiumScreenKt {
  internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
    PremiumFeatureTitleView(Modifier)
  }

  internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(16).dp))
  }

  /**
   * The 150 goes through getDP before becoming dp, so the gap is whatever getDP returns for 150.
   */
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(150).dp))
  }

  /**
   * Nothing is drawn when premiumLoading is false. AppLoaderView shows only while it is true.
   */
  internal var lambda_4: @Composable (Boolean) -> Unit = { premiumLoading ->
    if (premiumLoading) {
      AppLoaderView()
    }
  }
}
