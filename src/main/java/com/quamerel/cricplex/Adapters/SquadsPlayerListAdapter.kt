/*
 * Renders players, each with a name and a readable role label, and reports taps to a listener.
 * onCreateViewHolder inflates the row and colours it grey or white in turn. onBindViewHolder fills
 * the name, maps the playingRole code to a label and attaches a click handler that passes the
 * player and its position on. The listener must be set before any row is tapped.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.R
import com.mikhaellopez.circularimageview.CircularImageView

class SquadsPlayerListAdapter(var context: Context?, var squadsList: ArrayList<SquadsPlayer>) : RecyclerView.Adapter<SquadsPlayerListAdapter.BindingHolder>() {
    /**
     * Counts rows inflated over the adapter's life, and only its parity is read.
     */
    var count=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {

var view=LayoutInflater.from(parent.context).inflate(R.layout.layout_info_squads_player,parent,false)

       // The colour follows creation order, not position: the first, third and fifth holders
       // created are grey. Because holders are recycled, a grey view may later show any position,
       // and context must be non-null here.
       if(count%2==0)
       {
           view.setBackgroundColor(ContextCompat.getColor(context!!,R.color.homePageGrey))
       }
        else
       {
           view.setBackgroundColor(ContextCompat.getColor(context!!,android.R.color.white))
       }
        count++


        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {

        Log.d("recent", "name=" + squadsList.size)
var data=squadsList.get(position)

        holder.playerName.text=data.playlerName

        val playing=data.playingRole


       // Codes are compared exactly, so "bat" gives Batsman and "wkbat" gives WK & Batsman. Any
       // other value, null included, clears the label so a recycled row keeps no old text.
       when

       {
           playing=="bat" -> {holder.playerSpecification.text="Batsman"}
            playing=="bowl" -> {holder.playerSpecification.text="Bowler"}
            playing=="all" -> {holder.playerSpecification.text="Allrounder"}
           playing=="wkbat" -> {holder.playerSpecification.text="WK & Batsman"}
            playing=="wk" -> {holder.playerSpecification.text="WicketKeeper"}
            else -> {
                holder.playerSpecification.text=""
            }
       }


        holder.rootLayout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
            listener.onClick(data,position)
            }

        })

    }

    override fun getItemCount(): Int {
        return squadsList.size
    }

lateinit var listener:OnItemClickListener
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener)
    {
        this.listener=onItemClickListener
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val platerImage = view.findViewById<CircularImageView>(R.id.playerImage)
        val playerName = view.findViewById<TextView>(R.id.playerName)
        val playerSpecification= view.findViewById<TextView>(R.id.playerSpecification)
        val rootLayout=view.findViewById<LinearLayout>(R.id.root_layout)


    }

}
