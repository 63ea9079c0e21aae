/*
 * Shows cricket series in three tabs (International, T20 leagues, Women), built from two season
 * requests made in a fixed order. onCreateView starts the "2019" request. When that response is
 * "ok", it starts the "2018-19" request, then clears the three shared lists and fills them from
 * its own items. The second response appends its items to the same lists and only then builds the
 * pager pages. Both responses sort items by format and category and keep only series whose end
 * date is not before today.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

class BrowseSeriesFragment : Fragment() {
    /**
     * Taken from the fragment arguments in onCreate; stays 0 when there are no arguments or the
     * key is missing.
     */
    var itemSerialId: Int = 0
    lateinit var viewPager: ViewPager
    lateinit var tabs: TabLayout
    lateinit var pageAdapter: PageAdapter
    lateinit var progressBarLoader: ProgressBar
    /**
     * The three lists are shared by both season responses and handed to the tab fragments as
     * parcelable lists.
     */
    var internationalList = ArrayList<BrowseSeriesDetail>()
    var matchT20List = ArrayList<BrowseSeriesDetail>()
    var womanList = ArrayList<BrowseSeriesDetail>()

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        // Stores the id under "itemSerialId", the key that onCreate reads back.
        fun newInstance(itemSerialId: Int) =
                BrowseSeriesFragment().apply {
                    arguments = Bundle().apply {
                        putInt("itemSerialId", itemSerialId)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            itemSerialId = arguments!!.getInt("itemSerialId", 0)
            Log.d("browseSeries", "itemSerialId=" + itemSerialId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_layout, container, false)

        // The pages belong to this fragment's child manager.
        pageAdapter = PageAdapter(childFragmentManager)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        viewPager = view.findViewById(R.id.view_pager)
        tabs = view.findViewById(R.id.tabs)
        tabs.minimumWidth = 0
        // The adapter is attached to the pager only later, from the second season response, so
        // until then the pager has no pages.
        loadSeason2019()
        return view
    }


    /**
     * One Bundle instance becomes the arguments of all three fragments. Each later put lands in
     * that same object, so every fragment ends up holding itemSerialId and all three list keys.
     * The tab order follows the add calls: International, T20 leagues, Women, matching the numbers
     * 0, 1 and 2 passed to newInstance.
     */
    private fun sendDataToFragment() {

        val bundle = Bundle()
        bundle.putInt("itemSerialId", itemSerialId)
        bundle.putParcelableArrayList("InternationalBrowseSeries", internationalList)
        val internationalBrowseSeries = InternationalBrowseSeries.newInstance(0)
        internationalBrowseSeries.arguments = bundle

        bundle.putParcelableArrayList("T20LeaguesBrowseSeries", matchT20List)
        val t20LeaguesBrowseSeries = T20LeaguesBrowseSeries.newInstance(1)
        t20LeaguesBrowseSeries.arguments = bundle

        bundle.putParcelableArrayList("WomanBrowseSeries", womanList)
        val womanBrowseSeries = WomanBrowseSeries.newInstance(2)
        womanBrowseSeries.arguments = bundle
        pageAdapter.add(internationalBrowseSeries, getString(R.string.international_browse_series))
        pageAdapter.add(t20LeaguesBrowseSeries, getString(R.string.t20_leagues))

        pageAdapter.add(womanBrowseSeries, getString(R.string.woman))
        // The adapter is set only after all pages are added, and setupWithViewPager then builds
        // one tab per page from the titles given to add.
        viewPager.adapter = pageAdapter
        tabs.setupWithViewPager(viewPager)

    }


    private fun loadSeason2018to19() {
        if (context != null) {
            // The logged URL masks the token as "***".
            Log.d("InternationalBrowse", "url="+ConnectionURL.BROWSE_SERIES+CommomBehav(context).getYearSession()+"/competitions?token=***&order=desc&format="+
                    "odi&per_page=400&&paged=1")
            // The second season request, started from loadSeason2019() once the first response is "ok".
            // Its items are appended to the same three lists, so each tab shows entries from both
            // seasons.
            WebCommunication(context!!).commonServiceForGet( ConnectionURL.BROWSE_SERIES+"2018-19"+"/competitions?token="+ConnectionURL.TOKEN+"&order=desc&format="
                    +"odi&per_page=400&&paged=1",
                    null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    // This response can arrive after the fragment is detached; getString and the
                    // pager setup below need an attached fragment, so the response is dropped in
                    // that case.
                    if (!isAdded) return
                    Log.d("Live", "onResponse")

                    val dataObj = response as JSONObject
                    if (dataObj.getString("status").equals("ok")) {


                        val jsonArray = dataObj.getJSONObject("response").getJSONArray("items")

                        // When the items array is empty, the range 0..-1 is empty, so the loop
                        // does not run and the pages are built with whatever the first response
                        // added.
                        for (i in 0..(jsonArray.length() - 1)) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // Format "t20" goes to T20 leagues unless the category is "women".
                            // Format "woment20", or category "women" with any format, goes to
                            // Women. Everything else goes to International. For example, format
                            // "t20" with category "women" fails the first test and lands in
                            // womanList.
                            if (jsonObject.getString("match_format").equals("t20") && !jsonObject.getString("category").equals("women")) {
                                // getDateComparison drops series that have already ended. A
                                // dateend that does not match yyyy-MM-dd makes it throw a
                                // ParseException, which ends the loop.
                                if (getDateComparison(jsonObject.getString("dateend"))) matchT20List.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                            } else if (jsonObject.getString("match_format").equals("woment20") || jsonObject.getString("category").equals("women")) {
                                if (getDateComparison(jsonObject.getString("dateend"))) womanList.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                            } else {
                                if (getDateComparison(jsonObject.getString("dateend"))) internationalList.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))

                            }
                        }

                        // The loader is hidden only in the "ok" branch. With another status, the
                        // loader stays visible and no pages are built.
                        progressBarLoader.visibility = View.GONE
                        sendDataToFragment()
                    }
                }

                // On error, only the loader is hidden, so no tabs appear.
                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }

            })


        }

    }

    private fun loadSeason2019() {
        if (context != null) {
            Log.d("InternationalBrowse", "url="+ConnectionURL.BROWSE_SERIES+CommomBehav(context).getYearSession()+"/competitions?token=***&order=desc&format="+
                    "odi&per_page=400&&paged=1")

            // This request covers the "2019" season. Only if its status is "ok" does loadSeason2018to19()
            // fetch the "2018-19" season. On another status that second request never runs and the
            // loader stays visible; a failed request hides it.
            WebCommunication(context!!).commonServiceForGet( ConnectionURL.BROWSE_SERIES+"2019"+"/competitions?token="+ConnectionURL.TOKEN+"&order=desc&format="
                    +"odi&per_page=400&&paged=1",
                    null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")

                    val dataObj = response as JSONObject
                    // The comparison is case-sensitive; only the exact string "ok" starts the
                    // second request.
                    if (dataObj.getString("status").equals("ok")) {
                        // the second request's response fills the tabs
                        loadSeason2018to19()


                        // A re-created view loads again into the same lists, so they start empty.
                        internationalList.clear()
                        matchT20List.clear()
                        womanList.clear()
                        // getJSONObject and getJSONArray throw a JSONException when "response" or
                        // "items" is missing.
                        val jsonArray = dataObj.getJSONObject("response").getJSONArray("items")
                        for (i in 0..(jsonArray.length() - 1)) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (jsonObject.getString("match_format").equals("t20") && !jsonObject.getString("category").equals("women")) {
                                // Same three-way split as in loadSeason2018to19, so both seasons
                                // sort items the same way.
                                if (getDateComparison(jsonObject.getString("dateend"))) matchT20List.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                            } else if (jsonObject.getString("match_format").equals("woment20") || jsonObject.getString("category").equals("women")) {
                                if (getDateComparison(jsonObject.getString("dateend"))) womanList.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))
                            } else {
                                if (getDateComparison(jsonObject.getString("dateend"))) internationalList.add(BrowseSeriesDetail(jsonObject.getString("cid"), jsonObject.getString("datestart"), jsonObject.getString("dateend"), jsonObject.getString("title")))

                            }
                        }


                    }
                }

                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }

            })


        }

    }

    @Throws(ParseException::class)
    fun getDateComparison(endDate: String): Boolean {
        // A new SimpleDateFormat is made on each call and never shared between threads.
        val fmt = SimpleDateFormat("yyyy-MM-dd")
        val toDate = fmt.format(Calendar.getInstance().time)
        Log.d("todateDate", "todayDate=" + toDate)
        return fmt.parse(toDate).compareTo(fmt.parse(endDate)) <= 0


    }

}
