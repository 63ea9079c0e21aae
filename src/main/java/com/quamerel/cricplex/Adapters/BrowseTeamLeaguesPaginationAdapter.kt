/*
 * Backs a paginated RecyclerView of BrowseTeam rows, each showing a title and a logo loaded with
 * Picasso. Pages are appended through add or addAll. While more are being fetched,
 * addLoadingFooter appends a blank BrowseTeam and sets isLoadingAdded, so getItemViewType reports
 * the last position as LOADING and onCreateViewHolder inflates a progress row for it.
 * removeLoadingFooter drops that last entry before the next page is added, and clear empties the
 * list one notified removal at a time.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quamerel.cricplex.Models.BrowseTeam
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class BrowseTeamLeaguesPaginationAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list : ArrayList<BrowseTeam> = ArrayList<BrowseTeam>()
    /**
     * True only while the last list entry is the placeholder footer; getItemViewType relies on
     * this flag to tell the footer apart from a real team.
     */
    private var isLoadingAdded = false

    /*
   View Types
    */
    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    fun isEmpty() : Boolean{
        return itemCount==0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        var holder :RecyclerView.ViewHolder? = null

        if(viewType == ITEM){
            holder= getViewHolder(parent,inflater)
        }else if(viewType==LOADING){
            val view = inflater.inflate(R.layout.item_progress,parent,false)
            holder= LoadingVH(view)
        }

        // Reached for any view type other than ITEM or LOADING, since neither branch above assigns
        // a holder then.
        if(holder==null){
            throw NullPointerException()
        }
        return holder
    }

    private fun getViewHolder(parent: ViewGroup, inflater: LayoutInflater) : RecyclerView.ViewHolder{

        val view = inflater.inflate(R.layout.layout_browse_team, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The entry is read before the type check, so the footer position also fetches its
        // placeholder, which the LOADING branch then leaves unbound.
        val team = list.get(position)
        when(getItemViewType(position)){
            ITEM ->{
                val holder: BindingHolder = holder as BindingHolder

                holder.title.setText(team.title)
                if(context!=null) {
                    // An empty logo string skips the Picasso load, so no image request is made for
                    // that row.
                    if(!team.logo.equals("")) {
                        Picasso.with(this.context).load(team.logo).into(holder.flagUrl);
                    }
                }
            }
            LOADING -> {
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        //if current item is last item then return LOADING else ITEM
        return if (position == list.size-1 && isLoadingAdded) LOADING else ITEM
    }

    fun add(team: BrowseTeam) {
        list.add(team)
        notifyItemInserted(list.size-1)
    }

    fun addAll(list: List<BrowseTeam>) {
        for (team in list) {
            add(team)
        }
    }

    fun remove(team: BrowseTeam?) {
        val position: Int = list.indexOf(team)
        if (position > -1) {
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Removing index 0 repeatedly sends one notifyItemRemoved per entry; the flag is reset
        // first, so no footer is assumed once the list is empty.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        add(BrowseTeam())
    }

    /**
     * The entry removed is whatever is last, which is the footer only when nothing was added after
     * addLoadingFooter.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = list.size - 1
        val result: BrowseTeam? = getItem(position)
        if (result != null) {
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(position: Int): BrowseTeam? {
        return list.get(position)
    }

   protected inner class BindingHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
       val title = itemView.findViewById<TextView>(R.id.title)
       val flagUrl = itemView.findViewById<ImageView>(R.id.flag_url)
    }

    protected inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
