/*
 * Declares fixed ARGB color constants; Theme.kt maps accentColor, focusxBG and dialogBackground
 * onto the Material dark palette.
 */
package com.selritro.focusx.theme

import androidx.compose.ui.graphics.Color

val accentColor = Color(0xFFFF8A3D)
val focusxBG = Color(0xFF111827)
val dialogBackground = Color(0xFF1C2537)
val bottom_nav_divider = Color(0xFF2E3850)
val overlay_dark_30 = Color(0x4D000000)
val overlay_dark_40 = Color(0x66000000)
val overlay_dark_80 = Color(0xCC000000)
