/*
 * Supplies composable lambdas typed as LazyItemScope extensions, so each can be passed straight to
 * a lazy list item call: three full-width spacers of different heights and a centered white
 * message. Every size goes through DisplayUnitConverterCompose before becoming dp or sp, so the
 * raw numbers here are inputs to that converter rather than final sizes.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.FocusXTypography

internal object NotificationAccessTurnOnPageItems {
  internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      Modifier.fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(32).dp)
    )
  };
  /**
   * The text comes from a string resource resolved during composition. The h5 style is copied with
   * its size, weight and alignment replaced, and lineHeight 30 is passed as a separate Text
   * argument.
   */
  internal val message: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.notification_listener_permission_give_message),
      modifier = Modifier.fillMaxWidth().padding(
        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
        vertical = DisplayUnitConverterCompose.getDP(0).dp
      ),
      color = Color.White,
      style = FocusXTypography.h5.copy(
        fontSize = DisplayUnitConverterCompose.getSP(24).sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
      ),
      lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
    )
  };
  /**
   * The height input is 24, smaller than the 32 and 50 used by the other two spacers.
   */
  internal val buttonSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      Modifier.fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(24).dp)
    )
  };
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      Modifier.fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(50).dp)
    )
  };
}
