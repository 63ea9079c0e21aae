/*
 * Screen that hosts one fragment, chosen by the integer extra itemSerialId. A value of 8 shows the
 * academy fragment and an info icon that opens its detail, and 9 shows the premier league
 * fragment. Any other value leaves the frame empty. The toolbar back arrow finishes the activity.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ImageView

class CricPlexPrimiumLeageMenu : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_side_menu)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        val bundle=intent.getExtras()
        // Stays 0 when there are no extras, and Bundle.getInt also returns 0 for a missing key;
        // either way no fragment is opened.
        var itemSerialId=0
        if(bundle!=null) {
            itemSerialId=bundle.getInt("itemSerialId")

        }
        Log.d("itemSerialId","itemSerialId="+itemSerialId)
        if (itemSerialId != 0) {
            when (itemSerialId) {
                8 ->{
                    var academy=CricplexAcademyFragment.newInstance(8);
                   openFragment(academy )
                    toolbar.setTitle(getString(R.string.cricplex_academy))
                    val icon=findViewById<ImageView>(R.id.info)
                    icon.visibility=View.VISIBLE
                    // The handler holds the same academy instance that was committed, so the
                    // detail opens on the fragment being shown.
                    icon.setOnClickListener(View.OnClickListener {
                        academy.openAcademyDetail()
                    })

                    }
                9 ->{openFragment(CricplexPremierLeagueFragment.newInstance(9))
                    toolbar.setTitle(getString(R.string.cricplex_primier_league))}

            }
        }
    }
    private fun openFragment(fragment: Fragment) {

        var fragmentManager = supportFragmentManager
        var fragmentTransection = fragmentManager.beginTransaction()
        // replace removes whatever fragment is already in slide_frame_layout, so only one is shown
        // at a time, under the tag "SlideFrameLayout".
        fragmentTransection.replace(R.id.slide_frame_layout, fragment, "SlideFrameLayout")
        fragmentTransection.commit()

    }
}
