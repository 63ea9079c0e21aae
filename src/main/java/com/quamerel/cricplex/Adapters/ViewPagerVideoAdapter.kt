/*
 * Feeds a ViewPager with one thumbnail page per FeaturedVideoDetail, loading each thumbnail
 * through Picasso into an inflated layout. Each page view is added to the container and returned
 * as its own key, which isViewFromObject matches and destroyItem removes. A tap on a page hands
 * its item and position to the listener from setOnItemClickListener, which must be set before any
 * page is tapped.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.FeaturedVideoDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class ViewPagerVideoAdapter( val context: Context, val dataList: ArrayList<FeaturedVideoDetail>): PagerAdapter() {
    // LayoutInflater for instantiate view from a layout file.
    lateinit  var  inflater: LayoutInflater
    lateinit  var listener:OnItemClickListener
    /**
     * With no getItemPosition override, pages that are already built stay in place after
     * notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return  dataList.size;
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // generate the view from the inflater and data
        val view  =  inflater.inflate(R.layout.layout_feature_video_matched_detail,container,false);

        val img=view.findViewById<View>(R.id.thumb_image) as ImageView
        if(context!=null){
            Picasso.with(context).load(dataList.get(position).thumbnail).into(img);
        }
        view.findViewById<RelativeLayout>(R.id.root_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d("LIVECheck","root_layout click")

               // The item is looked up in dataList at click time, using the position captured when
               // the page was built.
               listener.onClick(dataList.get(position),position);
            }
        })
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as RelativeLayout)
    }

    fun  setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.listener=onItemClickListener
    }
}
