/*
 * Builds a Volley multipart request that sends name, email and mobile as text form fields and no
 * file parts. The caller supplies the method, URL and the success and error listeners.
 */
package com.quamerel.cricplex

import com.quamerel.cricplex.Network.VolleyMultipartRequest
import com.android.volley.NetworkResponse
import com.android.volley.Response

internal class HomeMultipartRequest constructor(private val fragment: HomeFragment,
                                                private val name: String,
                                                private val email: String,
                                                private val mobile: String,
                                                method: Int,
                                                url: String,
                                                listener: Response.Listener<NetworkResponse>,
                                                errorListener: Response.ErrorListener) : VolleyMultipartRequest(method, url, listener, errorListener) {

    /**
     * Returning an empty map means the multipart body carries no file parts, only the text fields
     * from getParams.
     */
    override protected fun getByteData(): Map<String, VolleyMultipartRequest.DataPart> {
        return HashMap()
    }

    override protected fun getParams(): Map<String, String> {
        val call_params = HashMap<String, String>()
        // The mobile value is sent under the key "phone", not "mobile".
        call_params["name"] = name
        call_params["email"] = email
        call_params["phone"] = mobile
        return call_params
    }
}
