/*
 * Shows the info tab for one match and fills it from a scorecard request that runs the first time
 * the tab becomes visible. The matchId goes into the arguments in newInstance and is read back in
 * onCreate. setUserVisibleHint then calls loadInfo, which sends a GET through WebCommunication.
 * The listener writes the title, start date and time, venue, umpires, referee and team names into
 * the fragment's current view and hides the progress bar. Tapping either team name opens the squad
 * screen for that side, and the GIF banner opens a fixed link.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

class InfoFragment : Fragment() {
    var matchId: String? = null
    lateinit var adbanner:GifImageView
    /**
     * Once true, later visibility changes send no further request for this fragment instance.
     */
    var hasLoadedOnce = false
    /**
     * Hidden only after a response with status "ok". On an error or any other status it stays
     * visible.
     */
    lateinit var progressBarLoader:ProgressBar



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            matchId = (it.getString("matchId",null))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_infolive_detail_detail, container, false)
        val team_a_name = rootView.findViewById(R.id.team1_name) as TextView
        progressBarLoader = rootView.findViewById(R.id.progressBarLoader) as ProgressBar
        adbanner = rootView.findViewById(R.id.adbanner) as GifImageView

        val team_b_name = rootView.findViewById(R.id.team2_name) as TextView

        // The keys "teama" and "teamb" match the JSON object names that hold each team in the
        // scorecard response.
        team_a_name.setOnClickListener { squardsPlayerDetail("teama") }
        team_b_name.setOnClickListener { squardsPlayerDetail("teamb") }

        adbanner.setOnClickListener(View.OnClickListener {
            // Uses the standard view action, so whichever app handles the URI opens it.
            val browserIntent=Intent("android.intent.action.VIEW", Uri.parse("https://sponsor.example/affiliate/ref"))
            activity!!.startActivity(browserIntent)

        })



        Log.d("isVisibleToUser", " info onCreateView")


        return rootView
    }



    /**
     * Passes the match id and team key as extras to InfoSquadsPlayerDetailActivity. It relies on
     * the fragment being attached, because activity is dereferenced with !!.
     */
    private fun squardsPlayerDetail( team:String) {
        val intent = Intent(activity, InfoSquadsPlayerDetailActivity::class.java)
        intent.putExtra ("matchId", matchId)
        intent.putExtra("team", team)

        activity!!.startActivity(intent)
    }


    /**
     * Sends the scorecard request for matchId, with the token as a query parameter. The views are
     * filled later, inside the listener.
     */
    private fun loadInfo()
    {
        Log.d("InfoFragment", "context="+context)

        // No context means the fragment is not attached, so the request is skipped.
        // setUserVisibleHint then leaves hasLoadedOnce false.
        if (context!=null) {
            Log.d("InfoFragment", "url="+ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard")


            val webCommunications: WebCommunication = WebCommunication(context)
            webCommunications.commonServiceForGet(
                ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + ConnectionURL.TOKEN,
                null,
                object : VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        // The response can arrive before onCreateView or after the view is
                        // destroyed. With no view there is nothing to fill, and the result is
                        // dropped.
                        if (view == null) return

                        Log.d("Live", "onResponse")
                        val jsonObject: JSONObject = response as JSONObject
                        // Any status other than "ok" leaves every field and the progress bar
                        // unchanged.
                        if (jsonObject.getString("status").equals("ok")) {
                            val jsonObject = jsonObject.getJSONObject("response")

                            val title = view!!.findViewById(R.id.title) as TextView
                            title.text = jsonObject.getString("title") + "," + jsonObject.getString("subtitle")


                            val commomBehav: CommomBehav = CommomBehav(context)
                            val date = jsonObject.getString("date_start")
                            // The converted date string must contain a space, because both the
                            // date and time are cut from it.
                            var dateChange = commomBehav.getGmtToIst(date)
                            val start_date = view!!.findViewById(R.id.start_date) as TextView
                            var compitionTypeText = dateChange.split(" ")
                            start_date.text = compitionTypeText[0]
                            val time = view!!.findViewById(R.id.time) as TextView
                            // A limit of 2 keeps everything after the first space as the time. For
                            // example, "12-03-2019 10:30 AM" gives the date "12-03-2019" and the
                            // time "10:30 AM".
                            val parts = dateChange.split(" ".toRegex(), 2).toTypedArray()
                            time.text = parts[1]

                            val venueJson = jsonObject.getJSONObject("venue")
                            val venue = view!!.findViewById(R.id.venue) as TextView
                            venue.text = venueJson.getString("name")
                            val umpire = view!!.findViewById(R.id.umpire) as TextView
                            umpire.text = jsonObject.getString("umpires")
                            val match_refereee = view!!.findViewById(R.id.match_refereee) as TextView
                            match_refereee.text = jsonObject.getString("referee")
                            val teama = jsonObject.getJSONObject("teama")
                            val team1_name = view!!.findViewById(R.id.team1_name) as TextView
                            team1_name.text = teama.getString("name")
                            val teamb = jsonObject.getJSONObject("teamb")
                            val team2_name = view!!.findViewById(R.id.team2_name) as TextView
                            team2_name.text = teamb.getString("name")
                            progressBarLoader.visibility=View.GONE

                        }
                    }

                    // Errors are ignored, so the loader keeps spinning and the fields keep their
                    // layout defaults.
                    override fun onError(message: String) {
                    }

                }
            )

        }
    }

    /**
     * The pager calls this when the tab's visibility changes, possibly before the fragment is
     * attached or its view exists. loadInfo and the response listener each guard one of those
     * cases.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)


        Log.d("isVisibleToUser", "info set isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed+ "context="+ context)


            // hasLoadedOnce is set right after the call, before the response arrives, so a failed
            // request is never retried. It stays false when loadInfo skipped the request for want
            // of a context, so the next time the tab is shown it loads.
            if (isVisibleToUser && !hasLoadedOnce) {


                Log.d("isVisibleToUser", "info set isVisibleToUser=" + isVisibleToUser)

                loadInfo()

                hasLoadedOnce = context != null

                Log.d("isVisibleToUser", "info LoadedOnce")

        }








    }

    companion object {
        val PAGE_NUM: String = "PAGE_NUM"

        /**
         * The matchId stored here is what onCreate reads and loadInfo puts in the request URL.
         */
        fun newInstance(page: Int, matchId: String?): InfoFragment {

            val fragment = InfoFragment()

            // Supply the page number and match id as arguments
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)

            fragment.arguments = args

            return fragment
        }


    }
}
