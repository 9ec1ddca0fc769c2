/*
 * Holds two lazy list item bodies as object vals. Each composable lambda is created once and can
 * be passed straight to item calls.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Internal, so these item bodies can be reached only from within this module.
 */
internal object OngoingPageContentItems {
  /**
   * Full-width spacer of height getDP(0); it still occupies one item slot in the list.
   */
  internal val emptySpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(0).dp))
  };
  /**
   * Section heading whose text is read from the settings string resource during composition.
   */
  internal val settingsSectionTitle: @Composable LazyItemScope.() -> Unit = {
    SectionText(stringResource(R.string.settings))
  };
}
