/*
 * Shows teams as rows of title and logo, loading each logo into its image view with Picasso.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseTeam
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

class BrowseTeamAdapter(var context: Context?,
                        var list:ArrayList<BrowseTeam>):RecyclerView.Adapter<BrowseTeamAdapter.BindingHolder>() {
    /**
     * Counts created views, not bound positions, to shade every other one.
     */
    var count=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseTeamAdapter.BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_team, parent, false)
        // Views 0, 2, 4 and so on are grey; since views are recycled, the shade stays with the
        // view whatever position it is later bound to.
        if(count%2==0) {
            view.setBackgroundColor(ContextCompat.getColor(context!!,R.color.homePageGrey))
        }
        count++
        return BrowseTeamAdapter.BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BrowseTeamAdapter.BindingHolder, position: Int) {
        val data = list[position]
        holder.title.text = data.title
        // No load starts without a context or with an empty logo, so the image view keeps what it
        // already shows.
        if(context!=null&&data.logo!=""){
            Picasso.with(context).load(data.logo).into(holder.flagUrl)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
    class BindingHolder(val view: View):RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.title)
        val flagUrl = view.findViewById<ImageView>(R.id.flag_url)
    }

    // clicks are not handled by this adapter
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {

    }
}
