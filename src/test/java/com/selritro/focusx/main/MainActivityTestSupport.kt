/*
 * Helpers for driving MainActivity in Compose tests. They fetch the activity-scoped view model,
 * skip the first-start pages by writing their stored statuses before launch, poll while idling the
 * UI, and drain the started-activity queue. launchMainPastFirstStartPages launches the activity
 * itself, so it suits an empty compose rule, and its status writes only count because they happen
 * before launch.
 */
package com.selritro.focusx.main

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The activity's MainActivityViewModel, the one its pages get from mavericksActivityViewModel. */
@OptIn(InternalMavericksApi::class)
internal fun mainViewModel(activity: ComponentActivity): MainActivityViewModel =
    MavericksViewModelProvider.get(
        MainActivityViewModel::class.java, MainActivityState::class.java,
        ActivityViewModelContext(activity, null), MainActivityViewModel::class.java.name
    )

/** The pages' close icons have no label: the top-most clickable without text. */
internal fun ComposeTestRule.clickCloseIcon() {
    // Picks the clickable node without text that sits highest on screen. minBy throws
    // NoSuchElementException when there is none.
    val node = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { SemanticsProperties.Text !in it.config }
        .minBy { it.boundsInRoot.top }
    // The icon has no text to match on, so it is matched by its semantics id.
    onNode(SemanticsMatcher("close icon") { it.id == node.id }).performClick()
}

/**
 * Terms and why-we-need-this-app done as their pages store them, then MainActivity started and its
 * first data read; [introDone] also closes the premium intro page as it stores it.
 */
internal fun ComposeTestRule.launchMainPastFirstStartPages(introDone: Boolean = false): Pair<ActivityScenario<MainActivity>, MainActivityViewModel> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    runBlocking {
        // Written before launch so the activity's first data read already finds these pages done.
        SwitchStatusValues.setTermsApproveStatus(1)
        SwitchStatusValues.setWhyWeNeedThisAppUnderstoodStatus(1)
        if (introDone) SwitchStatusValues.setIsIntroPremiumPageActionDoneStatus(1)
    }
    // What the system hands the notification tab's bindService (Robolectric passes nulls).
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, MyNotificationListenerService::class.java),
        Robolectric.buildService(MyNotificationListenerService::class.java).get().onBind(Intent())
    )
    lateinit var vm: MainActivityViewModel
    // onActivity runs synchronously, so vm is assigned before waitFor reads it.
    val scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { vm = mainViewModel(it) }
    // Returns only after the first data read has succeeded.
    waitFor { withState(vm) { it.isInitDataLoading is Success } }
    // the intro page would cover the landing page until its stored closing is read
    if (introDone) waitFor { withState(vm) { it.isIntroPremiumPageActionDone } }
    // The scenario is returned so the caller can close it.
    return scenario to vm
}

/** Polls with the main looper run, as view-model, ad, billing and link callbacks are posted to it. */
internal fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

/**
 * Waits until at least one node shows exactly this text.
 */
internal fun ComposeTestRule.waitForText(text: String) = waitFor { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** The activities started since the last call, oldest first. */
internal fun startedActivities() =
    generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }.toList()
