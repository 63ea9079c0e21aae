package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.BrowsePlayerFragment
import com.quamerel.cricplex.Models.BrowsePlayer
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R

import java.util.ArrayList

/**
 * Rows come from fList, which filtering fills from list.
 */
class BrowsePlayerFilterableAdapter(
        var context: Context?,
        var list: ArrayList<BrowsePlayer>,
        val browsePlayerFragment: BrowsePlayerFragment) : RecyclerView.Adapter<BrowsePlayerFilterableAdapter.BindingHolder>(), Filterable
{

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view){
        val name = view.findViewById<TextView>(R.id.textName)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_text_detail, parent, false)
        return BindingHolder(view)
    }

    // Filter output; publishResults only ever replaces this list.
    var fList = ArrayList<BrowsePlayer>()

    // Like getItemCount, this reads fList, not list.
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        Log.d("InternationalBrowse", "name=" + fList.size + "data.startDate=" + fList[position])
        Log.d("recent", "name=" + fList.size)
        val name: TextView = holder.name
        name.text = fList[position].playlerName

        // position is captured when bound; if fList changes without a rebind, the tap may open
        // another player or index past the end.
        holder.rootLayout.setOnClickListener {
            this.browsePlayerFragment.openDetails(pid = fList[position].playlerId,playlerName = fList[position].playlerName)
        }
    }

    override fun getItemCount(): Int {
        return fList.size
    }

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }

    // The else branch copies the rows whose name holds the query, ignoring case and the spaces
    // around it, as new BrowsePlayer objects built from id and name only.
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charString : CharSequence): FilterResults {
                if (charString.toString().length == 0) {
                    // An empty query shares list itself, not a copy, so later edits to list show
                    // up in fList.
                    fList = list
                } else {

                    val filteredList = ArrayList<BrowsePlayer>()

                    for (row in list) {
                        if (row.playlerName.contains(charString.trim(), true)) {
                            filteredList.add(BrowsePlayer(
                                    row.playlerId,
                                    row.playlerName
                            ))
                        }
                    }

                    fList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = fList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Unchecked cast; it holds because performFiltering always stores an
                // ArrayList<BrowsePlayer> in values.
                fList = filterResults.values as ArrayList<BrowsePlayer>
                notifyDataSetChanged()
            }
        }
    }
}
