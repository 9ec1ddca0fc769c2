/*
 * Stores a composable lambda with no parameters that renders AddAppOnHomeContent, so callers can
 * pass the content as a value.
 */
package com.selritro.focusx.features.mainActivityPage.components

import androidx.compose.runtime.Composable

internal val addAppOnHomeContentLambda: @Composable () -> Unit = {
  AddAppOnHomeContent()
}
