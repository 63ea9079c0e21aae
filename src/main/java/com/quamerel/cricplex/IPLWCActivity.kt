/*
 * Shows a tabbed screen for either the World Cup 2019 or IPL 2019, chosen by the itemSerialId
 * intent extra. onCreate starts a series-list request, then wires the toolbar, loader and tabs.
 * When the response arrives, the matching series go into list and sendDataToFragment adds
 * Schedule, News and Squads pages to pageAdapter and binds them to the ViewPager and TabLayout.
 * The callback reads fields assigned later in onCreate, so it depends on running after onCreate
 * returns.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class IPLWCActivity : AppCompatActivity() {
    /**
     * Holds the series whose abbr matched the selected event; only the first entry is used, for
     * the title and the schedule.
     */
    var list = ArrayList<BrowseSeriesDetail>()
    lateinit var viewPager: ViewPager
    lateinit var tabs: TabLayout
    lateinit var progressBarLoader: ProgressBar
     /**
      * A value of 1 selects the World Cup and 2 selects IPL; it stays 0 if the intent has no
      * extras, and then no series matches.
      */
     var itemSerialId: Int = 0
   lateinit var  pageAdapter  :PageAdapter
    lateinit var mToolbar: Toolbar

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iplwc)
        // The request starts before the fields below are set, but its response handler uses
        // itemSerialId, pageAdapter, viewPager and tabs.
        loadInfo()
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.setNavigationIcon(R.drawable.back_arrow)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        if (getIntent().getExtras() != null) {
            itemSerialId = getIntent().getExtras().getInt("itemSerialId")
        }
        Log.d("itemSerialId", "itemSerialId=$itemSerialId")
        pageAdapter = PageAdapter(getSupportFragmentManager())
        progressBarLoader = findViewById(R.id.progressBarLoader)
        progressBarLoader.setVisibility(View.GONE)
        viewPager = findViewById(R.id.view_pager)
        tabs = findViewById(R.id.tabs)
        // Fixed mode with fill gravity spreads the tabs evenly across the full width.
        tabs.setMinimumWidth(0)
        tabs.setTabMode(TabLayout.MODE_FIXED)
        tabs.setTabGravity(TabLayout.GRAVITY_FILL)
    }

    private fun sendDataToFragment() {
        (findViewById(R.id.toolbar) as Toolbar).setTitle(list.get(0).title)
        val scheduleFragment = BrowseSeriesInnerDetailFragment.newInstance(1, list.get(0).cId, list.get(0).title)
        pageAdapter.add(scheduleFragment, getString(R.string.schedule))
        var cid: String
        var newsType: String
        // Any value other than 1 falls to the IPL resources; for example, itemSerialId 2 picks
        // IPL_news here and ipl_cid below.
        if (itemSerialId == 1) {
            newsType = getResources().getString(R.string.wc_2019)
        } else {
            newsType = getResources().getString(R.string.IPL_news)
        }
        val newsFragment = NewsFragment.newInstance(1, newsType)
        pageAdapter.add(newsFragment, getString(R.string.news))
        if (itemSerialId == 1) {
            cid = getResources().getString(R.string.wc_cid)
        } else {
            cid = getResources().getString(R.string.ipl_cid)
        }
        val squadsFragment = SquadsLeagueFragment.newInstance(2, cid)
        pageAdapter.add(squadsFragment, getString(R.string.squads))
        // The adapter is attached only after all three pages are added, and setupWithViewPager
        // then creates one tab per adapter page.
        viewPager.setAdapter(pageAdapter)
        tabs.setupWithViewPager(viewPager)
    }

    private fun loadInfo() {
        if (getApplicationContext() != null) {
            Log.d("InternationalBrowse", "url=" + ConnectionURL.BROWSE_SERIES + CommomBehav(getApplicationContext()).getYearSession() + "/competitions?token=" + ConnectionURL.TOKEN + "&order=desc&format=odi&per_page=400&&paged=1")
            // Fetches one page of up to 400 ODI competitions in descending order and filters them
            // locally by abbr.
            WebCommunication(getApplicationContext()).commonServiceForGet(ConnectionURL.BROWSE_SERIES + "2019" + "/competitions?token=" + ConnectionURL.TOKEN + "&order=desc&format=odi&per_page=400&&paged=1", null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    val responseObject = response as JSONObject
                    val status = responseObject.getString("status")
                    // Any status other than ok leaves list empty and builds no tabs.
                    if (status.equals("ok")) {
                        val seriesArray = responseObject.getJSONObject("response").getJSONArray("items")
                        for (j in 0 until seriesArray.length()) {
                            val jsonObject = seriesArray.getJSONObject(j)
                            if (itemSerialId == 1) {
                                if (jsonObject.getString("abbr").equals("icc-cricket-world-cup-2019")) {
                                    list.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                                }
                            } else {
                                if (itemSerialId == 2) {
                                    if (jsonObject.getString("abbr").equals("ipl-2019")) {
                                        list.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                                    }
                                }
                            }
                        }
                        // This is called once, after the whole array is scanned, so every match is
                        // already in list; with no match there is no series to show and no tabs.
                        if (list.isNotEmpty()) sendDataToFragment()
                    }
                }

                override fun onError(message: String) {
                }
            })
        }
    }
}
