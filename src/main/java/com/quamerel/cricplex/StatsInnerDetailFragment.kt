/*
 * Shows a ranked table of cricket statistics for one category, fetched from a remote endpoint and
 * drawn in a RecyclerView. newInstance packs the identifiers into the argument Bundle, onCreate
 * copies them into fields, and onCreateView binds the views, wires the adapter to the shared list
 * and calls loadInfo. loadInfo sends a GET request built from cId, keyName and formatName. On a
 * successful response, keyName decides which JSON keys fill the three right-hand columns and what
 * their headers read, then the rows are rebuilt and the adapter is notified. Tapping a row opens
 * SupportTabActivity with that player's id and name.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.StatsInnerDetailAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.StatsDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

/**
 * Meant to be created through newInstance or given the same argument keys. Without them every
 * identifier stays null, and Kotlin string concatenation puts the text null into the request URL
 * in their places.
 */
class StatsInnerDetailFragment : Fragment() {
    var matchId: String? = null
    /**
     * cId and keyName form the path of the stats request, and keyName also picks the column
     * mapping in loadInfo.
     */
    var cId:String? = null
    var name:String? = null
    var keyName:String? = null
    /**
     * Used both as the format query parameter and as the action bar title.
     */
    var formatName:String? = null
    /**
     * The view fields are assigned in onCreateView before loadInfo runs, so the network callbacks
     * can rely on them being set.
     */
    lateinit var progressBarLoader: ProgressBar
    /**
     * rootLayout and defaultMsg are only ever switched to VISIBLE in this class, so their starting
     * visibility comes from the layout file.
     */
    lateinit var rootLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var defaultMsg: TextView
    /**
     * Emptied and refilled on every response that has rows, since each new view of the same
     * instance calls loadInfo again. The adapter is built over this same list object, which lets
     * notifyDataSetChanged pick up additions.
     */
    val list: java.util.ArrayList<StatsDetail> = java.util.ArrayList()
    /**
     * Rebuilt on every onCreateView over the same list object, so a recreated view starts with the
     * rows of the previous fetch until the new response arrives.
     */
    lateinit var adapter: StatsInnerDetailAdapter
    /**
     * These are the column headers. loadInfo resets them to M, I, R, Avg and the batsmen string on
     * each non-empty response, then keyName overrides some of them.
     */
    lateinit var matches: TextView
    lateinit var inning: TextView
    lateinit var run: TextView
    lateinit var average: TextView
    lateinit var batsman:TextView
    // newInstance constructor for creating fragment with arguments
    companion object {
        /**
         * Argument key for the page number passed to newInstance.
         */
        val PAGE_NUM = "PAGE_NUM"
        /**
         * Each string is stored under its own parameter name, and onCreate reads it back under
         * exactly that key.
         */
        fun newInstance(page: Int, matchId: String,cId: String,name: String,keyName: String,formatName: String): StatsInnerDetailFragment {
            val fragment = StatsInnerDetailFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("cId",cId)
            args.putString("name",name)
            args.putString("keyName",keyName)
            args.putString("formatName",formatName)
            fragment.setArguments(args)
            return fragment
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Store instance variables from a bundle object
        if (arguments != null) {
            // getString with a null default returns null for any key that is absent, so a missing
            // argument leaves its field null rather than empty.
            matchId = arguments!!.getString("matchId", null)
            cId = arguments!!.getString("cId",null)
            name = arguments!!.getString("name",null)
            keyName = arguments!!.getString("keyName",null)
            formatName = arguments!!.getString("formatName",null)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Define the view object
        val layout: View = inflater.inflate(R.layout.fragment_stats_inner_detail, container, false)

        (activity as AppCompatActivity).supportActionBar?.title=formatName
        Log.d("formatName","formatName="+formatName)

        progressBarLoader = layout.findViewById(R.id.progressBarLoader)
        rootLayout = layout.findViewById(R.id.root_layout)
        recyclerView = layout.findViewById(R.id.recycler_view)
        defaultMsg = layout.findViewById(R.id.default_msg)
        batsman = layout.findViewById(R.id.batsman)
        matches = layout.findViewById(R.id.matches)
        inning = layout.findViewById(R.id.inning)
        run = layout.findViewById(R.id.run)
        average = layout.findViewById(R.id.avrg)


        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        // context!! requires the fragment to be attached at this point, which holds while
        // onCreateView runs.
        adapter = StatsInnerDetailAdapter(context!!, list)
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                // The adapter hands back the clicked row as Any. The cast holds because list only
                // ever receives StatsDetail objects.
                val singleItem: StatsDetail = data as StatsDetail
                openPlayerDtail(singleItem.pId, singleItem.batsman)
            }
        })

