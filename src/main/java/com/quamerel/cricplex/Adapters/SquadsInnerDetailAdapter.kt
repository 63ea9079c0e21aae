/*
 * Shows a squad as titled groups of players, with one outer row per key of the map. Each bind
 * picks a key, sets the header from it, and gives the row's nested RecyclerView a new
 * LinearLayoutManager and SquadsPlayerListAdapter over that key's players. Clicks on a player in a
 * nested list are passed on unchanged to this adapter's own listener, which setOnItemClickListener
 * must set before any click.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.R

class SquadsInnerDetailAdapter(var context: Context?, var map:LinkedHashMap<String,ArrayList<SquadsPlayer>>):RecyclerView.Adapter<SquadsInnerDetailAdapter.BindingHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
       var view= LayoutInflater.from(parent.context).inflate(R.layout.layout_squads_inner_detail,parent,false)

        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {

        Log.d("InternationalBrowse","name="+map.keys.toString().trim())

        // groups are shown in reverse insertion order
        var header=map.keys.toList().asReversed()[position]
        // For keys [A, B, C], position 0 reads C and position 2 reads A; list!! relies on the key
        // coming from this same map.
        var list=map.get(header)
        holder.header.text=header.toUpperCase()



    holder.recyclerView.layoutManager=LinearLayoutManager(context)
        var adapter=SquadsPlayerListAdapter(context,list!!)
        holder.recyclerView.adapter=adapter
        adapter.setOnItemClickListener(object:OnItemClickListener{
            override fun onClick(data: Any, position: Int) {
                listener.onClick(data,position)
            }

        })






    }

    override fun getItemCount(): Int {


        return map.size
    }


    /**
     * A nested click reads this lateinit field, so a tap before setOnItemClickListener throws.
     */
    lateinit var listener: OnItemClickListener
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.listener=onItemClickListener
    }

    class BindingHolder(val view:View):RecyclerView.ViewHolder(view)
    {

        val header=view.findViewById<TextView>(R.id.header)
        val recyclerView=view.findViewById<RecyclerView>(R.id.recyclerView)

    }
}
