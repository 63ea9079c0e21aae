/*
 * Inflates the league stats layout, keeps its message text, loader and list view in fields, and
 * hides the loader straight away. The companion factory is the way to create it: it stores the
 * page index in the arguments bundle before the fragment manager attaches it, and the fields are
 * set only once onCreateView has run.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.quamerel.cricplex.Adapters.LiveMatchAdapter
import com.quamerel.cricplex.Models.ScheduleDetail
import java.util.Timer

class StatsLeagueFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBarLoader: ProgressBar
    lateinit var adapter: LiveMatchAdapter
    lateinit var liveMsg: TextView
    val list = arrayListOf<ScheduleDetail>()

    var swipeTimerLoadInfo: Timer? = null

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        /**
         * The page index goes into the arguments bundle under PAGE_NUM because the framework keeps
         * arguments when it re-creates a fragment, and constructor values would be lost.
         */
        fun newInstance(page: Int): StatsLeagueFragment {
            val fragment = StatsLeagueFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_stats_league, container, false)
        liveMsg = view.findViewById(R.id.stats_msg)

        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE
        recyclerView = view.findViewById(R.id.recycler_view)
        Log.d("pauseLive","onCreateView")
        return view
    }

}
