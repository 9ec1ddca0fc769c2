/*
 * The two soft-keyboard states that keyboardAsState reports.
 */
package com.selritro.focusx.commons.components

enum class Keyboard {
    Opened,
    Closed,
}
