/*
 * Supplies ViewPager pages for a list of ScheduleDetail entries. Each page is inflated from the
 * feature-match layout and shows a date text. Tapping it hands the entry to the HomeFragment's
 * openLiveScoreCard. Pages are added to and removed from the container directly, and returning
 * POSITION_NONE makes the pager rebuild every page whenever the data set is reported changed.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quamerel.cricplex.HomeFragment
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R

import java.util.ArrayList

class CustomViewPagerAdapter(val context: Context, val dataList:ArrayList<ScheduleDetail>, val homeFragment: HomeFragment): PagerAdapter() {

    internal lateinit var inflater: LayoutInflater

    override fun getCount(): Int {
        return dataList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key is the inflated root view itself, so identity with the returned view
        // decides the match, and the cast requires that root to be a LinearLayout.
        return view == `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_feature_matched_detail, container, false)

        val dataL = dataList[position]

        val date: TextView? = view?.findViewById<TextView>(R.id.date)
        // Only the text before the first space of startDate is shown; a value with no space is
        // shown whole.
        date?.text = dataL.startDate.split(" ")[0]

        val mainLayout = view.findViewById<RelativeLayout>(R.id.root_layout)
        mainLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Log.d("LIVECheck",  "root_layout click")
                Log.d("LIVECheck",  "root_layout click"+dataL.homeStatus+" "+context.resources.getString(R.string.live))
                homeFragment.openLiveScoreCard(dataL)

            }
        })

        (container as ViewPager).addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as LinearLayout)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
