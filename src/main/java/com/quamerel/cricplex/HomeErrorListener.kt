/*
 * Turns a failed Volley request into a log message. Failures with no response are classed as a
 * timeout or a connection failure. Failures with a response have their body parsed as JSON for
 * status and message, and the message is chosen by HTTP status code.
 */
package com.quamerel.cricplex

import android.util.Log
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject

internal object HomeErrorListener : Response.ErrorListener {
    /**
     * Logs a readable message for the failed request
     */
    override fun onErrorResponse(error: VolleyError) {
        val response = error.networkResponse
        var error_message = "Unknown error"
        if (response == null) {
            // The check compares exact classes, so subclasses of these errors keep Unknown error.
            if (error.javaClass == TimeoutError::class.java) {
                error_message = "Request timeout"
            } else if (error.javaClass == NoConnectionError::class.java) {
                error_message = "Failed to connect server"
            }
        } else {
            val result = String(response.data)
            try {
                // If the body is not JSON or lacks status or message, the JSONException is caught
                // and the text stays Unknown error.
                val jsonObject = JSONObject(result)
                val status = jsonObject.getString("status")
                val message = jsonObject.getString("message")
                Log.e("Error Status", status)
                Log.e("Error Message", message)
                // Only 404, 401, 400 and 500 change the text; for example, 403 keeps Unknown
                // error.
                if (response.statusCode == 404) {
                    error_message = "Resource not found"
                } else if (response.statusCode == 401) {
                    error_message = message + " Please login again"
                } else if (response.statusCode == 400) {
                    error_message = message + " Check your inputs"
                } else if (response.statusCode == 500) {
                    error_message = message + " Something is getting wrong"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        Log.i("Error", error_message)
        error.printStackTrace()
    }
}
