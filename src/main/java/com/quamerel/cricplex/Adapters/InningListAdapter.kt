/*
 * Lists innings names as underlined rows and tracks one highlighted row in pos, drawn in dark red
 * while the others use the header color. Tapping a row moves the highlight there, reports the name
 * and index to the listener, then redraws every row so the old highlight is cleared.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.R

import java.util.ArrayList

class InningListAdapter(val context: Context, var inningList:ArrayList<String>): RecyclerView.Adapter<InningListAdapter.BindingHolder>(){
    lateinit var listener: OnItemClickListener
    /**
     * Index of the highlighted row; onCreateViewHolder resets it to the last index each time a
     * holder is created, so with three innings row 2 starts highlighted.
     */
    var pos: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        pos = inningList.size-1
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_inning_detail, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {

        Log.d("recent","name=${inningList.size}")
        val text = SpannableString(inningList[position])
        text.setSpan(UnderlineSpan(), 0, inningList[position].length, 0)

        holder.inningName?.text=text

        if (pos==position){
            holder.inningName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
        }else{
            holder.inningName.setTextColor(ContextCompat.getColor(context, R.color.navigation_header_color))
        }
        Log.d("isHightLight","position=$position pos=$pos context=$context")


        holder.inningName.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // pos is updated before the callback and the full refresh, so the listener gets
                // the tapped name and the redraw moves the highlight; listener is lateinit, so
                // setOnItemClickListener must be called before any tap.
                pos = position
                listener.onClick(inningList[pos],position)
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return inningList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    class BindingHolder(val view : View) : RecyclerView.ViewHolder(view){
        val inningName = view.findViewById<TextView>(R.id.inningName)
    }
}
