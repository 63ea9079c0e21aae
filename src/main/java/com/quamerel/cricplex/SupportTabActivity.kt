/*
 * Hosts one fragment in support_tab_frame_layout, chosen by the itemSerialId extra. onCreate reads
 * the optional extras, with itemSerialId defaulting to 0 when none are present. For value 3 it
 * adds a BrowsePlayerInnerDetailFragment for pid and uses the player name as the toolbar title.
 * Value 1 and any other value only log, leaving the frame empty.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log

class SupportTabActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_tab)

        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setNavigationOnClickListener { finish() }

        val extras = intent.extras
        var itemSerialId = 0
        var pid : String? = null
        var cid : String? = null
        var title : String? = null
        var playlerName : String? = null
        if (extras != null) {
            itemSerialId = extras.getInt("itemSerialId")
            pid = extras.getString("pid")
            cid = extras.getString("cid")
            title = extras.getString("title")
            playlerName = extras.getString("playlerName")
            Log.d("browseSeries","cid="+cid)
        }

        Log.d("browseplayer","SupportTabActivity itemSerialId="+itemSerialId+"pId="+pid)
        when (itemSerialId) {

            1 -> {
                Log.d("browseplayer","switch")
            }
            3 -> {
                // pid!! throws if "pid" was not supplied while itemSerialId is 3, so callers
                // choosing this case must put it in the intent. A re-created activity keeps the
                // fragment restored from its saved state.
                if (savedInstanceState == null) openFragment(BrowsePlayerInnerDetailFragment.newInstance(itemSerialId,pid!!))
                toolbar.setTitle(playlerName)
            }
        }
    }

    private fun openFragment(fragment: Fragment) {
        // This uses add with a fixed tag rather than replace, so each call stacks another fragment
        // in the frame. Nothing goes on the back stack, so Back leaves the activity.
        supportFragmentManager.beginTransaction().add(R.id.support_tab_frame_layout, fragment, "SupportFrameLayout").commit()
    }
}
