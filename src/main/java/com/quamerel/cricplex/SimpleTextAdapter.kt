/*
 * Binds a list of strings to rows of the layout_stats_simple_text layout. A tap on a row's root
 * layout reports the string and its position to an OnItemClickListener.
 */
package com.quamerel.cricplex

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener

import java.util.ArrayList

class SimpleTextAdapter(var context: Context?, var list: ArrayList<String>) :
    RecyclerView.Adapter<SimpleTextAdapter.BindingHolder>() {
    /**
     * Must be set through setOnItemClickListener before any row is tapped; the lateinit property
     * throws if it is read unset.
     */
    lateinit var listner: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.layout_stats_simple_text, parent, false)
        return BindingHolder(v)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.name.text = list.get(position)
        // The position is captured at bind time, so the callback receives the text and index that
        // were current when the row was bound.
        holder.rootLayout.setOnClickListener {
            listner.onClick(list.get(position), position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listner = onItemClickListener
    }


    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.text)
        val rootLayout: LinearLayout = view.findViewById(R.id.root_layout)

    }


}
