/*
 * Sets up process-wide services when the application starts and holds the shared objects that
 * other code reaches through appContainer. onCreate runs its setup steps in a fixed order and then
 * builds AppContainer, which creates one billing data source bound to the application and
 * GlobalScope and passes it to the premium page repository. Because appContainer is lateinit,
 * reading it before onCreate has finished throws.
 */
package com.selritro.focusx.core

import android.app.Application

import com.airbnb.mvrx.Mavericks
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.commons.utils.firebaseUtils.FirebaseDataUtil
import com.selritro.focusx.commons.utils.googleBillingUtils.BillingDataSource
import com.selritro.focusx.commons.utils.googleBillingUtils.GoogleBillingUtils
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.features.premiumPage.repository.PremiumPageDataRepository

import kotlinx.coroutines.GlobalScope

open class FocusXApp : Application() {
    lateinit var appContainer: AppContainer
    override fun onCreate() {
        super.onCreate()
        initRoomDBInstance()
        initMavericksInstance()
        initTimberLog()
        initCrashlytics()
        initAmplitude()
        appContainer = AppContainer()
    }

    private fun initAmplitude() {
        AmplitudeSDKOperation.initAmplitude(this)
    }

    private fun initMavericksInstance() {
        Mavericks.initialize(this)
    }

    private fun initRoomDBInstance() {
        AppDatabase.getInstance()
    }

    private fun initTimberLog() {
    }

    private fun initCrashlytics() {
        FirebaseDataUtil.firebaseCrashlyticsInstance().setCrashlyticsCollectionEnabled(true)
    }

    inner class AppContainer() {
        private val applicationScope = GlobalScope
        /**
         * Must stay above premiumPageDataRepository, because properties initialize in declaration
         * order and the repository reads this field when it is built.
         */
        private val billingDataSource =
            BillingDataSource.getInstance(
                this@FocusXApp, applicationScope,
                GoogleBillingUtils.INAPP_SKUS,
                GoogleBillingUtils.SUBSCRIPTION_SKUS,
                GoogleBillingUtils.AUTO_CONSUME_SKUS
            )

        val premiumPageDataRepository = PremiumPageDataRepository(billingDataSource, applicationScope)
    }
}
