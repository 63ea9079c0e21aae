/*
 * Shows each BrowseSeriesDetail as a match card on a grey background. The card holds the start
 * date and time, subtitle, location, both sides' short names, scores and logos, and the status
 * note. A tap on the card calls the OnItemClickListener given to setOnItemClickListener with the
 * item and its position. The adapter needs a non-null context to create rows. The listener must be
 * set before any row is tapped.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.CommomBehav
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class BrowseSeriesInnerDetailListAdapter(var context: Context?,
                                         var list: ArrayList<BrowseSeriesDetail>)
    : RecyclerView.Adapter<BrowseSeriesInnerDetailListAdapter.BindingHolder>(){

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view){
        val startDate = view.findViewById<TextView>(R.id.start_date)
        val matchTime = view.findViewById<TextView>(R.id.matchTime)
        val subtitle = view.findViewById<TextView>(R.id.subtitle)
        val location = view.findViewById<TextView>(R.id.location)

        val logo1 = view.findViewById<ImageView>(R.id.flag_url1)
        val countryName1 = view.findViewById<TextView>(R.id.country_sort_name1)
        val scoreFull1 = view.findViewById<TextView>(R.id.scorefull1)

        val logo2 = view.findViewById<ImageView>(R.id.flag_url2)
        val countryName2 = view.findViewById<TextView>(R.id.country_sort_name2)
        val scoreFull2 = view.findViewById<TextView>(R.id.scorefull2)

        val statusNote = view.findViewById<TextView>(R.id.status_note)

        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_series_inner_detail, parent, false)
        // context!! throws a NullPointerException here if the adapter was built with a null
        // context.
        view.setBackgroundColor(ContextCompat.getColor(context!!,R.color.homePageGrey))
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {

        val data = list[position]
        Log.d("InternationalBrowse", "match id="+data.matchId+list.size+ "data.startDate="+ data.startDate + " data.endDate="+data.endDate)
        // Only the text before the first space in startDate is passed to getDateWithWeekName.
        holder.startDate.text = CommomBehav(context).getDateWithWeekName(data.startDate.split(" ").get(0))
        holder.subtitle.text = data.subTitle
        holder.location.text = data.location

        holder.countryName1.text = data.shortName1
        holder.scoreFull1.text = data.scoreFull1

        holder.countryName2.text = data.shortName2
        holder.scoreFull2.text = data.scoreFull2

        // Only the status string "Completed" changes the note's colour.
        if (data.statusStr=="Completed"){
            holder.statusNote.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
        }

        // The ?.let skips the time when the inflated layout has no matchTime view. With limit = 2,
        // index 1 holds everything after the first space in startDate. If startDate has no space,
        // there is no index 1 and this line throws IndexOutOfBoundsException.
        holder.matchTime?.let {
            it.text = data.startDate.split(Regex(" "),limit = 2)[1]
        }


        holder.statusNote.text = data.statusNote

        // The local copy lets the null check below smart-cast context. When context is null, no
        // logos are loaded.
        val context:Context? = this.context;
        if (context != null){
            // When a logo string is empty, the default_camera_img drawable is loaded instead of a
            // URL.
            if (data.logo1 == "")
                Picasso.with(context).load(R.drawable.default_camera_img).into(holder.logo1)
            else
                Picasso.with(context).load(data.logo1).into(holder.logo1)

            if (data.logo2 == "")
                Picasso.with(context).load(R.drawable.default_camera_img).into(holder.logo2)
            else
                Picasso.with(context).load(data.logo2).into(holder.logo2)
        }

        // The listener receives the data object and position captured at bind time.
        holder.rootLayout.setOnClickListener {
            Log.d("LIVECheck", "root_layout click")
            listener.onClick(data, position)
        }
    }

    override fun getItemCount() = list.size

    /**
     * Because listener is lateinit, tapping a row before setOnItemClickListener has been called
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.listener = onItemClickListener
    }

}
