/*
 * Each run sends a GET to LIVE_MATCH_API and hands the reply to a new LiveDataResponseListener.
 * That listener reaches the fragment and the handler through this object.
 */
package com.quamerel.cricplex

import android.os.Handler
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

class LiveDataUpdateRunnable(val fragment: HomeFragment,val handler:Handler):Runnable {
    override fun run() {
        // With no context, this tick sends nothing; a null LIVE_MATCH_API throws at the !!.
        fragment.context?.let {
            WebCommunication(context = it).commonServiceForGet(
                    ConnectionURL.LIVE_MATCH_API!!, null,
                    LiveDataResponseListener(this))
        }
    }


}
