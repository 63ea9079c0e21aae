/*
 * Binds a list of StatsDetail rows into a RecyclerView, showing batsman, match, inning, run and
 * average columns for each row. onCreateViewHolder inflates the row layout, and BindingHolder
 * looks up its views once. onBindViewHolder then fills those views for a position and forwards
 * taps on the row to listener. setOnItemClickListener has to be called before any row is tapped,
 * because reading the lateinit listener earlier throws.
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

class StatsInnerDetailAdapter(var contex: Context, var list: ArrayList<StatsDetail>) : RecyclerView.Adapter<StatsInnerDetailAdapter.BindingHolder>() {
    var colorCount: Int = 0
    lateinit var listener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsInnerDetailAdapter.BindingHolder {
        return BindingHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_stats_inner_detail, parent, false))
    }

    override fun onBindViewHolder(holder: StatsInnerDetailAdapter.BindingHolder, position: Int) {
        val data = list[position]
        Log.d("liveCommentry","name="+ list.size)
        // Empty strings are replaced by a dash so a column never looks blank: a batsman of ""
        // shows as "-", while any other value, including spaces, is shown as it is.
        holder.batsman.text=if("" == data.batsman) "-" else data.batsman
        holder.matches.text=if("" == data.match) "-" else data.match
        holder.inning.text=if("" == data.inning) "-" else data.inning
        holder.run.text=if("" == data.run) "-" else data.run
        holder.avrg.text=if("" == data.avrg) "-" else data.avrg
        // The click handler is replaced on every bind, so a recycled row always reports the item
        // and position it currently shows.
        holder.rootLayout.setOnClickListener { listener.onClick(data,position) }

    }

    override fun getItemCount(): Int {
        return list.size
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
        val batsman = view.findViewById<TextView>(R.id.batsman)
        val matches = view.findViewById<TextView>(R.id.matches)
        val inning = view.findViewById<TextView>(R.id.inning)
        val run = view.findViewById<TextView>(R.id.run)
        val avrg = view.findViewById<TextView>(R.id.avrg)
    }
}
