/*
 * Shows an enquiry form whose send button checks six fields in a fixed order, then posts them as
 * one JSON object to the academy endpoint. The country field is an autocomplete whose adapter is
 * filled by a GET request started in onCreateView. Both the focus listener and checkValidCountry
 * accept a country only if it exactly equals an adapter item, so the list must arrive before a
 * send can succeed. Once the send click shows the progress bar, each outcome hides it again: a
 * rejected country, the POST response or the POST error.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

/**
 * Cricplex Academy enquiry form fragment.
 */
class CricplexAcademyFragment : Fragment() {
    lateinit var send: Button
    lateinit var progressBarLoader:ProgressBar
    lateinit var name:EditText
    lateinit var phone:EditText
    lateinit var country:AutoCompleteTextView
    lateinit var city:EditText
    lateinit var message:EditText
    lateinit var adapterArr:ArrayAdapter<String>
    var countryArr = arrayOf("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity must be an AppCompatActivity or this cast throws; a missing action bar
        // is tolerated by the safe call.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = getString(R.string.news)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root is inflated unattached. The email field is not kept in a property; it is looked
        // up through the fragment's view on each use, and that view is only set after this method
        // returns.
        var view = inflater.inflate(R.layout.fragment_cricplex_academy, container, false)
        // The country list is fetched once per view creation with an empty suffix, so the full
        // list comes back, and again by a send while it is missing; until the response arrives
        // the field has no adapter and every country entry counts as invalid.
        getCountries("")
        send = view.findViewById(R.id.send)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE
        name = view.findViewById(R.id.name)
        phone = view.findViewById(R.id.phone)
        country = view.findViewById(R.id.country)
        city = view.findViewById(R.id.city)
        message = view.findViewById(R.id.msg)
        // Clear the country field on focus loss unless it matches a listed country
        country.onFocusChangeListener = object:View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if(hasFocus){
                }else{
                    val selected = country.text.toString()
                    val adapter = country.adapter
                    var valid = false
                    // With no adapter yet, this block is skipped and the typed text is kept. Once
                    // a list exists, text that differs from every item, even only by letter case,
                    // is wiped: "india" against "India" is cleared.
                    adapter?.let {
                        // An empty list gives the range 0..-1, so the loop never runs and the text
                        // is cleared.
                        for( j in 0..(adapter.count - 1) ){
                            val str = adapter.getItem(j).toString()
                            if( selected.compareTo(str) == 0 ){
                                valid = true
                                break
                            }
                        }
                        if( valid == false){
                            country.setText("")
                        }
                    }
                }
            }
        }
        send.setOnClickListener {
            // Checks stop at the first failure with one toast. A filled name with email "abc"
            // yields "Enter valid email." and no later field is checked. An empty email is
            // reported before the pattern test runs.
            if (name.text.toString().length == 0) {
                Toast.makeText(context, "Name cann't be empty.", Toast.LENGTH_SHORT).show()
            } else {
                var emailEt = this.view!!.findViewById<EditText>(R.id.email)
                if (emailEt.text.toString().length == 0) {
                    Toast.makeText(context, "Email cann't be empty.", Toast.LENGTH_SHORT).show()
                }else if (!isValidEmail(this.view!!.findViewById<EditText>(R.id.email).text.toString())) {
                    Toast.makeText(context, "Enter valid email.", Toast.LENGTH_SHORT).show()
                }else if (phone.text.toString().length == 0) {
                    Toast.makeText(context, "phone number cann't be empty.", Toast.LENGTH_SHORT).show()
                }else if (country.text.toString().length == 0) {
                    Toast.makeText(context, "Country cann't be empty.", Toast.LENGTH_SHORT).show()
                }else if (city.text.toString().length == 0) {
                    Toast.makeText(context, "City cann't be empty.", Toast.LENGTH_SHORT).show()
                }else if (message.text.toString().length == 0) {
                    Toast.makeText(context, "Please enter message.", Toast.LENGTH_SHORT).show()
                } else {
                    // The loader is shown before the country test so it also covers the POST; the
                    // invalid branch hides it again at once.
                    progressBarLoader.visibility = View.VISIBLE
                    if( checkValidCountry() ) {
                        sendAcademyRequest(
                            name.text.toString(),
                            this.view!!.findViewById<EditText>(R.id.email).text.toString(),
                            phone.text.toString(),
                            country.text.toString(),
                            city.text.toString(),
                            message.text.toString()
                        )
                    }else{
                        Toast.makeText(context,"Country is not valid.",Toast.LENGTH_LONG).show()
                        progressBarLoader.visibility = View.GONE
                        // A missing adapter means no list has loaded yet, so another fetch is
                        // started; the user must press send again after it arrives.
                        if (country.adapter == null) getCountries("")
                    }
                }
            }
        }
        return view
    }
    /**
     * Returns false when no list has loaded. Otherwise it scans linearly for an item whose string
     * equals the field text exactly, case and spaces included.
     */
    private fun checkValidCountry():Boolean {
        val selected = country.text.toString()
        val adapter = country.adapter ?: return false
        val count = adapter.count
        for (i in 0..(count - 1)) {
            val str = adapter.getItem(i).toString()
            if (selected.compareTo(str) == 0) {
                return true
            }
        }
        return false;
    }
    private fun isValidEmail(target: CharSequence?): Boolean {
        // Null or empty input fails before the Android email pattern is applied; the pattern must
        // match the whole string.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }
    /**
     * newText is appended straight to the base country URL, while the log line shows only the
     * base. Nothing runs when the fragment has no context. A failed request is ignored, leaving
     * any earlier adapter in place.
     */
    private fun getCountries(newText: CharSequence) {
        val context = getContext()
        context?.let {
            Log.d("InternationalBrowse", "url=${ConnectionURL.COUNTRY_NAME}")
            WebCommunication(it).commonServiceForGet(ConnectionURL.COUNTRY_NAME + newText,
                null,
                object : VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        // The response must be a JSON object holding a "countrylist" array;
                        // otherwise the cast or getJSONArray throws inside the callback.
                        val jObj = response as JSONObject
                        Log.d("country", "jObj=$jObj")
                        val jsonArr = jObj.getJSONArray("countrylist")
                        val list = ArrayList<String>()
                        for (i in 0..(jsonArr.length() - 1)) {
                            list.add(jsonArr.getString(i))
                        }
                        Log.d("country", "list=$list")
                        // Each successful response replaces the array and builds a fresh adapter,
                        // so the accepted set is always the latest list received.
                        countryArr = list.toTypedArray()
                        adapterArr = object : ArrayAdapter<String>(
                            requireContext(),
                            android.R.layout.simple_list_item_1,
                            countryArr
                        ) {
                            // getContext here resolves to the adapter's own context, the one given
                            // via requireContext, not the fragment's.
                            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                                val view = super.getView(position,convertView,parent)
                                val textView = view.findViewById<TextView>(android.R.id.text1)
                                // For the dropdown items text color
                                textView.setTextColor(ContextCompat.getColor(getContext()!!, android.R.color.black));
                                // Return the modified view
                                return view
                            }
                        }
                        country.setAdapter(adapterArr)
                    }

                    override fun onError(message: String) {

                    }
                })
        }
    }


    private fun sendAcademyRequest(nameValue:String, emailValue:String,phoneValue:String,countryValue:String,cityValue:String, messageValue:String) {
        // The six keys form the request body; values are sent exactly as typed, without trimming.
        var json = JSONObject();
        json.put("name",nameValue);
        json.put("email",emailValue);
        json.put("phone",phoneValue);
        json.put("country",countryValue);
        json.put("city",cityValue);
        json.put("message",messageValue);
        // context!! throws if the fragment is detached when the request is built.
        WebCommunication(context!!).commonServiceForPost(
            ConnectionURL.cricplexAcademy,
            json,
            object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    val jObj = response as JSONObject
                    Log.d("songRequest", "onResponse")
                    // Only an exact "Success" status shows the server's message and clears the
                    // form. Any other status leaves the input in place for a retry, and the loader
                    // is hidden either way.
                    if (jObj.getString("status") == "Success") {
                        Toast.makeText(context,jObj.getString("message"),Toast.LENGTH_LONG).show()
                        view!!.findViewById<EditText>(R.id.email).setText("")
                        phone.setText("")
                        message.setText("")
                        name.setText("")
                        country.setText("")
                        city.setText("")
                    }
                    progressBarLoader.visibility = View.GONE
                }

                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }
            })
    }

     fun openAcademyDetail() {
        // Opens WebViewActivity with the R.string.info text under the "news" extra; activity!!
        // requires the fragment to be attached.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("news", resources.getString(R.string.info))
        activity!!.startActivity(intent)
    }

    companion object {
        /**
         * Stores the serial id in the fragment arguments under "itemSerialId" before the fragment
         * is returned.
         */
        fun newInstance(itemSerialId: Int): CricplexAcademyFragment {
            val fragment = CricplexAcademyFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            fragment.arguments = args
            return fragment
        }

        val PAGE_NUM = "PAGE_NUM"

    }
}
