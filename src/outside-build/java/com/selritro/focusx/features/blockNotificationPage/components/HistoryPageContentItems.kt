/*
 * Supplies ready-made bodies for the lazy lists on the notification history page: five rows that
 * all call LazyItemScopeTemplate, and one trailing spacer. Each body is a composable extension
 * lambda on LazyItemScope, so a caller can pass it straight to an item slot. None of them hold
 * state, so they can be used in any order and in any number of lists.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Item bodies are held as vals of this object, so each lambda is built once and shared by every
 * list that uses it.
 */
internal object HistoryPageContentItems {
  /**
   * lambda_1 to lambda_5 each render the same LazyItemScopeTemplate row.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    LazyItemScopeTemplate()
  };
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    LazyItemScopeTemplate()
  };
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    LazyItemScopeTemplate()
  };
  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    LazyItemScopeTemplate()
  };
  internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
    LazyItemScopeTemplate()
  };
  /**
   * Full-width blank item at the list end, height getDP(100) taken as dp.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      Modifier.fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(100).dp)
    )
  };
}
