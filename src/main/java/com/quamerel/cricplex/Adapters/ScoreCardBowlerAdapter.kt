/*
 * Shows bowling figures for a scorecard, one row per Innings entry, using the batting-row layout.
 * onCreateViewHolder inflates that layout, and BindingHolder looks up its text views once.
 * onBindViewHolder then writes the bowler's name, overs, maidens, runs conceded, wides and economy
 * into the columns for batsman name, runs, balls, fours, sixes and strike rate.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricplex.Models.Innings
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R

class ScoreCardBowlerAdapter(val dataList: ArrayList<Innings>, val context: Context?) : RecyclerView.Adapter<ScoreCardBowlerAdapter.BindingHolder>() {
    lateinit var listener: OnItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_score_team_batsman, parent, false)


        return BindingHolder(v)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {

        // The shared batsman layout has a dismissal column with no bowling counterpart, so it is
        // hidden on every bind, including on recycled rows.
        holder.howOuts.visibility=View.GONE

        val data = dataList.get(position)
        Log.d("recent", "name=" + dataList.size)

        holder.batsmanName?.text = data.bowlerName
        holder.batsmanRun?.text = data.overs
        holder.batsmanBall?.text = data.maidens
        holder.batsmanFouRun?.text = data.run_conceded
        holder.batsmanSixRun?.text = data.wides
        holder.strikeRate?.text = data.econ

    }

    override fun getItemCount(): Int {

        return dataList.size
    }


    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Field names follow the batsman layout ids, while onBindViewHolder fills them with bowler
         * values in the same column order.
         */
        val howOuts = view.findViewById<TextView>(R.id.how_outs)
        val batsmanName = view.findViewById<TextView>(R.id.batsman_name)
        val batsmanRun = view.findViewById<TextView>(R.id.batsman_run)
        val batsmanBall = view.findViewById<TextView>(R.id.batsman_ball)
        val batsmanFouRun = view.findViewById<TextView>(R.id.batsman_four_run)
        val batsmanSixRun = view.findViewById<TextView>(R.id.batsman_six_run)
        val strikeRate = view.findViewById<TextView>(R.id.strike_rate)
    }


}
