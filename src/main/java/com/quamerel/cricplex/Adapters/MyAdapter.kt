/*
 * Binds DashboadrdDetail items into dashboard rows with five text fields: cricket name, both
 * country names, and the series day and time. Callers can register a single OnItemClickListener
 * through setOnItemClickListener, which stores it in listener.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Models.DashboadrdDetail
import com.quamerel.cricplex.R

import java.util.ArrayList

class MyAdapter(val dataList: ArrayList<DashboadrdDetail>, context: Context?) : RecyclerView.Adapter<MyAdapter.BindingHolder>() {

    /**
     * Callback that receives the clicked view together with its item.
     */
    interface OnItemClickListener {
        fun onClick(view: View, data: DashboadrdDetail)
    }

    /**
     * Reading this before setOnItemClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnItemClickListener

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val cricketName = view.findViewById<TextView>(R.id.cricket_name)
        val countryName1 = view.findViewById<TextView>(R.id.country_name1)
        val countryName2 = view.findViewById<TextView>(R.id.country_name2)
        val testSeriesDay = view.findViewById<TextView>(R.id.test_series_day)
        val testSeriesTime = view.findViewById<TextView>(R.id.test_series_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_dashboard_detail, parent, false)
        return BindingHolder(view)
    }

    /**
     * Each field is copied straight into its TextView, so a null field shows as empty text.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = dataList[position]
        Log.d("dataList", "name=" + dataList.size)
        Log.d("dataList", "name=" + dataList[position].countryName1)
        holder.cricketName?.text = data.cricketName
        holder.countryName1?.text = data.countryName1
        holder.countryName2?.text = data.countryName2
        holder.testSeriesDay?.text = data.testSeriesDay
        holder.testSeriesTime?.text = data.testSeriesTime
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only one listener is held, and each call replaces the one set before.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }


}
