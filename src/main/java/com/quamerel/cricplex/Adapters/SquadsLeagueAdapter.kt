/*
 * Lists squads as single-line text rows, one per SquadsPlayer, each showing its teamName. Tapping
 * a row hands that SquadsPlayer and its adapter position to the listener given through
 * setOnItemClickListener.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.R

class SquadsLeagueAdapter(var context: Context?, var list: ArrayList<SquadsPlayer>) : RecyclerView.Adapter<SquadsLeagueAdapter.BindingHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        var view=LayoutInflater.from(parent.context).inflate(R.layout.layout_stats_simple_text,parent,false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.name.text=list[position].teamName

        // A new handler replaces the old one on every bind, so a recycled row reports the item and
        // position captured at its latest bind.
        holder.rootLayout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                listner.onClick(list[position],position)
            }

        })


    }

    override fun getItemCount(): Int {
    return list.size}


    /**
     * This must be set before the first tap, or reading the lateinit field throws.
     */
    lateinit var listner:OnItemClickListener
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener)
    {
        listner=onItemClickListener
    }

    class BindingHolder(val view:View):RecyclerView.ViewHolder(view)
    {
        val name=view.findViewById<TextView>(R.id.text)
        val rootLayout=view.findViewById<LinearLayout>(R.id.root_layout)
    }
}
