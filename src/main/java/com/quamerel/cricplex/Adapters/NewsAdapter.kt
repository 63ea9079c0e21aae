/*
 * Binds news stories, carried as ScheduleDetail items, into rows showing the summary, the heading
 * and an image. The image URL is built from ConnectionURL.NEWSIMAGE followed by the item's image
 * name and loaded with Picasso. Tapping a row passes the story's id and heading to
 * NewsFragment.openWebNewsDetail.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.NewsFragment
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class NewsAdapter(val dataList: ArrayList<ScheduleDetail>, val context: Context?, val newsFragment: NewsFragment) : RecyclerView.Adapter<NewsAdapter.BindingHolder>() {

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val contenet = view.findViewById<TextView>(R.id.content)
        val image = view.findViewById<ImageView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.title)
        var newsDetail = view.findViewById<LinearLayout>(R.id.newsDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_top_stories_home, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = dataList[position]

        holder.contenet?.text = data.summery
        holder.title?.text = data.heading

        // Picasso needs a context, so a null context leaves the image unloaded while the text
        // still binds.
        if (context != null) {
            // The URL is a plain concatenation, so topStoriesImage must hold only the part that
            // follows the NEWSIMAGE base.
            Picasso.with(context).load(ConnectionURL.NEWSIMAGE + data.topStoriesImage).into(holder.image)
        }
        // The click handler captures this row's data on every bind, so a recycled row opens the
        // story it currently shows.
        holder.newsDetail.setOnClickListener {
            newsFragment.openWebNewsDetail(data.newsId, data.heading)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
