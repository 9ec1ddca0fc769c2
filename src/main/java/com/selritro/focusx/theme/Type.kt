/*
 * Builds the app typography by giving Material's default Typography the bundled cera_rounded_pro
 * font, so every text style uses that family unless overridden.
 */
package com.selritro.focusx.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.selritro.focusx.R

val ceraRoundedPro = FontFamily(Font(R.font.cera_rounded_pro))

val focusXTypography = Typography(defaultFontFamily = ceraRoundedPro)

// Own JVM name, as its getter would otherwise clash with focusXTypography's.
@get:JvmName("getFocusXTypographyUpper")
val FocusXTypography get() = focusXTypography
