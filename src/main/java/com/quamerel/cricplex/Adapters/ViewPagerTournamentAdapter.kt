/*
 * Feeds a ViewPager with one match card per ScheduleDetail. Each card shows the title and date,
 * the two countries, each side's score and overs, a status note and two flag images. The pager
 * calls instantiateItem to build a page and add it to the container, and the page view itself is
 * the key that isViewFromObject compares and destroyItem removes. A tap on a card goes to the
 * listener set through setOnItemClickListener. Because getItemPosition answers POSITION_NONE, any
 * data change rebuilds every page.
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
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class ViewPagerTournamentAdapter( val context: Context, val dataList: ArrayList<ScheduleDetail>): PagerAdapter() {

    /**
     * Receives the tapped item and its position; because it is lateinit, it must be assigned
     * through setOnItemClickListener before the first card is tapped.
     */
    lateinit  var listener:OnItemClickListener
    // LayoutInflater for instantiate view from a layout file.
    lateinit  var  inflater: LayoutInflater

    override fun getCount(): Int {
        return  dataList.size;
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the inflated root itself, so this is an identity
        // match, and the cast requires that root to be a RelativeLayout.
        return view == obj as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // get the context and LayoutInflater
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater
        // generate the view from the inflater and data
        val view  =  inflater.inflate(R.layout.layout_feature_matched_detail,container,false);

        val dataL = dataList.get(position)
        var txt:TextView?=null

        txt=view.findViewById<TextView>(R.id.date)
        if(txt!=null)
        // Shows the title, a comma, then the formatted date; only the text before the first space
        // of startDate is passed to getProperFormateDate, and startDate must not be null.
        txt.text=StringBuilder().append(dataL.title).append(",")
                .append(CommomBehav(context).
                getProperFormateDate(dataL.startDate!!.split(" ")[0])).toString()

        Log.d("country1","country1="+dataL.country1+"country2="+dataL.country2+"score="+dataL.scorefull1)

        var textView=view.findViewById<TextView>(R.id.country1)
        textView.text=dataL.country1

        textView=view.findViewById<TextView>(R.id.country2)
        textView.text=dataL.country2


        Log.d("scorefull1","scorefull1="+dataL.scorefull1+" scorefull2="+dataL.scorefull2)
        // score and overs are separated by the first space
        var list =dataL.scorefull1!!.split(" ",limit = 2)
        // For a score like "245/6 (48.2)", the limit of 2 gives "245/6" as the score and "(48.2)"
        // as the overs; a score with no space leaves the overs empty, and an empty score clears
        // both views.
        textView=view.findViewById<TextView>(R.id.score1)
        textView.text=if("".equals(dataL.scorefull1)) null else list[0]

        textView=view.findViewById<TextView>(R.id.over1)
        textView.text=if("".equals(dataL.scorefull1)) null else if(list.size>1) list[1] else null

        list =dataL.scorefull2!!.split(" ",limit = 2)
        textView=view.findViewById<TextView>(R.id.score2)
        textView.text=if("".equals(dataL.scorefull2)) null else list[0]

        textView=view.findViewById<TextView>(R.id.over2)
        textView.text = if("".equals(dataL.scorefull2)) null else if(list.size>1) list[1] else null

        var note=view.findViewById<TextView>(R.id.statusNote)
        // A live match gets the live icon; any other status colours the note dark red instead.
        if(dataL.homeStatus==context.getString(R.string.live)){
            var img=view.findViewById<ImageView>(R.id.homeStatus)
            img?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.live_icon))
        } else {
        note?.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
        }

        note?.text=dataL.statusNote

        if(this.context!=null){
            // An empty path makes Picasso throw, so an empty flag URL is skipped.
            if(dataL.flagUrl1!="") Picasso.with(this.context).load(dataL.flagUrl1).into(view.findViewById<ImageView>(R.id.flag_url1))
            if(dataL.flagUrl2!="") Picasso.with(this.context).load(dataL.flagUrl2).into(view.findViewById<ImageView>(R.id.flag_url2))
        }

        view.findViewById<RelativeLayout>(R.id.root_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d("LIVECheck","root_layout click")
                Log.d("LIVECheck","root_layout click"+dataL.homeStatus +" "+ context.getResources().getString(R.string.live))
                // dataL and position are captured when the page is built, so the click reports the
                // item this page was created for.
                listener.onClick(dataL,position)
            }
        })


        (container as ViewPager).addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as RelativeLayout)
    }

    fun  setOnItemClickListener(onItemClickListener: OnItemClickListener){
      this.listener=onItemClickListener
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE tells the ViewPager that every page is stale after notifyDataSetChanged,
        // so all pages are destroyed and rebuilt from dataList.
        return POSITION_NONE
    }
}
