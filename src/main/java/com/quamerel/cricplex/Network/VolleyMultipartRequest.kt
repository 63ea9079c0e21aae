package com.quamerel.cricplex.Network

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream

/**
 * A Volley request whose body is multipart/form-data: one text part per entry of getParams() and
 * one file part per entry of getByteData(). The raw NetworkResponse goes to the listener.
 */
open class VolleyMultipartRequest(method: Int,
                                  url: String,
                                  private val listener: Response.Listener<NetworkResponse>,
                                  errorListener: Response.ErrorListener) : Request<NetworkResponse>(method, url, errorListener) {

    private val boundary = "apiclient-" + System.currentTimeMillis()

    /**
     * The file parts of the body, keyed by form field name; none by default.
     */
    protected open fun getByteData(): Map<String, DataPart>? {
        return null
    }

    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=$boundary"
    }

    override fun getBody(): ByteArray {
        val body = ByteArrayOutputStream()
        val encoding = charset(paramsEncoding)
        params?.forEach { (key, value) -> writePart(body, "name=\"$key\"", value.toByteArray(encoding)) }
        getByteData()?.forEach { (key, part) ->
            writePart(body, "name=\"$key\"; filename=\"${part.fileName}\"", part.content)
            // A FileDataPart also carries the sender's mobile and email, sent as their own fields.
            if (part is FileDataPart) {
                writePart(body, "name=\"mobile\"", part.mobile.toByteArray(encoding))
                writePart(body, "name=\"email\"", part.email.toByteArray(encoding))
            }
        }
        body.write("--$boundary--\r\n".toByteArray())
        return body.toByteArray()
    }

    private fun writePart(body: ByteArrayOutputStream, disposition: String, content: ByteArray) {
        body.write("--$boundary\r\nContent-Disposition: form-data; $disposition\r\n\r\n".toByteArray())
        body.write(content)
        body.write("\r\n".toByteArray())
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: NetworkResponse) {
        listener.onResponse(response)
    }

    /**
     * One file part: the file name sent in the part header and the bytes sent as its content.
     */
    open class DataPart(val fileName: String, val content: ByteArray)

    /**
     * A file part that also carries the sender's mobile and email.
     */
    class FileDataPart(fileName: String, content: ByteArray, val mobile: String, val email: String) : DataPart(fileName, content)
}
