/*
 * Shows a two-tab screen for one series: schedule and squads. onCreate reads the serial id, cid
 * and title from the launching intent. It adds both fragments to a PageAdapter and links that
 * adapter to a ViewPager and TabLayout. A tab listener then sets the toolbar text to the selected
 * page's title. All setup runs once, in onCreate.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.quamerel.cricplex.Adapters.PageAdapter
import android.support.v4.view.ViewPager

class BrowseSeriesInnerActivity : AppCompatActivity() {
    lateinit var mToolbar: Toolbar
    lateinit var pageAdapter: PageAdapter
    lateinit var viewPager: ViewPager
    lateinit var progressBarLoader: ProgressBar
    var itemSerialId = 0
    var cId = ""
    var title = ""
    lateinit var tabs: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iplwc)
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.setNavigationIcon(R.drawable.back_arrow)
        mToolbar.setNavigationOnClickListener { finish() }
        // With extras present, any missing key makes the !! throw. Without extras, the zero and
        // empty defaults stay and are passed to both fragments.
        if (intent.extras != null) {
            itemSerialId = intent.extras?.getInt("itemSerialId")!!
            cId = intent.extras?.getString("cid")!!
            title = intent.extras?.getString("title")!!
        }
        // The series title is shown until a tab selection replaces it.
        mToolbar.title = title
        Log.d("itemSerialId", "itemSerialId=$itemSerialId")
        pageAdapter = PageAdapter(supportFragmentManager)
        progressBarLoader = findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE
        viewPager = findViewById(R.id.view_pager)
        tabs = findViewById(R.id.tabs)
        // Fixed mode with fill gravity spreads the tabs across the full width.
        tabs.minimumWidth = 0
        tabs.tabMode = TabLayout.MODE_FIXED
        tabs.tabGravity = TabLayout.GRAVITY_FILL
        // Fragments are added in tab order, schedule first and then squads.
        val scheduleFragment = BrowseSeriesInnerDetailFragment.newInstance(1, cId, title)
        pageAdapter.add(scheduleFragment, getString(R.string.schedule))
        val squadsFragment = SquadsLeagueFragment.newInstance(
            1,
            cId
        )
        pageAdapter.add(squadsFragment, getString(R.string.squads))
        viewPager.adapter = pageAdapter
        // Linking happens after the adapter is set, so the tabs can take its pages and titles.
        tabs.setupWithViewPager(viewPager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                Log.d("tabselection", "tab=" + pageAdapter.getPageTitle(position))
                mToolbar.title = pageAdapter.getPageTitle(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
