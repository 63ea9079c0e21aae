/*
 * Binds a list of TournamentMatchDetail items to RecyclerView rows inflated from
 * layout_recent_match_detail. Each row gets the match texts and two flag images, which Picasso
 * loads only when a context was passed in. A tap on a row's root layout hands that item and its
 * position to the listener. The listener is a lateinit field set through setOnItemClickListener,
 * so it must be set before any row is tapped, or the click throws.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.TournamentMatchDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class TournamentMyMatchAdapter(
    val dataList: ArrayList<TournamentMatchDetail>,
    val context: Context?
) :
    RecyclerView.Adapter<TournamentMyMatchAdapter.BindingHolder>() {
    /**
     * Set only by setOnItemClickListener. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_recent_match_detail, parent, false)
        return BindingHolder(view)
    }

    /**
     * Each TextView is written only when its holder field is non-null; findViewById gives null
     * when the id is missing from the layout.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val dataL = dataList[position]
        Log.d("recent", "name=" + dataList.size)
        Log.d("recent", "name=" + dataList[position].matchId)
        if (holder.matchStartDate != null) {
            // Keeps the text before the first space, so "2019-05-30 10:30:00" shows as
            // "2019-05-30". startDate must not be null here, or the !! throws.
            holder.matchStartDate!!.text = dataL.startDate!!.split(" ")[0]

        }
        if (holder.title != null) {
            holder.title!!.text = dataL.title

        }
        if (holder.shortName1 != null) {
            holder.shortName1!!.text = dataL.shortName1
        }
        if (holder.shortName2 != null) {
            holder.shortName2!!.text = dataL.shortName2
        }
        if (holder.subTitle != null) {
            holder.subTitle!!.text = dataL.subTitle
        }
        if (holder.scorefull1 != null) {
            holder.scorefull1!!.text = dataL.scorefull1
        }
        if (holder.scorefull2 != null) {
            holder.scorefull2!!.text = dataL.scorefull2
        }
        if (holder.statusNote != null) {
            holder.statusNote!!.text = dataL.statusNote
        }
        if (context != null) {
            Picasso.with(context).load(dataL.flagUrl1).into(holder.flagUrl1)
            Picasso.with(context).load(dataL.flagUrl2).into(holder.flagUrl2)
        }
        // The lambda captures dataL and the position as they were at bind time, and these are what
        // reach the listener.
        holder.rootLayout.setOnClickListener {
            Log.d("LIVECheck", "root_layout click")
            if (context != null) {
                Log.d(
                    "LIVECheck",
                    "root_layout click" + dataL.homeStatus + " " + context.resources.getString(
                        R.string.live
                    )
                )
            }
            listener.onClick(dataL, position)

        }

    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Looks up every child view once, when the row is created, so binds reuse the references
     * instead of searching the view tree again.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val matchStartDate = view.findViewById<TextView>(R.id.match_Completed_date)
        val title = view.findViewById<TextView>(R.id.title)
        val flagUrl1 = view.findViewById<ImageView>(R.id.flag_url1)
        val flagUrl2 = view.findViewById<ImageView>(R.id.flag_url2)
        val shortName1 = view.findViewById<TextView>(R.id.country_sort_name1)
        val shortName2 = view.findViewById<TextView>(R.id.country_sort_name2)
        val subTitle = view.findViewById<TextView>(R.id.subtitle)
        val statusNote = view.findViewById<TextView>(R.id.status_note)
        val scorefull1 = view.findViewById<TextView>(R.id.scorefull1)
        val scorefull2 = view.findViewById<TextView>(R.id.scorefull2)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
