/*
 * Shows the points table grouped by pool: each outer row holds a group name and a nested
 * RecyclerView listing that group's teams. onBindViewHolder reads the PointTableDetail at the
 * position and sets its groupName. It then builds a fresh vertical LinearLayoutManager and a
 * PointTableAdapter over that group's pointList, so the inner rows use PointTableAdapter's striped
 * layout.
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

import com.quamerel.cricplex.Models.PointTableDetail
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.PointTableFragment
import com.quamerel.cricplex.R

import java.util.ArrayList

/**
 * pointTableFragment is stored but no code here reads it.
 */
class PointTableGUIAdapter(var context: Context?, var pointTableList: ArrayList<PointTableDetail>, val pointTableFragment: PointTableFragment) : RecyclerView.Adapter<PointTableGUIAdapter.BindingHolder>() {

    lateinit var listener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_point_table_gui, parent, false)
        return BindingHolder(v)
    }

    override fun getItemCount(): Int {
        return pointTableList.size
    }

    override fun onBindViewHolder(holder: PointTableGUIAdapter.BindingHolder, position: Int) {
        Log.d("pointable", "adapter name=" + pointTableList.size)
        val group = pointTableList.get(position)
        holder.groupName.setText(group.groupName)
        // A new manager and adapter are set on every bind, so a recycled outer holder replaces its
        // previous group's inner list rather than showing it. Each bind also starts a new inner
        // adapter whose striping counter begins at zero.
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        // The inner adapter holds group.pointList directly. Changes to that list show
        // only after a rebind or a notify call on this inner adapter.
        holder.recyclerView.adapter = PointTableAdapter(context, group.pointList)

    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val groupName = view.findViewById(R.id.groupA_name) as TextView
        val recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
    }

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }
}
