package com.quamerel.cricplex.Adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.quamerel.cricplex.HomeFragment
import com.quamerel.cricplex.LiveFragment
import com.quamerel.cricplex.RecentMatchesFragment
import com.quamerel.cricplex.ScheduleFragment

/**
 * Positions 0 to 3 map to the home, live, schedule and recent tabs; tabCount must not exceed 4.
 */
class HomePagerAdapter(fm: FragmentManager, var tabCount: Int) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> {
                var homeFragment = HomeFragment.newInstance(0)
                homeFragment
            }
            1 -> {
                var liveFragment = LiveFragment.newInstance(1)
                liveFragment
            }
            2 -> {
                var scheduleFragment = ScheduleFragment.newInstance(2)
                scheduleFragment
            }
            3 ->
            {
                var recentFragment = RecentMatchesFragment.newInstance(3)
                recentFragment
            }

            else -> null
        }
    }


    override fun getCount(): Int {
        return tabCount
    }
}
