/*
 * Maps the four home tabs to newly built fragments for a FragmentStatePagerAdapter, passing each
 * fragment its own tab index; the page count comes from tabCount, not from this mapping.
 */
package com.quamerel.cricplex.Adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.quamerel.cricplex.HomeFragment
import com.quamerel.cricplex.LiveFragment
import com.quamerel.cricplex.RecentMatchesFragment
import com.quamerel.cricplex.ScheduleFragment

class HomePagerAdapter(fm: FragmentManager, var tabCount: Int) : FragmentStatePagerAdapter(fm) {

    /**
     * A new fragment is built on each call, and positions other than 0 to 3 give null.
     */
    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> {
                HomeFragment.newInstance(0)
            }
            1 -> {
                LiveFragment.newInstance(1)
            }
            2 -> {
                ScheduleFragment.newInstance(2)
            }
            3 ->
            {
                RecentMatchesFragment.newInstance(3)
            }

            else -> null
        }
    }


    override fun getCount(): Int {
        return tabCount
    }
}
