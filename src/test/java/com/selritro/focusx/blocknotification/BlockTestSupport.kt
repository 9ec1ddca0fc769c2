/*
 * Helpers shared by the notification-blocking tests. They poll with the main looper drained, reach
 * the app's database, build notifications, and set switch and premium state the way the app's own
 * pages do. Work done on background coroutines or posted callbacks only shows up later, so
 * assertions go through waitUntil instead of reading right after a call. buyPremium and
 * forgetPurchases are a pair: a test that buys must call forgetPurchases afterwards, or later
 * tests in the same process start out paid.
 */
package com.selritro.focusx.blocknotification

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.selritro.focusx.commons.utils.googleBillingUtils.BillingDataSource
import com.selritro.focusx.commons.utils.googleBillingUtils.GoogleBillingUtils
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageRepository
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

/** Polls until [condition] holds, letting the main looper run between tries. */
internal fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline is fixed once, before polling starts. With the default 10_000 ms and 20 ms
    // sleeps, that allows roughly 500 polls.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // When time runs out, check throws IllegalStateException carrying the timeout, which fails
        // the test.
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        // Runs the tasks posted to the main looper so callbacks queued there can change what the
        // condition reads. The sleep then gives background threads time to finish.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * A getter, so every use asks AppDatabase.getInstance again instead of keeping a reference.
 */
internal val db: AppDatabase get() = AppDatabase.getInstance()

/** The app's notification of how many notifications it blocked, as posted now. */
internal fun countNotification(): Notification? =
    shadowOf(appCtx.getSystemService(NotificationManager::class.java)).getNotification(BlockNotificationCountService.notificationId)

/** Stores a switch the way the settings page writes it: 1 for on, 0 for off. */
internal fun setSwitch(id: SwitchIdentifier, on: Boolean) = runBlocking {
    // runBlocking holds the test thread until the suspend insert returns, so the listener sees the
    // value when the next notification is posted.
    db.switchStatusDao().insertSwitchStatusItem(SwitchStatusItemModel(id.value, if (on) 1L else 0L))
}

/**
 * The channel id is arbitrary. ongoing = true makes it a sticky notification, which the listener
 * stores but does not cancel.
 */
internal fun notification(title: String, text: String, ongoing: Boolean = false): Notification =
    NotificationCompat.Builder(appCtx, "test")
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(title)
        .setContentText(text)
        .setOngoing(ongoing)
        .build()

/** Buys lifetime premium in the billing stand-in and lets the app's purchase flow record it. */
internal fun buyPremium() = runBlocking {
    // The cast throws ClassCastException unless the test application is FocusXApp.
    val app = appCtx as FocusXApp
    // Passes the same product lists the app uses, so the purchase is marked on the instance the
    // app's code reaches through getInstance.
    BillingDataSource.getInstance(app, GlobalScope, GoogleBillingUtils.INAPP_SKUS, GoogleBillingUtils.SUBSCRIPTION_SKUS, GoogleBillingUtils.AUTO_CONSUME_SKUS)
        .setPurchasedForTest(ProductIdIdentifiers.INAPP_LIFETIME.value)
    // Suspends until the repository's purchase flow emits once, so the app's purchase check has
    // run before buyPremium returns.
    app.appContainer.premiumPageDataRepository.isAnyPlanPurchased().first()
}

/** The billing stand-in is a process-wide singleton; forget the purchase so later tests are unpaid. */
internal fun forgetPurchases() {
    // Reflection nulls the static instance field so the next getInstance builds a new object. If
    // the field is renamed this throws NoSuchFieldException.
    BillingDataSource::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Built the way BlockNotificationPageViewModel's factory builds it for the page. */
internal fun newViewModel() = BlockNotificationPageViewModel(
    BlockNotificationPageState(), BlockNotificationPageRepository(), db.notificationsDao(),
    db.notificationsBlockReceivedCountDao(), db.switchStatusDao(), db.whiteListAppsDao(), db.whiteListKeywordDao()
)
