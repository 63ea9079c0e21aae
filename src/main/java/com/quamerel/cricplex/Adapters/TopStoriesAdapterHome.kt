/*
 * Lists news stories in a RecyclerView, each row with a summary, a heading and a remotely loaded
 * image, plus two tappable banners. onCreateViewHolder also takes the analytics tracker from the
 * application object, so mTracker is set before any bind that uses it. onBindViewHolder fills the
 * row, sets the first banner's visibility by position, and wires the taps. The story area goes to
 * listener, which setOnItemClickListener must set first; the first banner opens a web page, and
 * the second logs analytics and then opens a chat link.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.MyApplication
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.R
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.squareup.picasso.Picasso

import java.util.ArrayList

class TopStoriesAdapterHome(val dataList: ArrayList<ScheduleDetail>, val context: Context?) : RecyclerView.Adapter<TopStoriesAdapterHome.BindingHolder>() {
    lateinit var listener:OnItemClickListener
    lateinit var mTracker: Tracker


    var i = 4
    var z = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The cast needs context to be non-null and its application context to be a MyApplication
        // instance; otherwise creating the first holder throws.
        val application = context?.applicationContext as MyApplication
        mTracker = application.defaultTracker

        return BindingHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_top_stories_home, parent, false))
    }


    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val dataL = dataList[position]
        holder.contenet?.text = dataL.summery
        holder.title?.text = dataL.heading
        Log.d("url", "image url=" + ConnectionURL.NEWSIMAGE + dataL.topStoriesImage)
        // The image address is the NEWSIMAGE base followed by the item's topStoriesImage, and
        // loading is skipped when context is null.
        context?.let { Picasso.with(it).load(ConnectionURL.NEWSIMAGE + dataL.topStoriesImage).into(holder.image) }


        // Banner rows are shown only at positions 1, 4 and 7
        if(position==1)
        // Every branch assigns visibility, including the GONE fallback, because a recycled holder
        // would otherwise keep a banner that was visible at an earlier position.
        holder.add.visibility=View.VISIBLE
        else if(position==4)
            holder.add.visibility=View.VISIBLE
        else if(position == 7)
        {
            holder.add.visibility=View.VISIBLE
        }
        else holder.add.visibility=View.GONE

        holder.newsDetail.setOnClickListener {
            listener.onClick(dataL, position)
        }

        holder.add.setOnClickListener {
                val webIntent= Intent(Intent.ACTION_VIEW, Uri.parse("https://fairPlay.club/affiliate/AFFILIATE_ID"))
                context!!.startActivity(webIntent)
            }



        holder.add2.setOnClickListener {

            try {
                // A screen view and a "Small Banner Click" event under "Home Screen" are sent
                // before the chat link opens. Any exception from tracking or from starting the
                // activity is caught and printed, so this tap does not crash the list.
                mTracker.send(HitBuilders.ScreenViewBuilder().build())
                mTracker.send(
                        HitBuilders.EventBuilder().setCategory("Home Screen").setAction("Small Banner Click")
                                .build()
                )

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    "http://api.whatsapp.com/send?phone=" + "910000000000" + "&text=" +
                            "How can we help you-:"
                )
                context!!.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }


    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val contenet = view.findViewById<TextView>(R.id.content)
        val image = view.findViewById<ImageView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.title)
        var newsDetail = view.findViewById<LinearLayout>(R.id.newsDetail)
        var add = view.findViewById<LinearLayout>(R.id.add)
        var add2 = view.findViewById<LinearLayout>(R.id.add2)
    }


    fun click()
    {

    }
}
