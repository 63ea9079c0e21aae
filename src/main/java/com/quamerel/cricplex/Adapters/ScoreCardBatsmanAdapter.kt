/*
 * Lists one batsman per row on a scorecard, binding each Innings in dataList to a row inflated
 * from the batsman layout. BindingHolder looks up the seven text views once per holder.
 * onBindViewHolder then copies name, dismissal, runs, balls, fours, sixes and strike rate into
 * them. No images are loaded and no taps are handled here.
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

class ScoreCardBatsmanAdapter(val dataList:ArrayList<Innings>, val context:Context?):RecyclerView.Adapter<ScoreCardBatsmanAdapter.BindingHolder>() {
    lateinit var listener: OnItemClickListener

    interface OnItemClickListener{
        fun  onClick(view: View,data: ScheduleDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
      val view=  LayoutInflater.from(parent.context)
              .inflate(R.layout.layout_score_team_batsman,
                      parent, false)
      return BindingHolder(view)
    }

    /**
     * The row count equals the size of dataList, so an empty list shows no rows.
     */
    override fun getItemCount():Int{
       return dataList.size
    }
    /**
     * Values are set as text with no formatting, so Innings must already hold them in display
     * form.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val innings=dataList[position]
        Log.d("recent","name=${dataList.size}")
        holder.batsmanName?.text=innings.batsmanName
        holder.howOuts?.text=innings.howOuts
        holder.batsmanRun?.text=innings.runs
        holder.batsmanBall?.text=innings.ballFaced
        holder.batsmanFouRun?.text=innings.fours
        holder.batsmanSixRun?.text=innings.sixes
        holder.strikeRate?.text=innings.strikeRate
        }

    /**
     * Each field is nullable and written with ?. in onBindViewHolder, so a missing view id just
     * leaves that column unset.
     */
    class BindingHolder(val view:View):RecyclerView.ViewHolder(view) {
       val batsmanName:TextView?
       val howOuts:TextView?
       val batsmanRun:TextView?
       val batsmanBall:TextView?
       val batsmanFouRun:TextView?
       val batsmanSixRun:TextView?
       val strikeRate:TextView?
        init{
            batsmanName=view.findViewById(R.id.batsman_name)
            howOuts= view.findViewById(R.id.how_outs)
            batsmanRun= view.findViewById(R.id.batsman_run)
            batsmanBall= view.findViewById(R.id.batsman_ball)
            batsmanFouRun= view.findViewById(R.id.batsman_four_run)
            batsmanSixRun= view.findViewById(R.id.batsman_six_run)
            strikeRate= view.findViewById(R.id.strike_rate)


        }
    }
}
