/*
 * Shows a three-tab pager for browsing teams. newInstance stores an id in the arguments, onCreate
 * reads it back and sets the action bar title, and onCreateView builds the International, Woman
 * and T20 league pages, each given its tab position and that id. The tabs are then bound to the
 * pager.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import java.util.ArrayList

class BrowseTeamFragment : Fragment() {

    /**
     * Stays 0 when there are no arguments or the key is missing, and is passed unchanged to every
     * page.
     */
    var itemSerialId: Int = 0
    var internationalList: ArrayList<BrowseSeriesDetail> = arrayListOf()
    var womanList: ArrayList<BrowseSeriesDetail> = arrayListOf()
    var matchT20List: ArrayList<BrowseSeriesDetail> = arrayListOf()

    lateinit var pageAdapter: PageAdapter
    lateinit var tabs: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var progressBarLoader: ProgressBar

    /**
     * The host activity is cast to AppCompatActivity so the support action bar title can be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.browse_team)

        arguments?.let {
            itemSerialId = it.getInt("itemSerialId", 0)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_layout, container, false)

        // Uses this fragment's child manager, so the pages belong to this fragment.
        pageAdapter = PageAdapter(childFragmentManager)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        // The loader starts hidden because the pages are built directly here.
        progressBarLoader.visibility = View.GONE
        viewPager = view.findViewById(R.id.view_pager)
        tabs = view.findViewById(R.id.tabs)

        // The order of the add calls sets the tab order, and each page's first argument matches
        // its position: 0, 1 and 2.
        pageAdapter.add(
                InternationalBrowseTeam.newInstance(0, itemSerialId), getString(R.string.international_browse_series)
        )
        pageAdapter.add(
                WomanBrowseTeam.newInstance(1, itemSerialId), getString(R.string.woman)
        )
        pageAdapter.add(
                BrowseTeamT20Leagues.newInstance(2, itemSerialId), getString(R.string.t20_leagues)
        )

        tabs.minimumWidth = 0
        // The adapter is set before setupWithViewPager, so one tab is made per added page,
        // labelled from the adapter.
        viewPager.adapter = pageAdapter
        tabs.setupWithViewPager(viewPager)

        return view
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The id is stored under "itemSerialId", the same key onCreate reads. For example,
         * newInstance(5) gives all three pages the id 5.
         */
        fun newInstance(itemSerialId: Int) =
                BrowseTeamFragment().apply {
                    arguments = Bundle().apply {
                        putInt("itemSerialId", itemSerialId)
                    }
                }
    }
}
