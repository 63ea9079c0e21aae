/*
 * Collects a name, email, phone and message in a form, checks them on the device and posts them as
 * JSON through WebCommunication to the premier league URL. The click listener runs the checks in a
 * fixed order, shows a toast for the first failure and stops there. Only when every check passes
 * does it show the progress bar and start the request. Both response callbacks hide the progress
 * bar again, and the form is cleared only when the server reports a "Success" status.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class CricplexPremierLeagueFragment : Fragment() {

    /**
     * These views are assigned in onCreateView, so reading them before the view is created throws
     * because they are lateinit.
     */
    lateinit var send: Button
    lateinit var progressBarLoader: ProgressBar
    lateinit var name: EditText
    lateinit var phone: EditText
    lateinit var message: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.news))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_cricplex_premier_league, container, false)

        send = view.findViewById(R.id.send)

        progressBarLoader = view.findViewById<ProgressBar>(R.id.progressBarLoader)
        // The progress bar starts hidden and is visible only while a request is in flight.
        progressBarLoader.visibility = View.GONE
        name = view.findViewById(R.id.name)
        phone = view.findViewById(R.id.phone)
        message = view.findViewById(R.id.msg)

        send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The email field is looked up in the fragment's root view, not in the clicked button
                if (name.text.toString().length == 0) {
                    Toast.makeText(context, "Name cann't be empty.", Toast.LENGTH_SHORT).show()
                } else if (this@CricplexPremierLeagueFragment.view!!.findViewById<EditText>(R.id.email).text.toString().length == 0) {
                    Toast.makeText(context, "Email cann't be empty.", Toast.LENGTH_SHORT).show()
                } else if (!isValidEmail(this@CricplexPremierLeagueFragment.view!!.findViewById<EditText>(R.id.email).text.toString())) {
                    Toast.makeText(context, "Enter valid email.", Toast.LENGTH_SHORT).show()
                } else if (phone.text.toString().length == 0) {
                    Toast.makeText(context, "phone number cann't be empty.", Toast.LENGTH_SHORT).show()
                } else if (message.text.toString().length == 0) {
                    Toast.makeText(context, "Please enter message.", Toast.LENGTH_SHORT).show()
                } else {
                    // The progress bar is shown before the call, so either callback in
                    // sendPremierLeagueRequest must hide it again.
                    progressBarLoader.visibility = View.VISIBLE
                    sendPremierLeagueRequest(name.text.toString(), this@CricplexPremierLeagueFragment.view!!.findViewById<EditText>(R.id.email).text.toString(),
                            phone.text.toString(), message.text.toString())
                }
            }
        })

        return view
    }

    /**
     * Null or "" returns false before the pattern is tried; otherwise the whole string must match
     * EMAIL_ADDRESS, not just a substring.
     */
    private fun isValidEmail(email: String?): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun sendPremierLeagueRequest(nameValue: String, emailValue: String, phoneValue: String, messageValue: String) {
        // The four values are sent under the keys name, email, phone and message.
        val postData = JSONObject()
        postData.put("name", nameValue)
        postData.put("email", emailValue)
        postData.put("phone", phoneValue)
        postData.put("message", messageValue)
        WebCommunication(context).commonServiceForPost(ConnectionURL.cricplexPremierLeague, postData, object : VolleyResponseListener {
            override fun onResponse(response: Any) {
                Log.d("songRequest", "onResponse")
                // The response is cast to JSONObject, and the status comparison is case-sensitive,
                // so a reply of "success" leaves the form filled.
                val obj = response as JSONObject
                if (obj.getString("status").equals("Success")) {
                    Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show()
                    view!!.findViewById<EditText>(R.id.email).setText(null)
                    phone.setText(null)
                    message.setText(null)
                    name.setText(null)
                }
                // This runs for every status, so a reply other than "Success" hides the loader but
                // keeps the entered text for another attempt.
                progressBarLoader.visibility = View.GONE
            }

            override fun onError(message: String) {
                // The error text is not shown to the user, and the form keeps its contents.
                progressBarLoader.visibility = View.GONE
            }
        })
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The Int is stored under the key "itemSerialId" in the arguments bundle, which the
         * fragment can read after it is recreated.
         */
        fun newInstance(itemSerialId: Int): CricplexPremierLeagueFragment {
            val fragment = CricplexPremierLeagueFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            fragment.arguments = args
            return fragment
        }
    }
}
