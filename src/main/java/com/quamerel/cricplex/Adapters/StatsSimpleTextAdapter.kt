/*
 * Shows each StatsDetail in the list as a single tappable text row in a RecyclerView, using only
 * its name. Views are looked up once in BindingHolder and filled in onBindViewHolder. A tap on the
 * row calls listner with the item and its adapter position, so setOnItemClickListener must run
 * before the first tap, or the lateinit access throws.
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

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.StatsDetail
import com.quamerel.cricplex.R

import java.util.ArrayList

class StatsSimpleTextAdapter(var context: Context?, var list: ArrayList<StatsDetail>): RecyclerView.Adapter<StatsSimpleTextAdapter.BindingHolder>()
{
    lateinit var listner: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return  BindingHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_stats_simple_text, parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = list[position]
        holder.name.text= data.name
        Log.d("statsName","name="+data.name)
        // Rebinding replaces the earlier click handler, so recycled rows never report a stale
        // item.
        holder.rootLayout.setOnClickListener { listner.onClick(data,position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener)
    {
        this.listner = onItemClickListener
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.text)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }
}
