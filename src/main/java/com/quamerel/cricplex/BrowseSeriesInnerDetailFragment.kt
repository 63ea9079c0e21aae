/*
 * Shows the matches of one series in a list and opens a score card for the tapped match.
 * newInstance stores the item serial id, series id and title in the arguments, and onCreate reads
 * them back. onCreateView builds the adapter over the shared innerList and then starts loadInfo.
 * That request parses each returned item into a BrowseSeriesDetail, appends it to innerList and
 * refreshes the adapter. A tap sends the row's fields to LiveScoreCardActivity, along with status
 * codes worked out from its score strings.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.BrowseSeriesInnerDetailListAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class BrowseSeriesInnerDetailFragment : Fragment() {
    lateinit var progressBarLoader: ProgressBar
    lateinit var adapter: BrowseSeriesInnerDetailListAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * The adapter holds this same list instance, so loadInfo fills it in place. Replacing the list
     * object would leave the adapter showing the old one. loadInfo only appends and never clears
     * it.
     */
    var innerList = ArrayList<BrowseSeriesDetail>()
    var itemSerialId: Int? = 0
    var cid: String? = null
    var title: String? = null


    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The keys written here must match the ones onCreate reads. The onCreate calls fall back
         * to 0 or null when a key is missing.
         */
        fun newInstance(itemSerialId: Int, cid: String?, title: String?): BrowseSeriesInnerDetailFragment {
            val fragment = BrowseSeriesInnerDetailFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            args.putString("cid", cid)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.browse_series)

        // Only runs when arguments are present. The action bar title is then set to the series
        // title, replacing the resource string set just above.
        arguments?.let {
            itemSerialId = it.getInt("itemSerialId", 0)
            cid = it.getString("cid", null)
            title = it.getString("title", null)
            Log.d("browseSeries", "BrowseSeriesInnerDetailFragment cid=${cid}")
        }
        (activity as AppCompatActivity).supportActionBar?.title = title
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter and loader must exist before loadInfo runs, because its response callback
        // uses both.
        adapter = BrowseSeriesInnerDetailListAdapter(context, innerList)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                openBrowseDetail(data as BrowseSeriesDetail)
            }
        })
        recyclerView.adapter = adapter
        // This runs each time the view is created, for example after the fragment returns from the
        // back stack. Each run appends another full set of items to innerList.
        loadInfo()
        return view
    }

    private fun loadInfo() {
        // Without an attached context no request is made, so the list stays empty and the loader
        // keeps showing.
        if (context != null) {

            Log.d("BrowseSeriesInner", "url=" + ConnectionURL.BROWSE_SERIES_INNER_DETAIL + cid + "/matches/")
            // Builds the URL from the base, then cid, then "/matches/", with the token and
            // per_page=500 as query parameters. A single page of up to 500 matches is requested,
            // and no request body is sent.
            WebCommunication(context!!).commonServiceForGet(ConnectionURL.BROWSE_SERIES_INNER_DETAIL + cid + "/matches/?token=" + ConnectionURL.TOKEN+"&per_page=500", null, object :
                VolleyResponseListener {

                // Errors are ignored, so the loader stays visible and no items are added.
                override fun onError(message: String) {
                }

                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    val jsonResponse: JSONObject = response as JSONObject
                    // Any status other than "ok" skips parsing entirely, with the same visible
                    // result as an error.
                    if (jsonResponse.getString("status") == "ok") {
                        val jsResponse = jsonResponse.getJSONObject("response")
                        val items: JSONArray = jsResponse.getJSONArray("items")
                        // An empty items array gives the empty range 0..-1. The loop body is
                        // skipped, but the loader is still hidden.
                        for (i in 0..items.length() - 1) {
                            val matchObj = items.getJSONObject(i)

                            val matchidInner = matchObj.getString("match_id")
                            val titleInner = matchObj.getString("title")
                            val subTitleInner = matchObj.getString("subtitle")
                            val statusStrInner = matchObj.getString("status_str")
                            val statusNoteInner = matchObj.getString("status_note")
                            // The raw date_start string is passed through getGmtToIst before it is
                            // stored.
                            val dateStartInner = CommomBehav(getContext()).getGmtToIst(matchObj.getString("date_start"))

                            //team1
                            val teamNameShortFirst = matchObj.getJSONObject("teama").getString("short_name")
                            val teamLogoFirst = matchObj.getJSONObject("teama").getString("logo_url")
                            // optString yields "" when scores_full is absent. This empty score is
                            // what openBrowseDetail later maps to status 0. The getString and
                            // getInt calls around it instead throw a JSONException on a missing
                            // key, which aborts the rest of the loop.
                            val teamScoreFirst = matchObj.getJSONObject("teama").optString("scores_full")
                            //team2
                            val teamNameShortSecond = matchObj.getJSONObject("teamb").getString("short_name")
                            val teamLogoSecond = matchObj.getJSONObject("teamb").getString("logo_url")
                            val teamScoreSecond = matchObj.getJSONObject("teamb").optString("scores_full")
                            //venue
                            val venueLocation = matchObj.getJSONObject("venue").getString("location")


                            val teamAId = matchObj.getJSONObject("teama").getString("team_id")
                            val teamBId = matchObj.getJSONObject("teamb").getString("team_id")
                            val letestInningNo = matchObj.getString("latest_inning_number")
                            val commentary = matchObj.getInt("commentary")
                            val matchStatus = matchObj.getString("status_str")

                            innerList.add(
                                BrowseSeriesDetail(
                                    matchidInner,
                                    titleInner,
                                    subTitleInner,
                                    statusStrInner,
                                    statusNoteInner,
                                    dateStartInner,
                                    teamNameShortFirst,
                                    teamLogoFirst,
                                    teamScoreFirst,
                                    teamNameShortSecond,
                                    teamLogoSecond,
                                    teamScoreSecond,
                                    venueLocation,
                                    teamAId,
                                    teamBId,
                                    letestInningNo,
                                    commentary,
                                    matchStatus
                                )
                            )
                        }
                        // The loader is hidden and the adapter notified only once, after every
                        // item has been appended.
                        progressBarLoader.setVisibility(View.GONE)
                        adapter.notifyDataSetChanged()


                    }
                }

            })


        }

    }


    fun openBrowseDetail(data : BrowseSeriesDetail) {
        val intent = Intent(activity,LiveScoreCardActivity::class.java)

        // 1 when the score holds a '*', 2 when there is any score, otherwise 0
        var playingTeamIdA : Int
        var playingTeamIdB : Int
        // For example, "245/6*" gives 1, "180/10" gives 2 and "" gives 0. A '*' anywhere in the
        // string wins over the length test. The !! throws if the score is null.
        if (data.scoreFull1!!.indexOf('*') >= 0) {
            playingTeamIdA = 1
        } else if (data.scoreFull1!!.length > 0) {
            playingTeamIdA = 2
        } else {
            playingTeamIdA = 0
        }

        // The second team's score follows the same mapping as the first.
        if (data.scoreFull2!!.indexOf('*') >= 0) {
            playingTeamIdB = 1
        } else if (data.scoreFull2!!.length > 0) {
            playingTeamIdB = 2
        } else {
            playingTeamIdB = 0
        }

        intent.putExtra("commentary", data.commentary)
        intent.putExtra("matchId", data.matchId)
        intent.putExtra("teamIdA", data.teamIdA)
        intent.putExtra("teamIdB", data.teamIdB)
        intent.putExtra("shortName1", data.shortName1)
        intent.putExtra("shortName2", data.shortName2)
        intent.putExtra("playingTeamIdA", playingTeamIdA)
        intent.putExtra("playingTeamIdB", playingTeamIdB)
        // The inning text "3" becomes 3, while "" or the literal text "null" becomes 0. Any other
        // non-numeric text makes toInt throw a NumberFormatException.
        intent.putExtra("letestInningNo", if (data.letestInningNo != "" && data.letestInningNo != "null" ) data.letestInningNo!!.toInt() else 0)
        // The cid passed here is the series id from the fragment's arguments, not a value from the
        // tapped row.
        intent.putExtra("cId", cid)
        intent.putExtra("matchStatus", data.matchStatus)


        // activity!! throws if the fragment is no longer attached when the tap is handled.
        activity!!.startActivity(intent)
    }
}
