/*
 * Builds the feature-match carousel pages, one per ScheduleDetail, for a ViewPager.
 * instantiateItem inflates a RelativeLayout-rooted page, fills date, teams, split scores, live
 * state, status and flags, wires the tap to homeFragment.openLiveScoreCard, and adds the page to
 * the container. destroyItem removes that same view. isViewFromObject and destroyItem both cast
 * the page to RelativeLayout, so the layout root must stay a RelativeLayout. getItemPosition
 * returns POSITION_NONE, so a data change rebuilds every page instead of keeping stale ones.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quamerel.cricplex.CommomBehav
import com.quamerel.cricplex.HomeFragment
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

@Suppress("DEPRECATION")
class ViewPagerAdapter(
    val context: Context,
    val dataList: ArrayList<ScheduleDetail>,
    val homeFragment: HomeFragment
) :
    PagerAdapter() {

    /**
     * Reassigned on every instantiateItem call from the context's layout inflater service.
     */
    internal lateinit var inflater: LayoutInflater

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * The page view itself serves as the page key that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.layout_feature_matched_detail, container, false)
        val dataL = dataList[position]

        if (view != null) {
            val date = view.findViewById<TextView>(R.id.date)

            if (date != null) {
                // Shows the title, a comma, then the formatted date part of startDate, for example
                // "Final,<formatted 2019-05-30>" from a startDate of "2019-05-30 10:30:00".
                date!!.text =
                    dataL.title + "," + CommomBehav(context).getProperFormateDate(
                        dataL.startDate!!.split(" ")[0]
                    )
            }

        }
        Log.d(
            "country1",
            "country1=" + dataL.country1 + "country2=" + dataL.country2 + "score=" + dataL.scorefull1
        )
        val country1 = view.findViewById<TextView>(R.id.country1)
        country1!!.text = dataL.country1
        val country2 = view.findViewById<TextView>(R.id.country2)
        country2!!.text = dataL.country2
        Log.d("scorefull1", "scorefull1=" + dataL.scorefull1 + " scorefull2=" + dataL.scorefull2)
        // Splits at the first space only, with a limit of 2. For example, "245/6 50.0 ov" becomes
        // ["245/6", "50.0 ov"], so the runs go to score1 and the rest goes to over1.
        val scorefullArray = dataL.scorefull1!!.split(" ".toRegex(), 2)
        val score1 = view.findViewById<TextView>(R.id.score1)
        score1!!.text =
            if ("".equals(dataL.scorefull1)) null else scorefullArray[0]
        val over1 = view.findViewById<TextView>(R.id.over1)
        over1!!.text =
            if ("".equals(dataL.scorefull1)) null else if (scorefullArray.size > 1) scorefullArray[1] else null
        val score2 = view.findViewById<TextView>(R.id.score2)
        // Team two's score follows the same rule as team one, but re-splits scorefull2 inline for
        // each value it needs.
        score2!!.text =
            if ("".equals(dataL.scorefull2)) null else dataL.scorefull2!!.split(" ".toRegex(), 2)[0]
        val over2 = view.findViewById<TextView>(R.id.over2)
        over2!!.text =
            if ("".equals(dataL.scorefull2)) null else if (dataL.scorefull2!!.split(" ".toRegex(), 2).size > 1) dataL.scorefull2!!.split(
                " ".toRegex(),
                2
            )[1] else null
        // A homeStatus equal to the localized "live" string shows the live icon. Any other status
        // turns the status note dark red instead.
        if (dataL.homeStatus.equals(context.getString(R.string.live))) {
            val homeStatus = view.findViewById<ImageView>(R.id.homeStatus)
            if (homeStatus != null) {
                homeStatus.setImageDrawable(context.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.live_icon
                    )
                })
            }

        } else {
            val statusNotew = view.findViewById<TextView>(R.id.statusNote)
            if (statusNotew != null) {
                statusNotew.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            }

        }
        // The status text is set in both branches, after the colour choice above.
        val statusNote = view.findViewById<TextView>(R.id.statusNote)
        if (statusNote != null) {
            statusNote!!.text = dataL.statusNote
        }
        if (context != null) {
            // A flag is loaded only when its URL is non-null, non-empty and not the literal text
            // "null". Otherwise the ImageView keeps its layout default.
            if (dataL.flagUrl1 != null && !dataL.flagUrl1.equals("") && !dataL.flagUrl1.equals("null")) {
                Picasso.with(context).load(dataL.flagUrl1).into(view.findViewById<ImageView>(R.id.flag_url1))

            }
            if (dataL.flagUrl2 != null && !dataL.flagUrl2.equals("") && !dataL.flagUrl2.equals("null")) {
                Picasso.with(context).load(dataL.flagUrl2).into(view.findViewById<ImageView>(R.id.flag_url2))

            }
        }

        // A tap anywhere on the page opens the live score card for the match this page was built
        // from.
        view.findViewById<RelativeLayout>(R.id.root_layout).setOnClickListener {
            Log.d("LIVECheck", "root_layout click")
            Log.d("LIVECheck", "root_layout click" + dataL.homeStatus + " " + context.resources.getString(R.string.live))
            homeFragment.openLiveScoreCard(dataL)

        }
        (container as ViewPager).addView(view)

        return view
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as RelativeLayout)
    }

    override fun getItemPosition(`object`: Any): Int {
        // recreate all pages when the data set changes
        return PagerAdapter.POSITION_NONE
    }

}
