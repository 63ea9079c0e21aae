/*
 * Shows a tab strip above a pager and keeps the two in step. onCreateView inflates the layout and
 * adds four tabs, an icon tab followed by three text tabs. It then gives HomePagerAdapter the tab
 * count and wires a listener that moves the pager and retitles the host's action bar. newInstance
 * makes the fragment with an empty arguments bundle.
 */
package com.quamerel.cricplex.Fragments

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Adapters.HomePagerAdapter
import com.quamerel.cricplex.NavigationDrawerActivity
import com.quamerel.cricplex.R
import com.quamerel.cricplex.custom_adapter.NonSwipeableViewPager

import kotlin.jvm.JvmStatic

class TabLayoutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_layout1, container, false)
        val tabLayout:TabLayout = view.findViewById(R.id.tabs)
        val pager:NonSwipeableViewPager  =  view.findViewById(R.id.view_pager)

        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.home))

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.live)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.schedule)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.recent_match)))

        // All four tabs are added before this line, so the adapter receives 4; a tab added later
        // would not be counted.
        val adapter =
            HomePagerAdapter(childFragmentManager, tabLayout.tabCount)

        //Adding adapter to pager
        pager.adapter = adapter

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // With four pages, a limit of 3 on each side means every page stays built whichever one is
        // shown.
        pager.offscreenPageLimit = 3

        //Adding onTabSelectedListener to swipe views
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pager.currentItem = tab.position
                val position = tab.position
                Log.d("tabselection", "tab=" + tabLayout.getTabAt(position)?.text)
                // Tab 0 carries only an icon and no text, so the title falls back to app_name; the
                // host must be NavigationDrawerActivity with a TextView custom action bar view, or
                // the casts throw.
                if (position == 0) {
                    ((activity as NavigationDrawerActivity).supportActionBar!!.customView as TextView).text =
                        resources.getString(R.string.app_name)

                } else {
                    ((activity as NavigationDrawerActivity).supportActionBar!!.customView as TextView).text =
                        tabLayout.getTabAt(position)?.text
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = TabLayoutFragment().apply {
            arguments = Bundle()
        }
    }
}
