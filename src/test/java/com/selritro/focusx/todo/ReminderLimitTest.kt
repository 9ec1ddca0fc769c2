/*
 * Checks the free-tier limit on the reminder page. With three reminders stored and no premium,
 * tapping add should show a toast and set isShowPremiumPage in the activity-scoped
 * MainActivityViewModel instead of opening the add page. The page is composed in a plain
 * ComponentActivity, and the view model's Mavericks state is read with withState.
 */
package com.selritro.focusx.todo

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.withState
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.todoReminderPage.components.TodoReminderPageHome
import com.selritro.focusx.theme.FocusXTheme
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReminderLimitTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun unpaidUserWithThreeRemindersGetsToastAndPremiumPageInsteadOfAddPage() {
        runBlocking {
            (1..3).forEach {
                AppDatabase.getInstance().remindersDao().insertReminders(
                    RemindersItemModel(createdTime = it.toLong(), task = "Task $it", type = TabIdentifier.ONCE.value,
                        selectedDateWithTime = DateTime.now().plusDays(it).millis)
                )
            }
        }
        lateinit var main: MainActivityViewModel
        compose.setContent {
            // Captured during composition, so the test reads the same activity-scoped instance the
            // page uses.
            main = mavericksActivityViewModel()
            FocusXTheme { TodoReminderPageHome() }
        }
        // Seeing Task 3 on screen shows that all three stored reminders have loaded into the page.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Task 3")).fetchSemanticsNodes().isNotEmpty() }
        // Premium is read from the database before the page can tell an unpaid user.
        compose.waitUntil(10_000) { withState(main) { it.isInitDataLoading is Success } }

        // This takes the last clickable node to be the add button, which holds only while it is
        // composed after every other clickable node.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.waitForIdle()

        assertEquals("Free users can add up to 3 reminders. Go Premium for more.", ShadowToast.getTextOfLatestToast())
        compose.waitUntil(10_000) { withState(main) { it.isShowPremiumPage } }
        // The test expects no node whose text is exactly "Task", and takes that as the add page
        // not being shown.
        assertTrue(compose.onAllNodes(hasText("Task", substring = false)).fetchSemanticsNodes().isEmpty())
    }
}
