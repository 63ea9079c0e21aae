/*
 * Shows a scrollable list of news items for one feed, chosen by the label the fragment is built
 * with. newInstance puts an integer id and that label in the arguments bundle, and onCreate reads
 * them back and sets the action bar title. onCreateView builds the list and adapter, then starts
 * the network load. The response handler refills the shared newsList and notifies the adapter.
 * openWebNewsDetail turns an item id and title into a web address for any app that handles view
 * intents.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.NewsAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class NewsFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * The same list object is given to the adapter in onCreateView, so the response handler clears
     * and refills it in place before notifying the adapter.
     */
    var newsList: ArrayList<ScheduleDetail> = ArrayList()
    lateinit var adapter: NewsAdapter
    lateinit var progressBarLoader: ProgressBar
    lateinit var tabs: TabLayout
    var itemSerialId: Int = 0
    /**
     * Compared against string resources in loadTopStories to pick the feed; a label that matches
     * none leaves the url empty.
     */
    var newsLebel: String = ""

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The values travel in a Bundle so they survive the system recreating the fragment; the
         * keys must match the ones read in onCreate.
         */
        fun newInstance(itemSerialId: Int, newsLebel: String): NewsFragment {
            val fragmentDemo = NewsFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            args.putString("newsLebel", newsLebel)
            fragmentDemo.arguments = args
            return fragmentDemo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.news)
        // Without arguments the defaults stay in place, 0 and the empty label, so no feed matches.
        var bundle = arguments
        if (bundle != null) {
            itemSerialId = bundle.getInt("itemSerialId", 0)
            newsLebel = bundle.getString("newsLebel", null)
            Log.d("browseSeries", "itemSerialId=" + itemSerialId)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.news_fragment, container, false)

        recyclerView = view.findViewById(R.id.listViewCricket)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)


        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)

        // Created before loadTopStories runs, so the response handler always has an adapter to
        // notify.
        adapter = NewsAdapter(newsList, context, this)

        recyclerView.adapter = adapter

        loadTopStories()
        return view
    }


    private fun loadTopStories() {
        var url = ""

        // The feed to load is chosen by the label the fragment was created with
        if (resources.getString(R.string.news) == newsLebel) {
            url = ConnectionURL.NEWS!!
        } else if (resources.getString(R.string.army_news) == newsLebel) {
            url = ConnectionURL.ARMYNEWS!!
        } else if (resources.getString(R.string.IPL_news) == newsLebel) {
            url = ConnectionURL.IPLNEWS!!
        } else if (resources.getString(R.string.wc_2019) == newsLebel) {
            url = ConnectionURL.WORLDCUPNEWS!!
        }
        Log.d("url", "url=" + url)


        // The request is sent with null as its second argument; the result arrives later through
        // the listener below.
        WebCommunication(context).commonServiceForGet(url, null, object : VolleyResponseListener {
            override fun onResponse(response: Any) {
                Log.d("Live", "onResponse")
                val re = response as JSONObject
                try {
                    // Cleared first so a repeated load does not append the same items twice.
                    newsList.clear()
                    val status = re.getBoolean("status")
                    if (status) {
                        val data = re.getJSONArray("data")
                        // getString throws if any of the four keys is missing, which jumps to the
                        // catch; items added before that stay in the list, but the adapter is not
                        // notified.
                        for (i in 0..data.length() - 1) {
                            val jsonObj = data.getJSONObject(i)
                            newsList.add(ScheduleDetail(jsonObj.getString("id"), jsonObj.getString("summery"),
                                    jsonObj.getString("heading"), jsonObj.getString("image")))
                        }
                        Log.d("recent", "time=" + newsList.size)
                        // The loader is hidden only on a true status or an exception; with a false
                        // status it stays visible.
                        progressBarLoader.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }

                } catch (e: Exception) {
                    progressBarLoader.visibility = View.GONE
                    Log.d("Error", "Error=" + e.message)
                }
            }

            override fun onError(message: String) {

            }
        })

    }

    fun openWebNewsDetail(newsId: String, newsTitle: String) {
        Log.d("newsId", "newsId")
        // The id and title become the last two path segments, so id 42 and title final-report end
        // the address in /42/final-report.
        var url = Uri.parse("https://www.news-portal.example/cricket-news/" + newsId + "/" + newsTitle)
        val intent = Intent(Intent.ACTION_VIEW, url)
        // activity!! throws if the fragment is no longer attached to an activity.
        activity!!.startActivity(intent)
    }


}
