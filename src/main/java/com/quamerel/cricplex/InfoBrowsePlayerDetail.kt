/*
 * Shows one player's profile as read-only text, built once in onCreateView from a BrowsePlayer
 * parcelable taken from the fragment arguments in onCreate. Each field is copied into its
 * TextView. An empty string shows as "-", the birth date is reformatted, and the role code becomes
 * a readable label.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Adapters.BrowseSeriesMonthListAdapter
import com.quamerel.cricplex.Models.BrowsePlayer

class InfoBrowsePlayerDetail : Fragment() {


    var matchId: String? = null
     /**
      * Set only from the "playerInfoDetail" parcelable in the arguments. onCreateView dereferences
      * it with !!, so that argument must be present before the view is built.
      */
     var playerInfoDetail: BrowsePlayer? = null
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: BrowseSeriesMonthListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is assigned and playerInfoDetail stays null.
        arguments?.let {
            playerInfoDetail = it.getParcelable("playerInfoDetail")

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_browse_player_info, container, false)



            val playerName=rootView.findViewById<TextView>(R.id.player_name)
            // Each field shows "-" only when its value is exactly the empty string; otherwise the
            // value is shown as given.
            playerName.text = if ("" == playerInfoDetail!!.playlerName) "-" else playerInfoDetail!!.playlerName


            val born=rootView.findViewById<TextView>(R.id.born)
            born.text = if ("" == playerInfoDetail!!.birthDate) "-" else {
                // A non-empty birth date is passed through CommomBehav, which is built from the
                // fragment's context, so the fragment must be attached here.
                CommomBehav(context).getProperFormateDate(playerInfoDetail!!.birthDate)
            }


            val country=rootView.findViewById<TextView>(R.id.country_name)
            country.text = if ("" == playerInfoDetail!!.countryName) "-" else playerInfoDetail!!.countryName


            val role=rootView.findViewById<TextView>(R.id.role)

        var roleText=""
        // Maps the role code to a label, so "wkbat" becomes "WK & Batsman". Any unlisted code,
        // including the empty string, gives an empty label rather than "-".
        roleText=if (playerInfoDetail!!.playinRole == "bat") {
            "Batsman"
        } else if (playerInfoDetail!!.playinRole == "bowl") {
            "Bowler"
        } else if (playerInfoDetail!!.playinRole == "all") {
            "Allrounder"
        } else if (playerInfoDetail!!.playinRole == "wkbat") {
            "WK & Batsman"
        } else if (playerInfoDetail!!.playinRole == "wk") {
            "WicketKeeper"
        } else{
            ""
        }

            role.text = roleText


            val playerRating=rootView.findViewById<TextView>(R.id.player_rating)
            playerRating.text = if ("" == playerInfoDetail!!.playerRating) "-" else playerInfoDetail!!.playerRating


            val battingStyle=rootView.findViewById<TextView>(R.id.batting_style)
            battingStyle.text = if ("" == playerInfoDetail!!.battingStyle) "-" else playerInfoDetail!!.battingStyle


            val bowlingStyle=rootView.findViewById<TextView>(R.id.bowling_style)
            bowlingStyle.text = if ("" == playerInfoDetail!!.bowlingStyle) "-" else playerInfoDetail!!.bowlingStyle



        return rootView
    }
    companion object {
        val PAGE_NUM: String = "PAGE_NUM"

        /**
         * Puts only the page number under PAGE_NUM. The "playerInfoDetail" parcelable read in
         * onCreate has to be added to the arguments separately.
         */
        fun newInstance(page: Int): InfoBrowsePlayerDetail {

            val fragment = InfoBrowsePlayerDetail()

            // Supply the page number as an argument
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args

            return fragment
        }


    }
}
