/*
 * Wraps Volley for three kinds of call: a JSON GET, a JSON POST, and a multipart POST that uploads
 * one drawable as a file part with optional text fields. Each method builds its request, hands
 * results to the caller's VolleyResponseListener and returns at once, so the listener runs later,
 * once Volley delivers the result. Each of the two JSON calls opens its own request queue and
 * stops it in both the success and the error path. The multipart call uses the queue held by
 * VolleySingleton instead. Connection failures are shown as a toast from the given context as well
 * as being passed to the listener.
 */
package com.quamerel.cricplex.Network

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Toast
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Utility.AppHelper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

/**
 * context may be null; it is passed as is to Volley, to the toasts and to the drawable conversion.
 */
class WebCommunication(val context: Context?){ // method to make network call
    private val MAX_RETRIES = 100
    fun commonServiceForGet(url:String,jobj:JSONObject?,listener: VolleyResponseListener) {
        // A new queue per call; it is stopped once the GET has answered, with a response or an
        // error.
        val mRequestQueue= Volley.newRequestQueue(context)
       Log.d("getProspective","url=" + url)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.GET,
            url,
            jobj,
            Response.Listener<JSONObject> { response ->
                try{
                    Log.d("getProspective","data=" + response)
                    // The catch keeps an exception thrown by the listener from escaping into
                    // Volley's delivery; it is only printed, and finally still stops the queue.
                    listener.onResponse(response)
                }catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    mRequestQueue!!.stop()
                }
            },
        Response.ErrorListener { error ->
            mRequestQueue.stop()
            // Only a NoConnectionError raises a toast; any other error is just logged, and in both
            // cases the listener then gets the error's text.
            if(error is NoConnectionError){
                Toast.makeText(context," Something went wrong .Please try again.",Toast.LENGTH_LONG).show()

            }else{
                Log.d("Error.Response","error=" +error)
            }
            listener.onError(error.toString())

        })
        // Each attempt waits 41000 ms. With Volley's default of one retry and a backoff multiplier
        // of 1, the retry's timeout grows to 41000 + 41000 × 1 = 82000 ms, so an endpoint that
        // never answers can hold the call for about two minutes before onError.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            41000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Adding the request to the queue starts it; the method returns before any response.
        mRequestQueue.add(jsonObjectRequest)

    }

    /**
     * Same flow as the GET call, but the body is required.
     */
    fun commonServiceForPost(url:String,jobj:JSONObject,listener: VolleyResponseListener) {
        val mRequestQueue= Volley.newRequestQueue(context)
        Log.d("songRequest","url=" + url)
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.POST,
            url,
            jobj,
            Response.Listener<JSONObject> { response ->
                try{
                    Log.d("songRequest","data=" + response)
                    listener.onResponse(response)

                }catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    mRequestQueue.stop()
                }
            },
        Response.ErrorListener { error ->
            mRequestQueue.stop()
            if(error is NoConnectionError){
                Toast.makeText(context," Something went wrong .Please try again.",Toast.LENGTH_LONG).show()
            }else{
                // Any error that is not a NoConnectionError gets this toast, server error
                // responses included.
                Toast.makeText(context," TimeOut",Toast.LENGTH_LONG).show()
            }

            Log.d("Error.Response","error=" +error)
            listener.onError(error.toString())

        })
        // With 11000 ms, one retry and a multiplier of 1, the second attempt waits 22000 ms, about
        // 33 seconds in all.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                11000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        mRequestQueue.add(jsonObjectRequest)

    }

    fun commonServiceForMultiPartRequestPost(url:String,imgKey: String, textParams: HashMap<String, String>?, drawable: Drawable, listener: VolleyResponseListener) {
        // This queue is discarded and stopped at once; the request goes to the singleton queue
        // below.
        Volley.newRequestQueue(context).stop()
        // Only the success listener reaches the caller; upload errors are printed, and the
        // listener is not called for them.
        val mRequest = object: VolleyMultipartRequest(Request.Method.POST, url,
                Response.Listener<NetworkResponse> { response ->
                    Log.d("songRequest","data=" + response)
                    listener.onResponse(response)


                }, Response.ErrorListener { err ->
            err.printStackTrace()
        }) {

            override fun getParams(): Map<String, String> {


                val map = HashMap<String, String>()
                // A null textParams yields an empty map instead of failing.
                textParams.apply {
                    if (textParams != null) {
                        map.putAll(textParams)
                    }
                }

                return map
            }
            override fun getByteData(): MutableMap<String, VolleyMultipartRequest.DataPart>? {
                val fileParts = HashMap<String, VolleyMultipartRequest.DataPart>()

                // There is a single file part under imgKey, named from the current time in
                // milliseconds plus ".jpg" and carrying the bytes AppHelper produces from the
                // drawable.
                fileParts.put(imgKey, VolleyMultipartRequest.DataPart("${System.currentTimeMillis()}.jpg", AppHelper.getFileDataFromDrawable(context, drawable)))

                return fileParts
            }
        }
        // Unlike the JSON calls, nothing here stops this shared queue after the response.
        VolleySingleton.getInstance(context).addToRequestQueue(mRequest)


    }





}
