/*
 * Lists team rankings from the same Rankings model as the batsmen list, using layout_ranking_team.
 * Creation shades every other holder grey by a running counter. onBindViewHolder writes the
 * entry's rank, team, player and rating fields into the rank, player_name, rating and points
 * views, in that order.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.Rankings
import com.quamerel.cricplex.R

import java.util.ArrayList

class RankingTeamAdapter(var context: Context?, var list: ArrayList<Rankings>) : RecyclerView.Adapter<RankingTeamAdapter.BindingHolder>() {

    /**
     * Running count of created holders. Holders made at even counts (the first, third, and so on)
     * are grey, the rest keep the layout background, and recycled holders keep whatever color they
     * were created with.
     */
    var count = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_ranking_team, parent, false)

        if ((count % 2) == 0) {
            v.setBackgroundColor(ContextCompat.getColor(context ?: throw NullPointerException(), R.color.homePageGrey))
        }
        count++
        return BindingHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val ranking = list.get(position)
        holder.rank.setText(ranking.rank)
        holder.playerName.setText(ranking.team)
        holder.rating.setText(ranking.player)
        holder.points.setText(ranking.rating)

    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val rank = view.findViewById(R.id.rank)as TextView
        val playerName = view.findViewById(R.id.player_name)as TextView
        val rating = view.findViewById(R.id.rating)as TextView
        val points = view.findViewById(R.id.points)as TextView
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    }
}
