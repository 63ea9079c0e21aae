/*
 * Shows one player's bowling figures for four formats side by side: test, ODI, T20 and T20
 * international. Four BrowsePlayer records arrive as parcelables in the fragment arguments.
 * onCreate copies them into fields, and onCreateView, which the fragment lifecycle calls after
 * onCreate, writes thirteen string statistics from each record into matching TextViews, fifty-two
 * in all. Every cell follows the same rule: an empty value is shown as a dash. The companion
 * factory builds arguments holding only a page number, so the four records have to be in the
 * arguments by the time onCreate runs.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricplex.Models.BrowsePlayer

/**
 * Keeps no view references between calls. Each onCreateView builds a fresh view tree and fills it
 * from the four record fields.
 */
class BowlingBrowsePlayerDetail : Fragment() {
    /**
     * There is one record per format, and each stays null until onCreate finds it in the
     * arguments. onCreateView dereferences all four with !!, so any record still null at that
     * point throws a NullPointerException before a view is returned.
     */
    var testInfoDetail: BrowsePlayer? = null
    var odiInfoDetail: BrowsePlayer? = null
    var t20InfoDetail: BrowsePlayer? = null
    var t20InternationalInfoDetail: BrowsePlayer? = null

    var matchId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the four fields stay null, and onCreateView later fails at its first
        // !!. A key missing from a non-null bundle also leaves its field null, because
        // getParcelable returns null for an absent key.
        if (arguments != null) {
            testInfoDetail = arguments!!.getParcelable("testBowling")
            odiInfoDetail = arguments!!.getParcelable("odiBowling")
            t20InfoDetail = arguments!!.getParcelable("t20Bowling")
            t20InternationalInfoDetail = arguments!!.getParcelable("t20IBowling")
        }
    }

    /**
     * Fills the grid one statistic at a time, writing each statistic for test, ODI, T20 and T20
     * international in that order. Adding a statistic therefore means four more lookups against
     * ids that must exist in this layout. findViewById returns null for an id the layout lacks,
     * and the following text assignment then throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is still passed so that the root's layout parameters are
        // resolved against it.
        val view = inflater.inflate(R.layout.layout_bowling_browse_player, container, false)


        val testMatches = view.findViewById<TextView>(R.id.test_matches)
        // Only a value exactly equal to the empty string becomes a dash. A matches value of ""
        // shows "-", "12" shows "12", and " " shows a blank space because it is not equal to "".
        // With the literal on the left, a null value is simply unequal rather than dereferenced.
        testMatches.text = if ("" == testInfoDetail!!.matches) "-" else testInfoDetail!!.matches

        val odiMatches = view.findViewById<TextView>(R.id.odi_matches)
        odiMatches.text = if ("" == odiInfoDetail!!.matches) "-" else odiInfoDetail!!.matches

        val t20Matches = view.findViewById<TextView>(R.id.t20_matches)
        t20Matches.text = if ("" == t20InfoDetail!!.matches) "-" else t20InfoDetail!!.matches

        val t20iMatches = view.findViewById<TextView>(R.id.t20i_matches)
        t20iMatches.text = if ("" == t20InternationalInfoDetail!!.matches) "-" else t20InternationalInfoDetail!!.matches

        val testInnings = view.findViewById<TextView>(R.id.test_innings)
        testInnings.text = if ("" == testInfoDetail!!.innings) "-" else testInfoDetail!!.innings

        val odiInnings = view.findViewById<TextView>(R.id.odi_innings)
        odiInnings.text = if ("" == odiInfoDetail!!.innings) "-" else odiInfoDetail!!.innings

        val t20Innings = view.findViewById<TextView>(R.id.t20_innings)
        t20Innings.text = if ("" == t20InfoDetail!!.innings) "-" else t20InfoDetail!!.innings

        val t20iInnings = view.findViewById<TextView>(R.id.t20i_innings)
        t20iInnings.text = if ("" == t20InternationalInfoDetail!!.innings) "-" else t20InternationalInfoDetail!!.innings

        val testBalls = view.findViewById<TextView>(R.id.test_balls)
        testBalls.text = if ("" == testInfoDetail!!.balls) "-" else testInfoDetail!!.balls

        val odiBalls = view.findViewById<TextView>(R.id.odi_balls)
        odiBalls.text = if ("" == odiInfoDetail!!.balls) "-" else odiInfoDetail!!.balls

        val t20Balls = view.findViewById<TextView>(R.id.t20_balls)
        t20Balls.text = if ("" == t20InfoDetail!!.balls) "-" else t20InfoDetail!!.balls

        val t20iBalls = view.findViewById<TextView>(R.id.t20i_balls)
        t20iBalls.text = if ("" == t20InternationalInfoDetail!!.balls) "-" else t20InternationalInfoDetail!!.balls

        val testRuns = view.findViewById<TextView>(R.id.test_runs)
        testRuns.text = if ("" == testInfoDetail!!.runs) "-" else testInfoDetail!!.runs

        val odiRuns = view.findViewById<TextView>(R.id.odi_runs)
        odiRuns.text = if ("" == odiInfoDetail!!.runs) "-" else odiInfoDetail!!.runs

        val t20Runs = view.findViewById<TextView>(R.id.t20_runs)
        t20Runs.text = if ("" == t20InfoDetail!!.runs) "-" else t20InfoDetail!!.runs

        val t20iRuns = view.findViewById<TextView>(R.id.t20i_runs)
        t20iRuns.text = if ("" == t20InternationalInfoDetail!!.runs) "-" else t20InternationalInfoDetail!!.runs

        // Overs are copied as text with no parsing, so a value such as "10.3" is displayed exactly
        // as stored.
        val testOvers = view.findViewById<TextView>(R.id.test_overs)
        testOvers.text = if ("" == testInfoDetail!!.overs) "-" else testInfoDetail!!.overs

        val odiOvers = view.findViewById<TextView>(R.id.odi_overs)
        odiOvers.text = if ("" == odiInfoDetail!!.overs) "-" else odiInfoDetail!!.overs

        val t20Overs = view.findViewById<TextView>(R.id.t20_overs)
        t20Overs.text = if ("" == t20InfoDetail!!.overs) "-" else t20InfoDetail!!.overs

        val t20iOvers = view.findViewById<TextView>(R.id.t20i_overs)
        t20iOvers.text = if ("" == t20InternationalInfoDetail!!.overs) "-" else t20InternationalInfoDetail!!.overs

        val testWickets = view.findViewById<TextView>(R.id.test_wickets)
        testWickets.text = if ("" == testInfoDetail!!.wickets) "-" else testInfoDetail!!.wickets

        val odiWickets = view.findViewById<TextView>(R.id.odi_wickets)
        odiWickets.text = if ("" == odiInfoDetail!!.wickets) "-" else odiInfoDetail!!.wickets

        val t20Wickets = view.findViewById<TextView>(R.id.t20_wickets)
        t20Wickets.text = if ("" == t20InfoDetail!!.wickets) "-" else t20InfoDetail!!.wickets

        val t20iWickets = view.findViewById<TextView>(R.id.t20i_wickets)
        t20iWickets.text = if ("" == t20InternationalInfoDetail!!.wickets) "-" else t20InternationalInfoDetail!!.wickets

        // Averages, strike rates and economy figures are shown as the stored strings. Nothing here
        // computes them from the runs, balls or wickets columns.
        val testAverage = view.findViewById<TextView>(R.id.test_average)
        testAverage.text = if ("" == testInfoDetail!!.average) "-" else testInfoDetail!!.average

        val odiAverage = view.findViewById<TextView>(R.id.odi_average)
        odiAverage.text = if ("" == odiInfoDetail!!.average) "-" else odiInfoDetail!!.average

        val t20Average = view.findViewById<TextView>(R.id.t20_average)
        t20Average.text = if ("" == t20InfoDetail!!.average) "-" else t20InfoDetail!!.average

        val t20iAverage = view.findViewById<TextView>(R.id.t20i_average)
        t20iAverage.text = if ("" == t20InternationalInfoDetail!!.average) "-" else t20InternationalInfoDetail!!.average

        val testStrikeRate = view.findViewById<TextView>(R.id.test_strike_rate)
        testStrikeRate.text = if ("" == testInfoDetail!!.strikeRate) "-" else testInfoDetail!!.strikeRate

        val odiStrikeRate = view.findViewById<TextView>(R.id.odi_strike_rate)
        odiStrikeRate.text = if ("" == odiInfoDetail!!.strikeRate) "-" else odiInfoDetail!!.strikeRate

        val t20StrikeRate = view.findViewById<TextView>(R.id.t20_strike_rate)
        t20StrikeRate.text = if ("" == t20InfoDetail!!.strikeRate) "-" else t20InfoDetail!!.strikeRate

        val t20iStrikeRate = view.findViewById<TextView>(R.id.t20i_strike_rate)
        t20iStrikeRate.text = if ("" == t20InternationalInfoDetail!!.strikeRate) "-" else t20InternationalInfoDetail!!.strikeRate

        val testEcon = view.findViewById<TextView>(R.id.test_econ)
        testEcon.text = if ("" == testInfoDetail!!.econ) "-" else testInfoDetail!!.econ

        val odiEcon = view.findViewById<TextView>(R.id.odi_econ)
        odiEcon.text = if ("" == odiInfoDetail!!.econ) "-" else odiInfoDetail!!.econ

        val t20Econ = view.findViewById<TextView>(R.id.t20_econ)
        t20Econ.text = if ("" == t20InfoDetail!!.econ) "-" else t20InfoDetail!!.econ

        val t20iEcon = view.findViewById<TextView>(R.id.t20i_econ)
        t20iEcon.text = if ("" == t20InternationalInfoDetail!!.econ) "-" else t20InternationalInfoDetail!!.econ

        // Best figures are free text such as "5/20". They pass through unchanged, and only the
        // empty string is replaced by a dash.
        val testBestInning = view.findViewById<TextView>(R.id.test_best_inning)
        testBestInning.text = if ("" == testInfoDetail!!.bestInning) "-" else testInfoDetail!!.bestInning

        val odiBestInning = view.findViewById<TextView>(R.id.odi_best_inning)
        odiBestInning.text = if ("" == odiInfoDetail!!.bestInning) "-" else odiInfoDetail!!.bestInning

        val t20BestInning = view.findViewById<TextView>(R.id.t20_best_inning)
        t20BestInning.text = if ("" == t20InfoDetail!!.bestInning) "-" else t20InfoDetail!!.bestInning

        val t20iBestInning = view.findViewById<TextView>(R.id.t20i_best_inning)
        t20iBestInning.text = if ("" == t20InternationalInfoDetail!!.bestInning) "-" else t20InternationalInfoDetail!!.bestInning

        val testBestMatch = view.findViewById<TextView>(R.id.test_best_match)
        testBestMatch.text = if ("" == testInfoDetail!!.bestMatch) "-" else testInfoDetail!!.bestMatch

        val odiBestMatch = view.findViewById<TextView>(R.id.odi_best_match)
        odiBestMatch.text = if ("" == odiInfoDetail!!.bestMatch) "-" else odiInfoDetail!!.bestMatch

        val t20BestMatch = view.findViewById<TextView>(R.id.t20_best_match)
        t20BestMatch.text = if ("" == t20InfoDetail!!.bestMatch) "-" else t20InfoDetail!!.bestMatch

        val t20iBestMatch = view.findViewById<TextView>(R.id.t20i_best_match)
        t20iBestMatch.text = if ("" == t20InternationalInfoDetail!!.bestMatch) "-" else t20InternationalInfoDetail!!.bestMatch

        // The wicket4i and wicket5i rows close the grid. They use the same field names as
        // BrowsePlayer and the same id pattern as every row above.
        val testWicket4i = view.findViewById<TextView>(R.id.test_wicket4i)
        testWicket4i.text = if ("" == testInfoDetail!!.wicket4i) "-" else testInfoDetail!!.wicket4i

        val odiWicket4i = view.findViewById<TextView>(R.id.odi_wicket4i)
        odiWicket4i.text = if ("" == odiInfoDetail!!.wicket4i) "-" else odiInfoDetail!!.wicket4i

        val t20Wicket4i = view.findViewById<TextView>(R.id.t20_wicket4i)
        t20Wicket4i.text = if ("" == t20InfoDetail!!.wicket4i) "-" else t20InfoDetail!!.wicket4i

        val t20iWicket4i = view.findViewById<TextView>(R.id.t20i_wicket4i)
        t20iWicket4i.text = if ("" == t20InternationalInfoDetail!!.wicket4i) "-" else t20InternationalInfoDetail!!.wicket4i

        val testWicket5i = view.findViewById<TextView>(R.id.test_wicket5i)
        testWicket5i.text = if ("" == testInfoDetail!!.wicket5i) "-" else testInfoDetail!!.wicket5i

        val odiWicket5i = view.findViewById<TextView>(R.id.odi_wicket5i)
        odiWicket5i.text = if ("" == odiInfoDetail!!.wicket5i) "-" else odiInfoDetail!!.wicket5i

        val t20Wicket5i = view.findViewById<TextView>(R.id.t20_wicket5i)
        t20Wicket5i.text = if ("" == t20InfoDetail!!.wicket5i) "-" else t20InfoDetail!!.wicket5i

        val t20iWicket5i = view.findViewById<TextView>(R.id.t20i_wicket5i)
        t20iWicket5i.text = if ("" == t20InternationalInfoDetail!!.wicket5i) "-" else t20InternationalInfoDetail!!.wicket5i


        // All fifty-two cells have been written by the time the view is returned, so no later
        // lifecycle step needs to fill them.
        return view
    }

    companion object {
        /**
         * Argument key under which newInstance stores the page index.
         */
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Passes its input through the arguments bundle rather than constructor parameters,
         * because the framework recreates fragments with the no-argument constructor and restores
         * their arguments. The bundle built here holds only PAGE_NUM. The four bowling records
         * must be added to fragment.arguments before the fragment reaches onCreate, otherwise
         * onCreateView throws.
         */
        fun newInstance(page: Int): BowlingBrowsePlayerDetail {
            val fragment = BowlingBrowsePlayerDetail()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }
}
