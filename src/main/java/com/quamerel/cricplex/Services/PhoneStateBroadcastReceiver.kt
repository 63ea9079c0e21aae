/*
 * On each broadcast, registers a new call-state listener and logs the incoming number carried in
 * the intent extras. The inner listener writes each new state into prev_state, which belongs to
 * the outer receiver instance. So the tracked state lives only as long as that instance and its
 * listener.
 */
package com.quamerel.cricplex.Services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

class PhoneStateBroadcastReceiver : BroadcastReceiver() {
    /**
     * Assigned only at the end of onReceive, so reading it before the first onReceive completes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var incoming_number:String
    /**
     * Starts at CALL_STATE_IDLE, so the first IDLE callback leaves it unchanged.
     */
    var prev_state:Int = TelephonyManager.CALL_STATE_IDLE
    /**
     * A null context or intent throws NullPointerException instead of being skipped. The context
     * is checked first, so a null context stops here before the intent is looked at.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            throw NullPointerException()
        } else {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            telephonyManager.listen(CustomPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE)
            Log.d("phoneState", "onReceive");
        }
        if (intent == null) {
            throw NullPointerException()
        } else {
            val extras = intent.extras
            // extras!! throws if the intent has no extras bundle, while a missing key only logs
            // null.
            Log.v("PhoneStateBroadcast", "phoneNr: " + extras!!.getString("incoming_number"))
        }
        mContext = context
    }
    inner class CustomPhoneStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)

            // RINGING and OFFHOOK are stored directly, but IDLE is stored only after OFFHOOK or
            // RINGING. For example, RINGING then IDLE leaves prev_state at IDLE, while IDLE then
            // IDLE changes nothing.
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    Log.d("phoneState", "CALL_STATE_IDLE");
                    if(prev_state==TelephonyManager.CALL_STATE_OFFHOOK){
                        prev_state=state
                    }
                    if(prev_state==TelephonyManager.CALL_STATE_RINGING){
                        prev_state=state
                    }
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Log.d("phoneState", "CALL_STATE_OFFHOOK");
                    prev_state=state
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    Log.d("phoneState", "CALL_STATE_RINGING");
                    prev_state=state
                }
            }
        }
    }
}