        // The request starts on every view creation, so a view rebuilt from the back stack fetches
        // again and refills the list.
        loadInfo()
        // Return the Fragment layout
        return layout
    }

    /**
     * Passes the player through intent extras, with the keys spelled exactly as written here,
     * including playlerName. Whatever reads them must use the same strings.
     */
    private fun openPlayerDtail(pId: String, batsman: String) {
        val intent = Intent(context, SupportTabActivity::class.java)
        intent.putExtra("itemSerialId", 3)
        intent.putExtra("pid", pId)
        intent.putExtra("playlerName", batsman)
        // activity!! throws when the fragment is no longer attached to an activity.
        activity!!.startActivity(intent)
    }

    private fun loadInfo() {
        // The whole request is skipped when the fragment has no context, which leaves the loader
        // in whatever state the layout gave it.
        context?.let {
            // The logged URL leaves out the token, which the request below appends.
            Log.d("url", "url=" + ConnectionURL.STATSINNERAPI + cId+"/stats/"+ keyName+ "?format=" + formatName)

            val webCommunication = WebCommunication(context)
            // Example: cId 7, keyName batting_most_run50 and formatName odi give STATSINNERAPI
            // followed by 7/stats/batting_most_run50?format=odi&token= and the token. The second
            // argument is passed as null.
            webCommunication.commonServiceForGet(ConnectionURL.STATSINNERAPI + cId+"/stats/"+ keyName+ "?format=" + formatName + "&token=" + ConnectionURL.TOKEN, null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    // The cast sits outside the try, so a response that is not a JSONObject throws
                    // ClassCastException here rather than reaching the catch.
                    val mainResponse: JSONObject = response as JSONObject
                    try {
                        // Only a status equal to ok is handled. Any other status leaves every
                        // view, including the loader, unchanged.
                        if (mainResponse.getString("status").equals("ok")) {
                            val mainobjResponse = mainResponse.getJSONObject("response")
                            // getJSONObject and getJSONArray throw JSONException when the key is
                            // missing, and the catch below handles it.
                            val jsonArray = mainobjResponse.getJSONArray("stats")
                            // An empty "stats" array shows defaultMsg instead of rootLayout. Both
                            // paths then hide the loader, since it is only hidden after a
                            // successful parse, inside the catch or in onError.
                            if (jsonArray.length() > 0) {
                                rootLayout.visibility = View.VISIBLE

                                // The headers are reset before the when, so a keyName seen earlier
                                // cannot leave its labels behind.
                                batsman.text = resources.getString(R.string.batsmen)
                                matches.text = "M"
                                inning.text = "I"
                                run.text = "R"
                                average.text = "Avg"

                                // These are the JSON keys read for the stat columns. matches never
                                // changes, while the other three are overridden according to
                                // keyName.
                                val matchesItem = "matches"
                                var inningsItem = "innings"
                                var runsItem = "runs"
                                var averageItem = "average"

                                Log.d("formatName","keyName="+keyName)

                                // Any keyName not listed keeps the batting defaults: matches,
                                // innings, runs and average. Example: bowling_five_wickets reads
                                // matches, overs, wickets and wicket5i under the headers M, O, W
                                // and 5Wkts.
                                when(keyName) {
                                    "batting_most_run50" -> {
                                        averageItem = "run50"

                                        average.text = "50s"
                                    }
                                    "batting_most_run100" -> {

                                        averageItem = "run100"

                                        average.text = "100s"
                                    }
                                    "batting_most_run4" -> {
                                        averageItem = "run4"

                                        average.text = "4s"
                                    }
                                    "batting_most_run4_innings" -> {
                                        averageItem = "run4"

                                        average.text = "4s"
                                    }
                                    "batting_most_run6" -> {
                                        averageItem = "run6"

                                        average.text = "6s"
                                    }
                                    "batting_most_run6_innings" -> {
                                        averageItem = "run6"


                                        average.text = "6s"
                                    }
                                    "batting_highest_strikerate" -> {
                                        averageItem = "strike"

                                        average.text = "SR"
                                    }
                                    "batting_highest_strikerate_innings" -> {
                                        averageItem = "strike"

                                        average.text = "SR"
                                    }

                                    "bowling_five_wickets" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "wicket5i"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "5Wkts"
                                    }
                                    "bowling_four_wickets" -> {
                                        batsman.text = resources.getString(R.string.bowler)

                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "wicket4i"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "4Wkts"
                                    }
                                    "bowling_best_bowling_figures" -> {
                                        // Only the runs column and the last column change here, so
                                        // the second column still reads innings under the header
                                        // I.
                                        batsman.text = resources.getString(R.string.bowler)
                                        runsItem = "wickets"
                                        averageItem = "bestinning"

                                        run.text = "W"
                                        average.text = "BBI"
                                    }
                                    "bowling_best_strike_rates" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "strike"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "SR"
                                    }

                                    "bowling_best_economy_rates" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "econ"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "Eco"
                                    }
                                    "bowling_most_runs_conceded_innings" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "runs"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "runs"
                                    }
                                    "bowling_maidens" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "maidens"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "Mdns"
                                    }
                                    "bowling_best_strike_rates_innings" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "strike"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "SR"
                                    }

                                    "bowling_best_economy_rates_innings" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"
                                        averageItem = "econ"

                                        inning.text = "O"
                                        run.text = "W"
                                        average.text = "Eco"
                                    }
                                    "bowling_best_averages" -> {
                                        // The last column keeps the average key and the Avg header
                                        // for this entry and the next.
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"

                                        inning.text = "O"
                                        run.text = "W"
                                    }
                                    "bowling_top_wicket_takers" -> {
                                        batsman.text = resources.getString(R.string.bowler)
                                        inningsItem = "overs"
                                        runsItem = "wickets"

                                        inning.text = "O"
                                        run.text = "W"
                                    }
                                }
                                // The list is cleared only here, so an empty response or one whose
                                // status is not ok keeps the previous rows.
                                list.clear()
                                var i=0
                                while (i<jsonArray.length()) {
                                    val jsonVal: JSONObject = jsonArray.getJSONObject(i)
                                    // getString turns numeric JSON values into text, so 45 becomes
                                    // "45". An absent stat key gives an empty string, while a row
                                    // without a player object throws, ends the loop and goes to
                                    // the catch.
                                    list.add(StatsDetail(jsonVal.getJSONObject("player").getString("pid"),
                                            jsonVal.getJSONObject("player").getString("title"),
                                            if (jsonVal.has(matchesItem)) jsonVal.getString(matchesItem) else "",
                                            if (jsonVal.has(inningsItem)) jsonVal.getString(inningsItem) else "",
                                            if (jsonVal.has(runsItem)) jsonVal.getString(runsItem) else "",
                                            if (jsonVal.has(averageItem)) jsonVal.getString(averageItem) else ""))
                                    i++
                                }
                                // One full refresh is issued after all rows are added, rather than
                                // a notification for each inserted row.
                                adapter.notifyDataSetChanged()
                            } else {
                                defaultMsg.visibility = View.VISIBLE
                            }
                            progressBarLoader.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        progressBarLoader.visibility = View.GONE
                    }
                }

                override fun onError(message: String) {
                    // A failed request shows neither rootLayout nor defaultMsg, so only the loader
                    // changes.
                    progressBarLoader.visibility = View.GONE
                }
            })
        }
    }
}
