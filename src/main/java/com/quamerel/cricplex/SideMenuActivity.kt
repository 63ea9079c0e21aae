/*
 * Hosts one side-menu screen chosen by the integer "itemSerialId" passed in the launching intent's
 * extras. onCreate sets a toolbar whose back arrow finishes the activity. It then maps the id to a
 * fragment, shown through openFragment, and sets a matching title.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView

class SideMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_side_menu)
        var toolbar: android.support.v7.widget.Toolbar =
            findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val extras = intent.extras
        // Defaults to 0 when there are no extras; 0, 7 or any unlisted value opens no fragment and
        // leaves the toolbar title unchanged.
        var itemSerialId = 0
        if (extras != null) {
            itemSerialId = extras.getInt("itemSerialId")
        }
        Log.d("itemSerialId", "itemSerialId=" + itemSerialId)
        // Each branch passes its own id to the fragment's newInstance.
        when (itemSerialId) {
            1 -> {
                val fragment = BrowseSeriesFragment.newInstance(1)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.browse_series));
            }
            2 -> {
                val fragment = BrowseTeamFragment.newInstance(2)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.browse_team));
            }
            3 -> {
                val fragment = BrowsePlayerFragment.newInstance(3)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.browse_player));
            }
            4 -> {
                val fragment = RankingFragment.newInstance(4)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.icc_ranking));
            }
            // Ids 5 and 6 open the same NewsFragment with a different type string from resources,
            // but both show the news title.
            5 -> {
                var type = resources.getString(R.string.news)
                val fragment = NewsFragment.newInstance(5, type)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.news));
            }
            6 -> {
                var type = resources.getString(R.string.army_news)
                val fragment = NewsFragment.newInstance(6, type)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.news));
            }

            // The Academy page is the only one that reveals the info icon. Its click calls
            // openAcademyDetail on the fragment instance created in this branch.
            8 -> {
                val fragment = CricplexAcademyFragment.newInstance(8)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.cricplex_academy));
                val info = findViewById<ImageView>(R.id.info)
                info.setVisibility(View.VISIBLE)
                info.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        fragment.openAcademyDetail()
                    }
                })
            }
            9 -> {
                val fragment = CricplexPremierLeagueFragment.newInstance(9)
                openFragment(fragment)
                toolbar.setTitle(getString(R.string.cricplex_primier_league));
            }

        }

    }

    private fun openFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace removes whatever fragment is already in slide_frame_layout. The transaction is
        // not added to the back stack, so back finishes the activity.
        transaction.replace(R.id.slide_frame_layout, fragment, "SlideFrameLayout")
        transaction.commit()
    }

}
