/*
 * Shows one player's batting and fielding figures as a grid, with one row per statistic and one
 * column per format: Test, ODI, T20 and T20I. The fragment pulls four BrowsePlayer records out of
 * its arguments Bundle in onCreate. onCreateView then copies their string fields into fixed
 * TextViews of layout_batting_browse_player. Every cell follows the same rule: an empty string
 * becomes "-", and any other value is shown as it is. The four records are state shared by the two
 * callbacks, so they must be filled before the view is built.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricplex.Models.BrowsePlayer

/**
 * The four per-format records are public vars, so code holding an instance can also set them
 * directly, as long as it does so before onCreateView runs.
 */
class BattingBrowsePlayerDetail : Fragment(){
    var matchId: String? = null
    /**
     * Test-format record, read from the "testBatting" argument; it stays null when there are no
     * arguments or the key is missing.
     */
    var testInfoDetail: BrowsePlayer? = null
    /**
     * The ODI, T20 and T20I records follow the same pattern, using the keys "odiBatting",
     * "t20Batting" and "t20iBatting".
     */
    var odiInfoDetail: BrowsePlayer? = null
    var t20InfoDetail: BrowsePlayer? = null
    var t20InternationalInfoDetail: BrowsePlayer? = null

    /**
     * Runs before onCreateView in the fragment lifecycle, which is why the records are loaded here
     * rather than where they are displayed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all four records keep their null default, and the first !! in
        // onCreateView then throws.
        if(arguments != null){
            // Each key is looked up on its own, so one missing key leaves only that record null
            // while the others are still loaded.
            testInfoDetail = arguments!!.getParcelable("testBatting")
            odiInfoDetail = arguments!!.getParcelable("odiBatting")
            t20InfoDetail = arguments!!.getParcelable("t20Batting")
            t20InternationalInfoDetail = arguments!!.getParcelable("t20iBatting")
        }
    }

    /**
     * Precondition: all four records must be non-null, because every cell dereferences its record
     * with !!, and the first null one stops view creation at its first cell. Rows are filled in
     * this order: matches, innings, runs, catches, balls, highest, average, strike rate, not out,
     * fours, sixes, fifties, hundreds, stumpings. Within each row the columns go Test, ODI, T20,
     * T20I.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager adds the returned view to it itself.
        val view = inflater.inflate(R.layout.layout_batting_browse_player, container, false);

        //matches
        val testMatches: TextView = view.findViewById(R.id.test_matches)
        // "".equals(x) compares against the empty literal, so it is false both for null and for
        // any non-empty text. For example, matches "" shows "-" and "45" shows "45". A null value
        // skips the dash and is handed to setText as is.
        testMatches.setText(if("".equals(testInfoDetail!!.matches)) "-" else testInfoDetail!!.matches)

        val odiMatches: TextView = view.findViewById(R.id.odi_matches)
        odiMatches.setText(if("".equals(odiInfoDetail!!.matches)) "-" else odiInfoDetail!!.matches)

        val t20Matches: TextView = view.findViewById(R.id.t20_matches)
        t20Matches.setText(if("".equals(t20InfoDetail!!.matches)) "-" else t20InfoDetail!!.matches)

        // Writes the raw T20I match count to logcat at debug level before its cell is set; if the
        // T20I record is null, this !! throws just as the cell below would.
        Log.d("placeholder","t20InternationalInfoDetail="+t20InternationalInfoDetail!!.matches);
        val t20iMatches: TextView = view.findViewById(R.id.t20i_matches)
        t20iMatches.setText(if("".equals(t20InternationalInfoDetail!!.matches)) "-" else t20InternationalInfoDetail!!.matches)


        //innings
        val testInnings: TextView = view.findViewById(R.id.test_innings)
        testInnings.setText(if("".equals(testInfoDetail!!.innings)) "-" else testInfoDetail!!.innings)

        val odiInnings: TextView = view.findViewById(R.id.odi_innings)
        odiInnings.setText(if("".equals(odiInfoDetail!!.innings)) "-" else odiInfoDetail!!.innings)

        val t20Innings: TextView = view.findViewById(R.id.t20_innings)
        t20Innings.setText(if("".equals(t20InfoDetail!!.innings)) "-" else t20InfoDetail!!.innings)

        val t20iInnings: TextView = view.findViewById(R.id.t20i_innings)
        t20iInnings.setText(if("".equals(t20InternationalInfoDetail!!.innings)) "-" else t20InternationalInfoDetail!!.innings)

        //runs
        val testRuns: TextView = view.findViewById(R.id.test_runs)
        testRuns.setText(if("".equals(testInfoDetail!!.runs)) "-" else testInfoDetail!!.runs)

        val odiRuns: TextView = view.findViewById(R.id.odi_runs)
        odiRuns.setText(if("".equals(odiInfoDetail!!.runs)) "-" else odiInfoDetail!!.runs)

        val t20Runs: TextView = view.findViewById(R.id.t20_runs)
        t20Runs.setText(if("".equals(t20InfoDetail!!.runs)) "-" else t20InfoDetail!!.runs)

        val t20iRuns: TextView = view.findViewById(R.id.t20i_runs)
        t20iRuns.setText(if("".equals(t20InternationalInfoDetail!!.runs)) "-" else t20InternationalInfoDetail!!.runs)


        //catches
        val testCatches: TextView = view.findViewById(R.id.test_catches)
        // Catches and stumpings are fielding figures read from the same four records, so this grid
        // mixes batting and fielding rows.
        testCatches.setText(if("".equals(testInfoDetail!!.catches)) "-" else testInfoDetail!!.catches)

        val odiCatches: TextView = view.findViewById(R.id.odi_catches)
        odiCatches.setText(if("".equals(odiInfoDetail!!.catches)) "-" else odiInfoDetail!!.catches)

        val t20Catches: TextView = view.findViewById(R.id.t20_catches)
        t20Catches.setText(if("".equals(t20InfoDetail!!.catches)) "-" else t20InfoDetail!!.catches)

        val t20iCatches: TextView = view.findViewById(R.id.t20i_catches)
        t20iCatches.setText(if("".equals(t20InternationalInfoDetail!!.catches)) "-" else t20InternationalInfoDetail!!.catches)

        //balls
        val testBalls: TextView = view.findViewById(R.id.test_balls)
        testBalls.setText(if("".equals(testInfoDetail!!.balls)) "-" else testInfoDetail!!.balls)

        val odiBalls: TextView = view.findViewById(R.id.odi_balls)
        odiBalls.setText(if("".equals(odiInfoDetail!!.balls)) "-" else odiInfoDetail!!.balls)

        val t20Balls: TextView = view.findViewById(R.id.t20_balls)
        t20Balls.setText(if("".equals(t20InfoDetail!!.balls)) "-" else t20InfoDetail!!.balls)

        val t20iBalls: TextView = view.findViewById(R.id.t20i_balls)
        t20iBalls.setText(if("".equals(t20InternationalInfoDetail!!.balls)) "-" else t20InternationalInfoDetail!!.balls)

        //highest
        val testHighest: TextView = view.findViewById(R.id.test_highest)
        testHighest.setText(if("".equals(testInfoDetail!!.highest)) "-" else testInfoDetail!!.highest)

        val odiHighest: TextView = view.findViewById(R.id.odi_highest)
        odiHighest.setText(if("".equals(odiInfoDetail!!.highest)) "-" else odiInfoDetail!!.highest)

        val t20Highest: TextView = view.findViewById(R.id.t20_highest)
        t20Highest.setText(if("".equals(t20InfoDetail!!.highest)) "-" else t20InfoDetail!!.highest)

        val t20iHighest: TextView = view.findViewById(R.id.t20i_highest)
        t20iHighest.setText(if("".equals(t20InternationalInfoDetail!!.highest)) "-" else t20InternationalInfoDetail!!.highest)

        //average
        val testAverage: TextView = view.findViewById(R.id.test_average)
        // Average and strike rate are stored as strings and shown unchanged, with no parsing or
        // rounding here; "52.31" appears as "52.31", and only "" turns into "-".
        testAverage.setText(if("".equals(testInfoDetail!!.average)) "-" else testInfoDetail!!.average)

        val odiAverage: TextView = view.findViewById(R.id.odi_average)
        odiAverage.setText(if("".equals(odiInfoDetail!!.average)) "-" else odiInfoDetail!!.average)

        val t20Average: TextView = view.findViewById(R.id.t20_average)
        t20Average.setText(if("".equals(t20InfoDetail!!.average)) "-" else t20InfoDetail!!.average)

        val t20iAverage: TextView = view.findViewById(R.id.t20i_average)
        t20iAverage.setText(if("".equals(t20InternationalInfoDetail!!.average)) "-" else t20InternationalInfoDetail!!.average)

        //strike_rate
        val testStrikeRate: TextView = view.findViewById(R.id.test_strike_rate)
        testStrikeRate.setText(if("".equals(testInfoDetail!!.strikeRate)) "-" else testInfoDetail!!.strikeRate)

        val odiStrikeRate: TextView = view.findViewById(R.id.odi_strike_rate)
        odiStrikeRate.setText(if("".equals(odiInfoDetail!!.strikeRate)) "-" else odiInfoDetail!!.strikeRate)

        val t20StrikeRate: TextView = view.findViewById(R.id.t20_strike_rate)
        t20StrikeRate.setText(if("".equals(t20InfoDetail!!.strikeRate)) "-" else t20InfoDetail!!.strikeRate)

        val t20iStrikeRate: TextView = view.findViewById(R.id.t20i_strike_rate)
        t20iStrikeRate.setText(if("".equals(t20InternationalInfoDetail!!.strikeRate)) "-" else t20InternationalInfoDetail!!.strikeRate)

        //not_out
        val testNotOut: TextView = view.findViewById(R.id.test_not_out)
        testNotOut.setText(if("".equals(testInfoDetail!!.notOut)) "-" else testInfoDetail!!.notOut)

        val odiNotOut: TextView = view.findViewById(R.id.odi_not_out)
        odiNotOut.setText(if("".equals(odiInfoDetail!!.notOut)) "-" else odiInfoDetail!!.notOut)

        val t20NotOut: TextView = view.findViewById(R.id.t20_not_out)
        t20NotOut.setText(if("".equals(t20InfoDetail!!.notOut)) "-" else t20InfoDetail!!.notOut)

        val t20iNotOut: TextView = view.findViewById(R.id.t20i_not_out)
        t20iNotOut.setText(if("".equals(t20InternationalInfoDetail!!.notOut)) "-" else t20InternationalInfoDetail!!.notOut)

        //4's
        val test4s: TextView = view.findViewById(R.id.test_fours)
        // The fours row reads the run4 field into the *_fours views, and the sixes row below pairs
        // run6 with the *_sixes views.
        test4s.setText(if("".equals(testInfoDetail!!.run4)) "-" else testInfoDetail!!.run4)

        val odi4s: TextView = view.findViewById(R.id.odi_fours)
        odi4s.setText(if("".equals(odiInfoDetail!!.run4)) "-" else odiInfoDetail!!.run4)

        val t20_4s: TextView = view.findViewById(R.id.t20_fours)
        t20_4s.setText(if("".equals(t20InfoDetail!!.run4)) "-" else t20InfoDetail!!.run4)

        val t20i4s: TextView = view.findViewById(R.id.t20i_fours)
        t20i4s.setText(if("".equals(t20InternationalInfoDetail!!.run4)) "-" else t20InternationalInfoDetail!!.run4)

        //6's
        val test6s: TextView = view.findViewById(R.id.test_sixes)
        test6s.setText(if("".equals(testInfoDetail!!.run6)) "-" else testInfoDetail!!.run6)

        val odi6s: TextView = view.findViewById(R.id.odi_sixes)
        odi6s.setText(if("".equals(odiInfoDetail!!.run6)) "-" else odiInfoDetail!!.run6)

        val t20_6s: TextView = view.findViewById(R.id.t20_sixes)
        t20_6s.setText(if("".equals(t20InfoDetail!!.run6)) "-" else t20InfoDetail!!.run6)

        val t20i6s: TextView = view.findViewById(R.id.t20i_sixes)
        t20i6s.setText(if("".equals(t20InternationalInfoDetail!!.run6)) "-" else t20InternationalInfoDetail!!.run6)

        //50's
        val test50s: TextView = view.findViewById(R.id.test_run50)
        // Fifties and hundreds come from run50 and run100 and go to views whose ids carry the same
        // run50 or run100 suffix.
        test50s.setText(if("".equals(testInfoDetail!!.run50)) "-" else testInfoDetail!!.run50)

        val odi50s: TextView = view.findViewById(R.id.odi_run50)
        odi50s.setText(if("".equals(odiInfoDetail!!.run50)) "-" else odiInfoDetail!!.run50)

        val t20_50s: TextView = view.findViewById(R.id.t20_run50)
        t20_50s.setText(if("".equals(t20InfoDetail!!.run50)) "-" else t20InfoDetail!!.run50)

        val t20i50s: TextView = view.findViewById(R.id.t20i_run50)
        t20i50s.setText(if("".equals(t20InternationalInfoDetail!!.run50)) "-" else t20InternationalInfoDetail!!.run50)

        //100's
        val test100s: TextView = view.findViewById(R.id.test_run100)
        test100s.setText(if("".equals(testInfoDetail!!.run100)) "-" else testInfoDetail!!.run100)

        val odi100s: TextView = view.findViewById(R.id.odi_run100)
        odi100s.setText(if("".equals(odiInfoDetail!!.run100)) "-" else odiInfoDetail!!.run100)

        val t20_100s: TextView = view.findViewById(R.id.t20_run100)
        t20_100s.setText(if("".equals(t20InfoDetail!!.run100)) "-" else t20InfoDetail!!.run100)

        val t20i100s: TextView = view.findViewById(R.id.t20i_run100)
        t20i100s.setText(if("".equals(t20InternationalInfoDetail!!.run100)) "-" else t20InternationalInfoDetail!!.run100)

        //Stumpings
        val testStumping: TextView = view.findViewById(R.id.test_stumping)
        // Each cell depends only on its own record and field, so rows are independent of one
        // another. Every id must exist in layout_batting_browse_player, or findViewById returns
        // null and the non-null TextView declaration fails.
        testStumping.setText(if("".equals(testInfoDetail!!.stumpings)) "-" else testInfoDetail!!.stumpings)

        val odiStumping: TextView = view.findViewById(R.id.odi_stumping)
        odiStumping.setText(if("".equals(odiInfoDetail!!.stumpings)) "-" else odiInfoDetail!!.stumpings)

        val t20Stumping: TextView = view.findViewById(R.id.t20_stumping)
        t20Stumping.setText(if("".equals(t20InfoDetail!!.stumpings)) "-" else t20InfoDetail!!.stumpings)

        val t20iStumping: TextView = view.findViewById(R.id.t20i_stumping)
        t20iStumping.setText(if("".equals(t20InternationalInfoDetail!!.stumpings)) "-" else t20InternationalInfoDetail!!.stumpings)


        // Nothing from the view is kept in fields, so each call to onCreateView rebuilds every
        // cell from the four records.
        return view
    }

    /**
     * Factory that passes values through the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    companion object {
        val PAGE_NUM:String = "PAGE_NUM"
        /**
         * Stores only the page number under PAGE_NUM, and this class's code never reads that key.
         * The four batting records still have to reach the arguments or the fields by some other
         * route before onCreateView runs.
         */
        fun newInstance(page : Int) : BattingBrowsePlayerDetail {
            val fragment = BattingBrowsePlayerDetail()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            // Arguments set before the fragment is attached are what onCreate reads later,
            // including after the fragment is recreated.
            fragment.arguments = args
            return fragment
        }
    }
}
