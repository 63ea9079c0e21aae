/*
 * Fetches the women's international team list from the network and shows each team's title and
 * logo in a RecyclerView. onCreate reads itemSerialId from the arguments set by newInstance.
 * onCreateView builds BrowseTeamAdapter over the shared list and starts the request. The response
 * callback then refills that same list and notifies the adapter. openDetails starts
 * SupportTabActivity with a cid, a title and the stored itemSerialId.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.BrowseTeamAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowseTeam
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList

import org.json.JSONObject

public class WomanBrowseTeam : Fragment(){
    lateinit var recyclerView : RecyclerView
    lateinit var progressBarLoader : ProgressBar
    /**
     * The adapter shares this list by reference, and the response handler changes this same
     * instance instead of replacing it, which is what lets notifyDataSetChanged show the new rows.
     */
    var list = ArrayList<BrowseTeam>()
    lateinit var adapter : BrowseTeamAdapter
    /**
     * Set in onCreate from the arguments and forwarded as an extra by openDetails, and it stays 0
     * when the argument is missing.
     */
    var itemSerialId : Int = 0

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        fun newInstance(page : Int, itemSerialId : Int) : WomanBrowseTeam {
            val browseTeam = WomanBrowseTeam()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putInt("itemSerialId",itemSerialId)
            browseTeam.arguments = args
            return browseTeam
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            itemSerialId = arguments!!.getInt("itemSerialId",0)
            Log.d("browseSeries", "InternationalBrowseitemSerialId="+itemSerialId)
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        recyclerView.layoutManager =LinearLayoutManager(this.context)
        adapter = BrowseTeamAdapter(context,list)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data : Any, position : Int) {
            }
        })
        // Runs on every onCreateView; the response clears list first, so recreating the view
        // shows each team once.
        loadInfo()
        return view
    }

    fun openDetails(cid : String, title : String) {
        Log.d("browseSeries", "cid="+cid+" titile="+title+"itemSerialId="+itemSerialId)
        val intent = Intent(activity, SupportTabActivity::class.java)
        intent.putExtra("cid", cid)
        intent.putExtra("title",title)
        intent.putExtra("itemSerialId",itemSerialId)
        // activity!! throws if the fragment is detached at the time of the call.
        this.activity!!.startActivity(intent)
    }

    private fun loadInfo() {
        // Without a context no request is made, and because neither callback then runs, the loader
        // stays visible.
        if(context!=null){
            Log.d("InternationalBrowse", "url=" + ConnectionURL.BROWSE_TEAM_WOMEN_INTERNATIONAL)
            val webCommunication = WebCommunication(context)
            // The callbacks run after loadInfo returns, and they rely on progressBarLoader and
            // adapter, which onCreateView assigns before calling loadInfo.
            webCommunication.commonServiceForGet(ConnectionURL.BROWSE_TEAM_WOMEN_INTERNATIONAL,null,object : VolleyResponseListener{
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    // The response is cast to JSONObject, and with org.json, getString,
                    // getJSONObject and getJSONArray throw JSONException when status, response or
                    // items is missing.
                    val jsonObject = response as JSONObject
                    if (jsonObject.getString("status") == "ok") {
                        val items = jsonObject.getJSONObject("response").getJSONArray("items")
                        // Clearing right before the loop means that a parse failure partway
                        // through leaves only the items read up to that point, and the adapter is
                        // not notified of them.
                        list.clear()
                        for (index in 0 until items.length()) {
                            val item: JSONObject = items.getJSONObject(index)
                            val name = item.getString("title")
                            val logo = item.getString("logo_url")
                            // Each JSON item becomes one BrowseTeam, so an item titled India
                            // becomes BrowseTeam with name India and its logo_url, and an item
                            // missing either key throws before anything is added for it.
                            list.add(BrowseTeam(name ,logo))
                        }
                        // Hidden only after every item is parsed; a response of another status
                        // never reaches this line and keeps the loader showing.
                        progressBarLoader.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }
                }
                override fun onError(message: String) {
                    // Only the loader changes here, so list and adapter keep whatever they already
                    // held and an earlier result stays on screen.
                    progressBarLoader.visibility = View.GONE
                }

            })
        }
    }
}
