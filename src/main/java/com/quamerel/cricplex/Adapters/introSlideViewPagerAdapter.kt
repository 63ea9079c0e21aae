/*
 * Feeds an intro ViewPager with one page per drawable resource ID in myImageArray, reusing the
 * splash layout and setting its logo image to that slide's drawable. The inflated view is added to
 * the pager and returned as its own key, which isViewFromObject matches and destroyItem removes.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.quamerel.cricplex.R

class introSlideViewPagerAdapter(val context: Context,val myImageArray: IntArray): PagerAdapter() {

    // LayoutInflater for instantiate view from a layout file.
    lateinit var inflater: LayoutInflater

    override fun getCount(): Int {
        return myImageArray.size;
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // get the context and LayoutInflater
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater
        // generate the view from the inflater and data
        val view  =  inflater.inflate(R.layout.activity_splash,container,false);
       // myImageArray[position] is a drawable resource ID, shown in the layout's logo ImageView.
       view.findViewById<ImageView>(R.id.imgLogo).setImageResource(myImageArray[position])
        (container as ViewPager).addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as RelativeLayout)
    }

    override fun getItemPosition(`object`:Any):Int
    {
        // Returning POSITION_NONE makes the pager rebuild every slide whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE
    }

}
