/*
 * Fills a RecyclerView with one row per PointTableDetail, showing a team's name, played, win,
 * loss, no-result, points and net run rate from layout_point_table_detail. onCreateViewHolder
 * inflates a row and shades it grey or white by alternating on a counter of created holders.
 * onBindViewHolder then copies the entry at the given position into the holder's cached TextViews.
 * The list is held by reference, so callers that change it must notify the adapter.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Models.PointTableDetail
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R

import java.util.ArrayList

class PointTableAdapter(var context: Context?, var pointTableList: ArrayList<PointTableDetail>) : RecyclerView.Adapter<PointTableAdapter.BindingHolder>() {

    lateinit var listener: OnItemClickListener
    /**
     * Counts holders created so far. It is never reset, so the shade follows creation order rather
     * than row position, and a recycled holder keeps the color it was first given. For example,
     * the first three holders get grey, white, grey.
     */
    var count = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        var v: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_point_table_detail, parent, false)

        if (count % 2 == 0) {
            // A null context throws NullPointerException here, so context must be set before any
            // row is created.
            v.setBackgroundColor(ContextCompat.getColor(context ?: throw NullPointerException(), R.color.homePageGrey))
        } else {
            v.setBackgroundColor(ContextCompat.getColor(context ?: throw NullPointerException(), android.R.color.white))
        }
        count++
        return BindingHolder(v)
    }

    override fun getItemCount(): Int {
        return pointTableList.size
    }

    override fun onBindViewHolder(holder: PointTableAdapter.BindingHolder, position: Int) {
        Log.d("pointable", "adapter name=" + pointTableList.size)
        val row = pointTableList.get(position)
        holder.counryName.setText(row.countryName)
        holder.played.setText(row.played)
        holder.win.setText(row.win)
        holder.loss.setText(row.loss)
        holder.nr.setText(row.noResult)
        holder.points.setText(row.points)
        holder.nrr.setText(row.netRunRate)
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val counryName = view.findViewById(R.id.teams) as TextView
        val played = view.findViewById(R.id.played) as TextView
        val win = view.findViewById(R.id.win) as TextView
        val loss = view.findViewById(R.id.loss) as TextView
        val nr = view.findViewById(R.id.nr) as TextView
        val points = view.findViewById(R.id.points) as TextView
        val nrr = view.findViewById(R.id.nrr) as TextView

    }

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }
}
