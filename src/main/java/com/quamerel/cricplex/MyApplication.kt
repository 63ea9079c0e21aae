package com.quamerel.cricplex

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

/**
 * The application class named in the manifest. It holds the one analytics tracker that screens
 * read through defaultTracker; the tracker is made on first use.
 */
class MyApplication : Application() {

    val defaultTracker: Tracker by lazy {
        GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID)
    }

    companion object {
        // The sources name no analytics property, so the tracker gets this placeholder id.
        private const val TRACKING_ID = "UA-00000000-0"
    }
}
