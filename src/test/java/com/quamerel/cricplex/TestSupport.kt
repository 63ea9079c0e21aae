package com.quamerel.cricplex

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dataserver.DataServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One stub data server for the test run, on a free port that the ConnectionURL setting points at. */
object TestServer {
    val server: DataServer by lazy {
        DataServer.start(0, null).also { System.setProperty("cricplex.server", it.url()) }
    }
}

/**
 * Starts the stub data server once, and gives this test's device the ANDROID_ID that a phone has and
 * Robolectric's lacks (ScheduleFragment reads it through CommomBehav.getDeviceId).
 */
fun startServer(): DataServer {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    return TestServer.server
}

/** Runs the main looper until [condition] holds; Volley answers arrive from its own threads. */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The texts a user sees under [root], in layout order. */
fun visibleTexts(root: View): List<String> {
    val texts = ArrayList<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return texts
}
