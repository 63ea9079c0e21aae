/*
 * Binds each LiveScoreCommentary in the list to a row showing the over.ball label, the commentary
 * text and a circular badge with the ball's result. Wicket rows (score "w") put the dismissal text
 * first, show "W" and turn the text red. Rows with the "overend" event hide the badge and also
 * turn the text red. Because holders are recycled, each bind first resets colors and badge
 * visibility, then applies these special cases.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Models.LiveScoreCommentary
import com.quamerel.cricplex.R

import java.util.ArrayList

class LiveCommentaryAdapter(var contex: Context, var list: ArrayList<LiveScoreCommentary>) : RecyclerView.Adapter<LiveCommentaryAdapter.BindingHolder>() {

    var colorCount = 0

    /**
     * Looks up the three views once per inflated row, so binding only sets their content.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val ball = view.findViewById<TextView>(R.id.ball)
        val commentary = view.findViewById<TextView>(R.id.commentary)
        val circularText = view.findViewById<TextView>(R.id.circular_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_live_commentary, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = list[position]
        Log.d("liveCommentry", "name=" + list.size + "ball=" + data.ball + " wicket=" + data.event)
        // The label is the over, plus "." and the ball when ball is not empty: over 12 with ball
        // "3" gives "12.3", and an empty ball gives "12".
        holder.ball.text = data.over.toString() + if ("" != data.ball) "." + data.ball else ""

        // A recycled holder may still be red from a wicket or over-end row, so the default color
        // is set again on every bind.
        holder.ball.setTextColor(ContextCompat.getColor(contex, R.color.navigation_header_color))
        holder.commentary.setTextColor(ContextCompat.getColor(contex, R.color.navigation_header_color))

        // Restored here because an earlier "overend" bind may have hidden the badge.
        holder.circularText.visibility = View.VISIBLE
        // This is an exact, case-sensitive match, so "W" would take the else branch.
        if (data.score == "w") {
            holder.commentary.text = "${data.howOut}, ${data.commentary}"
            holder.circularText.text = "W"
            holder.ball.setTextColor(ContextCompat.getColor(contex, android.R.color.holo_red_dark))
            holder.commentary.setTextColor(ContextCompat.getColor(contex, android.R.color.holo_red_dark))
        } else {
            holder.commentary.text = data.commentary
            holder.circularText.text = data.score
        }
        // This runs after the wicket branch, so an over-end event overrides whatever that branch
        // did to the badge. INVISIBLE keeps the badge's space, so the text stays aligned with the
        // other rows.
        if ("overend".equals(data.event)) {
            holder.circularText.visibility = View.INVISIBLE
            holder.ball.setTextColor(ContextCompat.getColor(contex, android.R.color.holo_red_dark))
            holder.commentary.setTextColor(ContextCompat.getColor(contex, android.R.color.holo_red_dark))
        }

        Log.d("ballEventAdapter", "ball=" + data.ball + " event=" + data.event + " ballcolor=" + data.color)

        // The circular_text background must be a GradientDrawable or this cast throws; the item's
        // color value is used as the badge fill.
        val gradientBackground = holder.circularText.getBackground() as GradientDrawable
        gradientBackground.setColor(data.color)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
