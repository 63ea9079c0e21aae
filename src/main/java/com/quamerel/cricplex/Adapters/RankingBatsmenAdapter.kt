/*
 * Lists batsman rankings, one row per Rankings entry, showing rank, player, team and rating in
 * layout_ranking_batsmen. Holders are inflated from that layout, and every other created holder is
 * painted grey. onBindViewHolder then copies the entry at the position into the four cached
 * TextViews.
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

class RankingBatsmenAdapter(var context: Context?, var list: ArrayList<Rankings>) : RecyclerView.Adapter<RankingBatsmenAdapter.BindingHolder>() {

    /**
     * Number of holders created so far. Even counts (0, 2, 4, ...) get the grey background and odd
     * ones keep the layout's own background, so the stripe follows creation order, not row
     * position.
     */
    var count = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_ranking_batsmen, parent, false)

        if ((count % 2) == 0) {
            // Throws NullPointerException when context is null.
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
        holder.playerName.setText(ranking.player)
        holder.countryName.setText(ranking.team)
        holder.points.setText(ranking.rating)

    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val rank = view.findViewById(R.id.rank)as TextView
        val playerName = view.findViewById(R.id.player_name)as TextView
        val countryName = view.findViewById(R.id.country_name)as TextView
        val points = view.findViewById(R.id.points)as TextView

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    }
}
