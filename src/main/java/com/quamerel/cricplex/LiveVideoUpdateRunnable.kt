/*
 * Requests the app videos for HomeFragment and routes the reply to LiveVideoResponseListener. It
 * uses context!!, so a run with no context throws.
 */
package com.quamerel.cricplex

import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

class LiveVideoUpdateRunnable(val fragment: HomeFragment):Runnable {
    override fun run() {

       WebCommunication(context = fragment.context!!).commonServiceForGet(
            ConnectionURL.APP_VIDEOS, null, LiveVideoResponseListener(this))
    }
}
