/*
 * Shows each BrowsePlayer in list as a row with the player's name and country, and sends a tap on
 * that row to the fragment's openDetails with the player's id and name. RecyclerView calls
 * onCreateViewHolder to inflate layout_browse_player, and BindingHolder looks up the row's views
 * once. onBindViewHolder then fills those views for each position, while getItemCount limits
 * positions to list.size.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.BrowsePlayerFragment
import com.quamerel.cricplex.Models.BrowsePlayer
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.mikhaellopez.circularimageview.CircularImageView

import java.util.ArrayList

class BrowsePlayerAdapter(
        var context: Context?,
        var list: ArrayList<BrowsePlayer>,
        var browsePlayerFragment: BrowsePlayerFragment) : RecyclerView.Adapter<BrowsePlayerAdapter.BindingHolder>()
{

    /**
     * Views are found once when a row is inflated and reused each time RecyclerView rebinds that
     * row to another position.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view){
        val playerImage = view.findViewById<CircularImageView>(R.id.playerImage)
        val playerName = view.findViewById<TextView>(R.id.playerName)
        val countryName = view.findViewById<TextView>(R.id.countryName)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_player, parent, false)
        return BindingHolder(view)
    }

    /**
     * The click lambda captures this data object, so a tap opens the player that was bound to the
     * row at that time.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = list[position]
        Log.d("browseplayer", "name="+list.size+ "data.startDate="+ data.playlerName + " data.endDate="+data.countryName)
        Log.d("browseplayer", "name=" + list.size)
        holder.playerName.text = data.playlerName

        holder.countryName.text = data.countryName

        holder.rootLayout.setOnClickListener {
            Log.d("browseplayer", "setOnClickListener")
            this.browsePlayerFragment.openDetails(pid = data.playlerId,playlerName = data.playlerName)
        }
    }

    override fun getItemCount() = list.size

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }
}
