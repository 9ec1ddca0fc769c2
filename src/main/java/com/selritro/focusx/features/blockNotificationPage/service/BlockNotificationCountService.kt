/*
 * Runs as a foreground service. Any non-empty action other than stop reads a notification list
 * from the database on an IO coroutine, builds a count notification from it and calls
 * startForeground. An empty or stop action stops the service instead. IS_RUNNING is set after a
 * successful foreground start and cleared on stop or task removal.
 */
package com.selritro.focusx.features.blockNotificationPage.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

class BlockNotificationCountService : Service() {

	companion object {
		const val notificationId = 989876432
	}

	object ServiceAction {
		const val START = "start"
		const val STOP = "stop"
		/**
		 * Cleared by stopPreparedService and onTaskRemoved; stays false if building the
		 * notification throws.
		 */
		var IS_RUNNING = false
	}


	/**
	 * The supervisor job keeps one failed launch from cancelling the scope; onDestroy cancels it.
	 */
	private val job = SupervisorJob()
	private val scope: CoroutineScope =
			CoroutineScope(Dispatchers.IO + job)

	override fun onBind(intent: Intent): IBinder? {
		return null
	}


	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		val actionType = intent?.action ?: ""
		Timber.d("actionType==>>$actionType")
		// A null intent gives an empty action, so a START_STICKY restart ends up here and stops
		// the service.
		if (actionType.isEmpty() || actionType == ServiceAction.STOP) stopPreparedService()
		else {
			scope.launch {
				try {
					val dao = AppDatabase.getInstance().notificationsDao()
					val notificationList =
							dao?.getNormalNotificationsListLimitFive() ?: emptyList()
					val notification: Notification = BlockNotificationPageUtils.getJunkCountNotification(notificationList)
					startForeground(notificationId, notification)
					ServiceAction.IS_RUNNING = true
				} catch (e: Exception) {
					Timber.d("==>>$e")
				}
			}
		}
		return START_STICKY
	}

	override fun onDestroy() {
		super.onDestroy()
		job.cancel()
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		ServiceAction.IS_RUNNING = false
	}


	private fun stopPreparedService() {
		kotlin.runCatching {
			scope.launch {
				applicationContext.stopService(
						Intent(
								applicationContext,
								BlockNotificationCountService::class.java
						)
				)
				ServiceAction.IS_RUNNING = false
			}
		}
	}

}
