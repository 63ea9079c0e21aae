/*
 * Timer callback that only posts the update Runnable to the Handler, moving the work onto the
 * Handler's thread.
 */
package com.quamerel.cricplex

import android.os.Handler
import java.util.TimerTask

class LiveVideoTimerTask(
    private val handler: Handler,
    private val update: Runnable) :TimerTask() {
    override fun run() {
        handler.post(update)    }

}
