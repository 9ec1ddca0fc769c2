/*
 * Rings a task reminder from a foreground service. Any action other than a stop vibrates in a
 * loop, sets a stored flag to 1, posts the reminder notification from an IO coroutine and arms a
 * 40-second auto-stop. An empty or stop action, and the timer, clear the flag, stop the service,
 * broadcast a page-close intent and schedule the next alarm. A stop from the display page does the
 * same without the broadcast. onDestroy clears pending timer callbacks, cancels vibration and
 * cancels the service scope.
 */
package com.selritro.focusx.features.todoReminderPage.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import splitties.systemservices.vibrator

import timber.log.Timber

class TaskReminderNotificationService : Service() {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Every start passes this same fixed id to startForeground.
     */
    val notificationId = -310966323

    private fun setAlarmActions() {
        startVibration()
        setShowTaskReminderPageFlag(1)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        stopVibration()
        job.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val actionType = intent?.action ?: ""
        // A null intent or a missing extra both give 0.
        val reminderId = intent?.getLongExtra("reminderId", 0L) ?: 0L
        // Overwritten on every command, stops included, so it holds the id from the latest intent.
        ServiceAction.REMINDER_ID = reminderId

        Timber.d("actionType==>>" + actionType)
        Timber.d("reminderId==>>" + reminderId)

        when {
            // A sticky restart delivers a null intent, whose empty action falls into this stop
            // path.
            actionType.isEmpty() || actionType == ServiceAction.STOP -> {
                stopPreparedService()
                setNextAlarm()
            }

            actionType == ServiceAction.STOP_FROM_DISPLAY_PAGE -> {
                stopServiceOnly()
                setNextAlarm()
            }

            else -> {
                setAlarmActions()
                setAutoDismissDelayHandler()

                // Any failure while building or posting the notification is only logged, and the
                // vibration and timer keep running.
                scope.launch {
                    try {
                        startForeground(
                            notificationId,
                            NotificationDisplayUtils.showTaskReminderNotification(reminderId)
                        )
                    } catch (e: Exception) {
                        Timber.d("==>>" + e)
                    }
                }
            }
        }

        // Asks the system to restart the service if it is killed, and that restart lands in the
        // empty-action branch.
        return START_STICKY
    }

    object ServiceAction {
        const val START = "start"
        const val STOP = "stop"
        const val STOP_FROM_DISPLAY_PAGE = "stop_from_display_page"
        const val DISPLAY_PAGE_CLOSE = "display_page_close"
        /**
         * Shared across the process, not per service instance.
         */
        var REMINDER_ID : Long = 0
    }


    //***** HANDLER TO STOP THE PAGE AUTOMATICALLY IN A SPECIFIED TIME  ******//
    private var handler: Handler? = null
    private fun setAutoDismissDelayHandler() {
        // Uses the main looper, so the stop runnable runs on the main thread, and onDestroy
        // removes callbacks only from this latest handler.
        handler = Handler(Looper.getMainLooper())
        val stopPage = Runnable {
            stopPreparedService()
            setNextAlarm()
        }
        // Runs the same stop path as STOP, including the page-close broadcast and the next alarm,
        // if nothing stops the service within 40 s.
        handler?.postDelayed(stopPage, 40000) // 40 seconds
    }


    /**
     * Holds 1 while a reminder is ringing and 0 once it is stopped. Not on scope, which onDestroy
     * cancels right after a stop.
     */
    private fun setShowTaskReminderPageFlag(value: Long) {
       CoroutineScope(Dispatchers.IO).launch { SwitchStatusValues.setShowTaskReminderPageStatus(value) }
    }

    //***** TO VIBRATE THE PHONE ******//
    private fun startVibration() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val pattern =
                    longArrayOf(0, 500, 2000, 500, 2000, 500, 2000) // Wait 0ms, vibrate 500ms, wait 2000ms, vibrate 500ms, etc.
                // The zero amplitudes keep the wait slots silent. One cycle is
                // 0+500+2000+500+2000+500+2000 = 7500 ms, which gives a 500 ms buzz every 2.5 s,
                // and repeat index 0 loops it until cancel.
                val amplitudes = intArrayOf(0, 50, 0, 50, 0, 50, 0) // Intensity values (0-255)
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 0))
            } else {
                val pattern =
                    longArrayOf(0, 400, 2000, 400, 2000, 400, 2000) // OFF/ON, OFF/ON, OFF/ON
                // Before API 26 amplitudes aren't available, so the same loop uses 400 ms buzzes
                // at the default strength.
                vibrator.vibrate(pattern, 0)
            }
        } catch (e: java.lang.Exception) {
            Timber.d(e)
        }
    }

    private fun stopVibration() {
        try {
            vibrator.cancel()
        } catch (e: java.lang.Exception) {
            Timber.d(e)
        }
    }

    // Not on scope: onDestroy, which follows a stop at once, would cancel it.
    private fun setNextAlarm() {
        CoroutineScope(Dispatchers.IO).launch { ReminderPageUtils.setAlarmForTaskReminder() }
    }

    private fun stopPreparedService() {
        try {
            setShowTaskReminderPageFlag(0)
            applicationContext.stopService(
                Intent(
                    applicationContext, TaskReminderNotificationService::class.java
                )
            )
            // stopService only requests the stop, so this broadcast is still sent from a live
            // context and lets a listener close the reminder page.
            LocalBroadcastManager.getInstance(this@TaskReminderNotificationService).sendBroadcast(Intent(ServiceAction.DISPLAY_PAGE_CLOSE))

        } catch (e: Throwable) {
        }
    }

    private fun stopServiceOnly() {
        try {
            setShowTaskReminderPageFlag(0)
            // No page-close broadcast here, since this path serves a stop that comes from the
            // display page itself.
            applicationContext.stopService(
                Intent(
                    applicationContext, TaskReminderNotificationService::class.java
                )
            )
        } catch (e: Throwable) {
        }
    }
}
