/*
 * Plays a Lottie animation loaded from an asset file, clipped to a progress window, at a chosen
 * speed and scale. By default it plays the whole animation forever. The composition loads through
 * rememberLottieComposition and is passed to LottieAnimation as it becomes available.
 */
package com.selritro.focusx.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieLoadingView(
    file: String,
    modifier: Modifier = Modifier,
    animSpeed: Float = 1f,
    repeatValueAnimator: Int = LottieConstants.IterateForever,
    minAndMaxProgress: Pair<Float, Float> = Pair(0f, 1f),
    scaleTypeView: ContentScale = ContentScale.Fit,
) {
    // Delegated through by, so this stays null until the asset has been parsed.
    val composition by
        rememberLottieComposition(
            spec = LottieCompositionSpec.Asset(file),
        )

    // Both values are fractions of the animation; for example, (0.2f, 0.8f) loops only the middle
    // 60%, while the default (0f, 1f) plays it all.
    val loadingProgress = LottieClipSpec.Progress(min = minAndMaxProgress.first, max = minAndMaxProgress.second)
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        clipSpec = loadingProgress,
        speed = animSpeed,
        iterations = repeatValueAnimator,
        contentScale = scaleTypeView,
    )
}
