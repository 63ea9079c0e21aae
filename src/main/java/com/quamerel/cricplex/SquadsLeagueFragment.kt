/*
 * Shows the teams of one competition as a list and opens a team's squad when a row is tapped.
 * newInstance packs the page number and competition id into the argument bundle, onCreate reads
 * the id back and sets the action bar title, and onCreateView builds the list and then sends the
 * request. When the GET response has status "ok", one SquadsPlayer per team (id and title) is
 * appended to the shared list and the adapter is refreshed. A tap passes the team id and the
 * competition id on to SquadsPlayerDetailActivity.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.SquadsLeagueAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList
import java.util.Timer

import org.json.JSONObject

class SquadsLeagueFragment : Fragment() {

    /**
     * Competition id, empty until onCreate copies it from the arguments. It is joined into the
     * request URL and forwarded to the detail screen.
     */
    var cId: String = ""
    lateinit var progressBarLoader: ProgressBar
    lateinit var recyclerView: RecyclerView
    /**
     * The adapter holds this same list instance, so teams added here appear only after
     * notifyDataSetChanged.
     */
    val list = ArrayList<SquadsPlayer>()
    lateinit var adapter: SquadsLeagueAdapter
    var swipeTimerLoadInfo: Timer? = null
    lateinit var defaultMsg: TextView

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        /**
         * Passes values through an argument bundle, which the framework keeps when it recreates
         * the fragment, instead of through constructor parameters.
         */
        fun newInstance(page: Int, cId: String): SquadsLeagueFragment {
            val fragment = SquadsLeagueFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("cId", cId)
            fragment.setArguments(args)
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setTitle(getString(R.string.squads))
        // Without arguments, cId keeps its empty default.
        if (arguments != null) {
            cId = arguments!!.getString("cId", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_point_table, container, false)

        defaultMsg = view.findViewById(R.id.default_msg)
        defaultMsg.setText(resources.getString(R.string.squads_default_msg))
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        recyclerView = view.findViewById(R.id.recycler_list)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        adapter = SquadsLeagueAdapter(context, list)
        // The click payload is cast back to SquadsPlayer, so the adapter must hand over the row's
        // own SquadsPlayer.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                openDetail(data as SquadsPlayer, position)
            }
        })
        recyclerView.adapter = adapter
        Log.d("pauseLive", "onCreateView")
        // The request runs on every view creation and is sent only after the adapter is attached,
        // so the callback can refresh it.
        loadData()
        return view
    }

    private fun openDetail(sp: SquadsPlayer, position: Int) {

        val intent = Intent(activity, SquadsPlayerDetailActivity::class.java)
        Log.d("squadsPlayerDetail", "sp.teamId=" + sp.teamId)
        intent.putExtra("teamId", sp.teamId)
        intent.putExtra("cId", cId)
        activity!!.startActivity(intent)
    }

    private fun loadData() {

        // Sends nothing when the fragment is no longer attached to a context.
        if (context != null) {
            Log.d("url", "url=" + ConnectionURL.IPLTEAMNAME + cId + "/teams/")
            val webCommunication = WebCommunication(context)

            // For a competition id of 123 the URL is the team base path + "123/teams/?token=" +
            // the token. Passing null means no request body.
            webCommunication.commonServiceForGet(ConnectionURL.IPLTEAMNAME + cId + "/teams/?token=" + ConnectionURL.TOKEN, null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    val jsonObject = response as JSONObject
                    try {
                        val status = jsonObject.getString("status")
                        // Any other status leaves the loader spinning and the list unchanged.
                        if (status == "ok") {
                            val jobj = jsonObject.getJSONObject("response")
                            val jarray = jobj.getJSONArray("teams")
                            // Each team object must have "tid" and "title". A missing key throws a
                            // JSONException, which is caught below, and any teams added before it
                            // stay in the list. Emptied first, as a view created again loads again.
                            list.clear()
                            for (i in 0..jarray.length() - 1) {
                                val team = jarray.getJSONObject(i)
                                list.add(SquadsPlayer(team.getString("tid"), team.getString("title")))
                            }

                            // The default message becomes visible only when parsing added no teams
                            // at all.
                            if (list.size == 0) {
                                defaultMsg.visibility = View.VISIBLE
                            }
                            progressBarLoader.setVisibility(View.GONE)
                            adapter.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        // A parsing failure only hides the loader; the adapter is not refreshed
                        // and the default message is left as it was.
                        Log.d("Error", "Error=" + e.message)
                        progressBarLoader.setVisibility(View.GONE)
                    }

                }

                override fun onError(message: String) {
                    progressBarLoader.setVisibility(View.GONE)
                }
            })
        }
    }

}
