/*
 * Shows a scrollable list of international teams fetched from a remote endpoint. newInstance
 * stores a page number and a serial id in the fragment arguments, and onCreate reads the serial id
 * back. onCreateView binds an adapter to the shared list and then starts the request. When the
 * reply arrives, loadInfo refills that list and tells the adapter to redraw. openDetails starts
 * SupportTabActivity with a team id, a title and the serial id.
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

import org.json.JSONObject

class InternationalBrowseTeam : Fragment() {

    lateinit var progressBarLoader: ProgressBar
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: BrowseTeamAdapter
    /**
     * Stays 0 unless the arguments carry an "itemSerialId" entry; openDetails forwards it to the
     * next activity.
     */
    var itemSerialId:Int=0

    /**
     * The adapter holds this same list instance, so loadInfo changes it in place and needs only
     * notifyDataSetChanged, not a new adapter.
     */
    var list = ArrayList<BrowseTeam>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // A bundle without the key yields the default 0.
            itemSerialId = arguments!!.getInt(
                "itemSerialId", 0)
            Log.d("browseSeries","InternationalBrowseitemSerialId="+itemSerialId)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter must be assigned before loadInfo runs, because onResponse calls
        // notifyDataSetChanged on the lateinit field.
        adapter = BrowseTeamAdapter(context, list)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object :
            OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
            }

        })
        loadInfo()

        return view
    }

    fun openDetails(cid:String,title:String) {

        Log.d("browseSeries","cid="+cid+" titile="+title+ "itemSerialId="+itemSerialId)

        var intent = Intent(activity, SupportTabActivity::class.java)
        intent.putExtra("cid",cid)
        intent.putExtra("title",title)
        intent.putExtra("itemSerialId",itemSerialId)
        // activity!! throws if the fragment is no longer attached when this is called.
        activity!!.startActivity(intent)
    }



    private fun loadInfo() {
        // With no context, no request is made, so the progress bar stays visible and the list
        // stays empty.
        if (context != null) {

            Log.d("InternationalBrowse", "url="+ConnectionURL.BROWSE_TEAM_INTERNATIONAL)
            val service = WebCommunication(context)
            service.commonServiceForGet(ConnectionURL.BROWSE_TEAM_INTERNATIONAL, null,object : VolleyResponseListener {
                // On error only the loader is hidden, and the list keeps whatever it held before.
                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    // A response that is not a JSONObject throws ClassCastException here.
                    val responseJson = response as JSONObject
                    // Only a status of "ok" fills the list and hides the loader; any other status
                    // leaves the progress bar showing and the list unchanged.
                    if (responseJson.getString("status") == "ok") {

                        val responseObject = responseJson.getJSONObject("response")
                        val itemArray = responseObject.getJSONArray("items")


                        // onCreateView calls loadInfo each time the view is rebuilt while the
                        // fragment instance keeps the same list, so the list is cleared first.
                        list.clear()
                        // The range runs from 0 to length minus 1, so 3 items give indices 0, 1
                        // and 2; an empty array leaves the cleared list with no rows.
                        for (i in 0..itemArray.length() - 1) {
                            val itemObject = itemArray.getJSONObject(i)
                            // getString throws JSONException if "title" or "logo_url" is missing,
                            // which stops the loop with only the earlier items added.
                            list.add(
                                BrowseTeam(
                                    itemObject.getString("title"),
                                    itemObject.getString("logo_url")
                                )
                            )
                        }

                        progressBarLoader.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }

                }
            })
        }
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"


        /**
         * Both values go into the arguments bundle, so onCreate can read them back when the
         * fragment is created.
         */
        fun newInstance(page: Int, itemSerialId: Int): InternationalBrowseTeam {
            var teamFragment = InternationalBrowseTeam()
            var bundle = Bundle()
            bundle.putInt(PAGE_NUM,page)
            bundle.putInt("itemSerialId",itemSerialId)
            teamFragment.arguments = bundle
            return teamFragment
        }

    }



}
