/*
 * Exposes soft-keyboard visibility as Compose State. On every global layout of the current view,
 * it compares the visible window frame with the root view's height. The listener is registered
 * inside a DisposableEffect keyed on the view, so it is removed when the effect leaves or the view
 * changes.
 */
package com.selritro.focusx.commons.components

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<Keyboard> {
    // The state reports Closed until the first layout pass runs the listener.
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.rootView.height
                // For example, a root height of 2000 and a visible bottom of 1400 give 600, which
                // is above 300 (15%), so the state becomes Opened.
                val keypadHeight = screenHeight - rect.bottom
                // The keyboard counts as open once it covers more than 15% of the root view.
                keyboardState.value =
                    if (keypadHeight > screenHeight * 0.15) {
                        Keyboard.Opened
                    } else {
                        Keyboard.Closed
                    }
            }

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    // Callers read this State, so they recompose whenever the listener changes its value.
    return keyboardState
}
