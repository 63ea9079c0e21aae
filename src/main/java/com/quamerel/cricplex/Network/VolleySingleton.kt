package com.quamerel.cricplex.Network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * Holds the one Volley request queue of the app. It is built from the application context on the
 * first call, so it outlives the fragment or activity that asked for it; a null context on that
 * first call throws NullPointerException.
 */
class VolleySingleton private constructor(private val appContext: Context) {

    private val requestQueue: RequestQueue = Volley.newRequestQueue(appContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: VolleySingleton? = null

        /**
         * Returns the queue holder of the running application; a new application object (as in
         * tests) gets a new queue.
         */
        @Synchronized
        fun getInstance(context: Context?): VolleySingleton {
            val appContext = context!!.applicationContext
            val current = instance
            if (current != null && current.appContext === appContext) {
                return current
            }
            return VolleySingleton(appContext).also { instance = it }
        }
    }
}
