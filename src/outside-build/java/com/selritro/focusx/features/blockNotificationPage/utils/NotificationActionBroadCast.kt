package com.selritro.focusx.features.blockNotificationPage.utils

import I7.n_2
import I7.o_2
import I7.p_2
import I7.q_2

import O8.B_2
import O8.J_2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import u7.a_2

class NotificationActionBroadCast : BroadcastReceiver() {
    private val scope = B_2.b(a_2.F(J_2.b, B_2.d()))

    /**
     * The intent may be null; a null or unmatched action only runs w5.e_2.s().
     */
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action
        w5.e_2.s()
        when (intent?.action) {
            "notification_block_count_hide_action" -> {
                // onReceive returns right after launching; the work continues in scope.
                B_2.u(scope, null, null, n_2(2, null),3)
            }
            "notification_block_count_left_action" -> {
                B_2.u(scope, null, null, p_2(2, null),3)
            }
            "notification_block_count_right_action" -> {
                B_2.u(scope, null, null, q_2(2, null),3)
            }
            "notification_block_count_clean_action" -> {
                B_2.u(scope, null, null, o_2(2, null),3)
            }
        }
    }
}
