/*
 * Keeps fragments and their tab titles in two parallel lists filled in order by add, so position n
 * maps to the nth fragment and title. Pages added after the adapter is set on a pager need
 * notifyDataSetChanged.
 */
package com.quamerel.cricplex.Adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.ArrayList

class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    /**
     * Adds the title and fragment together so both lists stay the same length for getItem and
     * getPageTitle.
     */
    fun add(fragment: Fragment, title: String) {
        tabNames.add(title)
        fragments.add(fragment)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabNames[position]
    }

    private val tabNames = ArrayList<String>()

}
