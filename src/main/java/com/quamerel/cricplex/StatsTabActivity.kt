/*
 * Shows one swipeable tab per format name passed in the launching intent, each tab backed by a
 * StatsInnerDetailFragment built from the same matchId, cId, name and keyName extras plus that
 * tab's format. onCreate reads the extras, fills PageAdapter with fragments and titles in list
 * order, and binds it to the ViewPager and TabLayout. It then keeps the toolbar title in step with
 * the selected tab. With no extras, only the toolbar, back navigation and the hidden loader are
 * set up.
 */
package com.quamerel.cricplex

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.quamerel.cricplex.Adapters.PageAdapter

class StatsTabActivity : AppCompatActivity(){
    lateinit var pageAdapter: PageAdapter
    lateinit var tabs: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_score)

        var toolbar = findViewById(R.id.toolbar) as Toolbar
        val progressBarLoader = findViewById(R.id.progressBarLoader) as ProgressBar
        progressBarLoader.visibility = View.GONE

        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setNavigationOnClickListener { finish() }

        val extras = intent.extras
        if (extras != null) {
            val matchId = extras.getString("matchId")
            var cId = extras.getString("cId")
            var name = extras.getString("name")
            var keyName = extras.getString("keyName")

            var formats = arrayListOf<String>()
            // Tab count and order follow this list: for example a list of "t20" and "odi" gives
            // two tabs, at positions 0 and 1, whose titles are those strings.
            formats.addAll(extras.getStringArrayList("formatsList"))
            Log.d("latestIinning","formatsList="+formats.size)

            toolbar.title = name

            pageAdapter = PageAdapter(supportFragmentManager)
            for(i in formats.indices){
                pageAdapter.add(StatsInnerDetailFragment.newInstance(i,matchId,cId,name,keyName,formats[i]), formats[i])
            }

            val viewPager = findViewById(R.id.view_pager) as ViewPager
            viewPager.adapter = pageAdapter
            tabs = findViewById(R.id.tabs)
            tabs.setupWithViewPager(viewPager)
            // Keeps up to two pages on each side of the current one alive, so with three formats
            // every tab fragment stays created while swiping.
            viewPager.setOffscreenPageLimit(2)

            tabs.tabMode = TabLayout.MODE_FIXED
            tabs.tabGravity = TabLayout.GRAVITY_FILL
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab) {}

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                // The title is read back from the adapter by position, so it is the format string
                // given at add time, uppercased ("t20" shows as "T20"). Until a tab is selected,
                // the toolbar keeps the name extra.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // when the given tab is selected
                    val tabPos = tab.position
                    Log.d("tabselection","tab="+pageAdapter.getPageTitle(tabPos))
                    var title = pageAdapter.getPageTitle(tabPos).toString()
                    title = title.toUpperCase()
                    toolbar.title = title
                }

            })
        }
    }
}
