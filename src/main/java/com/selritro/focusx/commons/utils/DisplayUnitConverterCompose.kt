/*
 * Scales Compose sizes by the ratio of the screen width in dp to a fixed 412 dp design width, so
 * layouts stretch or shrink with the screen. The width is read once from the system display
 * metrics and is never refreshed afterwards. The DP and SP extensions go through getDP and getSP,
 * while PX converts dp to pixels without scaling.
 */
package com.selritro.focusx.commons.utils

import android.content.res.Resources
import android.util.TypedValue

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object DisplayUnitConverterCompose {

    private val widthDp:Float

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        widthDp = Dp(displayMetrics.widthPixels / displayMetrics.density).value

    }

    // fixed screen width for resize ui
    private const val uiScreenWidth = 412f

    @Stable
    val Int.DP: Dp
        get() = Dp(getDP(this))

    @Stable
    val Float.DP: Dp
        get() = Dp(getDP(this))

    @Stable
    val Double.DP: Dp
        get() = Dp(getDP(this))

    @Stable
    val Int.SP: TextUnit
        get() = getSP(this).sp

    @Stable
    val Float.SP: TextUnit
        get() = getSP(this).sp


    /**
     * On a screen 360 dp wide, getDP(100) is 360 / 412 * 100, about 87.4.
     */
    fun getDP(number: Int) = (widthDp/uiScreenWidth)*number
    fun getDP(number: Float) = (widthDp/uiScreenWidth)*number
    fun getDP(number: Double) = (widthDp/uiScreenWidth)*number.toFloat()
    fun getSP(number: Int) = Dp(widthDp/uiScreenWidth).value*number
    fun getSP(number: Float) = Dp(widthDp/uiScreenWidth).value*number

    val Number.PX: Float
        get() {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
            )
        }

}
