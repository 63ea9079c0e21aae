/*
 * Timer callback that posts the update Runnable to the given Handler, so the work runs on the
 * Handler's thread rather than the Timer's.
 */
package com.quamerel.cricplex

import android.os.Handler
import java.util.TimerTask

class LiveDataTimerTask(
    private val handler: Handler,
    private val update: Runnable) :TimerTask() {
    override fun run() {
        handler.post(update)    }

}
