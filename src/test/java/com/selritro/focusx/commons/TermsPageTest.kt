/*
 * Walks the first-start flow. Continue on the terms page stores approval and shows the
 * why-we-need-this-app page. Got It stores that it was understood, shows the landing page with its
 * Profile tab, and restarts MainActivity. The listener binding is prepared first because the
 * landing page binds that service.
 */
package com.selritro.focusx.commons

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.main.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsPageTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun continueStoresApprovalThenUnderstoodLeadsToLandingPage() {
        // The landing page binds the notification listener; answer as the system would.
        val listener = Intent(app, MyNotificationListenerService::class.java)
        // Maps the listener's component to the binder of a real created service, so bindService on
        // the landing page gets a connection instead of nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(
            listener.component, Robolectric.buildService(MyNotificationListenerService::class.java).create().get().onBind(listener)
        )
        // The terms page is recognised by its Privacy Policy text.
        compose.waitForText("Privacy Policy")
        compose.onNodeWithText("Continue").performClick()

        compose.waitForText("Why do we need this app?")
        // The approval is already stored when the next page shows.
        assertTrue(runBlocking { SwitchStatusValues.getTermsApproveStatus() })

        compose.onNodeWithText("Got It").performClick()
        compose.waitForText("Profile")
        assertTrue(runBlocking { SwitchStatusValues.getWhyWeNeedThisAppUnderStood() })
        // nextStartedActivity removes and returns the oldest started intent, so this must be the
        // MainActivity restart.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
    }
}
