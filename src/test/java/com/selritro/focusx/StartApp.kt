/*
 * Launches MainActivity through Robolectric, waits until the first screen shows text, and prints
 * every text string on that screen to standard output. The empty compose rule attaches to whatever
 * activity gets started, so the test builds the activity itself instead of having the rule launch
 * it.
 */
package com.selritro.focusx

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.selritro.focusx.features.mainActivityPage.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android does, with Robolectric as the host, and prints the text its screen
 * shows. Not part of the test run (see README: `-Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Reads the unmerged tree so each Text node is listed on its own instead of being folded into
     * its clickable parent; a node can hold several strings, so they are flattened into one list.
     */
    private fun shownText() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    @Test
    fun start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // the first page shows once the start data is read
        compose.waitUntil(15_000) { compose.waitForIdle(); shownText().size > 1 }
        println(shownText().joinToString("\n"))
    }
}
