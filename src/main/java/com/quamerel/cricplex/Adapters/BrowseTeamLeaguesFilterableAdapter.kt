/*
 * Shows a searchable list of teams: getFilter builds a Filter that picks teams from list by title,
 * and rows are then bound from the filtered fList. Android runs performFiltering off the main
 * thread and publishResults on it, where fList is replaced and the whole list redrawn. Until a
 * filter has run, fList is empty, so a filter must run, even with an empty query, before any team
 * shows.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import com.quamerel.cricplex.Models.BrowseTeam
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

class BrowseTeamLeaguesFilterableAdapter(var context: Context?,var list:ArrayList<BrowseTeam>):RecyclerView.Adapter<BrowseTeamLeaguesFilterableAdapter.BindingHolder>(),Filterable {
    /**
     * Starts empty and is replaced by each filter run; getItemCount and onBindViewHolder both read
     * it, so the two agree on size.
     */
    var fList:ArrayList<BrowseTeam> = ArrayList()
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // A non-empty query copies the teams whose title holds it, ignoring case and the
                // spaces around it; an empty query reuses list itself rather than a copy.
                fList = if (charSequence.toString().isEmpty()) {
                    list
                } else {
                    val filteredList = ArrayList<BrowseTeam>()
                    for (row in list) {
                        // Matches are new BrowseTeam copies of title and logo; a query of " ind "
                        // is trimmed to ind and keeps India and West Indies.
                        if (row.title.contains(charSequence.trim(), true)) filteredList.add(BrowseTeam(row.title, row.logo))
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = fList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Setting fList again on the main thread before notifyDataSetChanged makes the
                // redraw read this result.
                fList = filterResults.values as ArrayList<BrowseTeam>
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_team, parent, false)
        return BindingHolder(view)
    }

    interface OnItemClickListener{
        fun onClick(view: View,data: ScheduleDetail)
    }

    /**
     * Rows read from fList, the last filter result.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        Log.d("InternationalBrowse", "name=" + fList.size + "data.startDate=" + fList[position])
        Log.d("recent", "name=" + fList.size)
        // The position indexes fList, so it points into the filtered teams, not into list.
        val data = fList[position]
        holder.title.text = data.title
        if(context!=null&&data.logo!=""){
            Picasso.with(context).load(data.logo).into(holder.flagUrl)
        }
    }

    override fun getItemCount(): Int {
        return fList.size
    }

    class BindingHolder(val view: View):RecyclerView.ViewHolder(view) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val flagUrl = itemView.findViewById<ImageView>(R.id.flag_url)
    }
}
