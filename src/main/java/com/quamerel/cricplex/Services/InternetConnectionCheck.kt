/*
 * Broadcast receiver that, on each broadcast it gets, works out whether any network is connected
 * or connecting and passes that flag to the one listener kept in the companion object.
 */
package com.quamerel.cricplex.Services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

class InternetConnectionCheck : BroadcastReceiver() {
    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("internetCheck","onReceive")
        // With no listener set, the broadcast is only logged.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener!!.onNetworkConnectionChanged(isConnectedOrConnecting(context))
        }
    }

    companion object {
        /**
         * Shared by all receiver instances, so the last assignment wins.
         */
        var connectivityReceiverListener: ConnectivityReceiverListener? = null
    }
    private fun isConnectedOrConnecting(context: Context): Boolean {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        Log.d("internetCheck","CONNECTIVITY_SERVICE=" + (activeNetwork != null && activeNetwork.isConnectedOrConnecting))
        // Having no active network at all counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }
}
