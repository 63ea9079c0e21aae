/*
 * Shows a first page of players from a browse request and, separately, the players that match a
 * typed query, then opens a detail screen for a chosen player. onCreate reads the arguments, and
 * onCreateView binds each RecyclerView to its adapter, starts the browse request and installs the
 * query listener. Each network callback refills the list handed to one adapter and then tells that
 * adapter to refresh. Typing more than two characters sends a search request, and clearing the
 * text empties the search list. openDetails starts SupportTabActivity with the player id, name and
 * serial id.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.BrowsePlayerAdapter
import com.quamerel.cricplex.Adapters.BrowsePlayerFilterableAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowsePlayer
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.io.Serializable
import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONObject

class BrowsePlayerFragment : Fragment() {
    var matchId: String? = null
    lateinit var searchRecyclerView: RecyclerView
    lateinit var playerRecyclerView: RecyclerView
    lateinit var playerAdapter: BrowsePlayerAdapter
    lateinit var searchPlayerAdapter: BrowsePlayerFilterableAdapter
    lateinit var progressBarLoader: ProgressBar
    lateinit var searchView: SearchView
    /**
     * Null until onCreate runs; set to 0 when arguments exist but lack the key, then forwarded
     * unchanged by openDetails.
     */
    var itemSerialId: Int? = null

    /**
     * Holds the browse results from loadInfo; the search results are kept apart in
     * playerListSerach so the two lists never mix.
     */
    val playerList = ArrayList<BrowsePlayer>()
    val playerListSerach = ArrayList<BrowsePlayer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the host is an AppCompatActivity; the title is
        // set only when that activity has a support action bar.
        var actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar!!.title = getString(R.string.browse_player)
        }
        if (arguments != null) {
            matchId = arguments!!.getString("matchId", null)
            itemSerialId = arguments!!.getInt("itemSerialId", 0)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_browse_player, container, false)

        playerRecyclerView = v.findViewById<RecyclerView>(R.id.live_score_list)
        progressBarLoader = v.findViewById<ProgressBar>(R.id.progressBarLoader)
        searchRecyclerView = v.findViewById<RecyclerView>(R.id.search_list_view)
        searchView = v.findViewById<SearchView>(R.id.search_view)

        playerRecyclerView.setLayoutManager(LinearLayoutManager(context))
        playerAdapter = BrowsePlayerAdapter(context, playerList, this)
        playerRecyclerView.setAdapter(playerAdapter)
        // playerAdapter is assigned above because the response callback calls notifyDataSetChanged
        // on it, and reading an unassigned lateinit property throws.
        loadInfo()
        searchRecyclerView.setLayoutManager(LinearLayoutManager(context))
        searchPlayerAdapter = BrowsePlayerFilterableAdapter(context, playerListSerach, this)
        searchRecyclerView.setAdapter(searchPlayerAdapter)
        // Expands the SearchView so its text field shows, then clears focus so the field is not
        // focused when the screen opens.
        searchView.isActivated = true
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.clearFocus()
        val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text)
        // context!! holds here because onCreateView runs only while the fragment is attached.
        searchEditText.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override
            fun onQueryTextSubmit(query: String?): Boolean {


                // Returning false leaves submit to the SearchView's default handling; searches are
                // sent from onQueryTextChange instead.
                return false
            }

            override
            fun onQueryTextChange(newText: String?): Boolean {
                Log.d("newText", "newText=" + newText)
                // The threshold means "ab" (length 2) sends nothing, while "abc" (length 3) sends
                // a request, and so does each later change.
                if (newText != null && newText.length > 2) {
                    Log.d("newText", "newText=" + newText + " newText length=" + newText.length)

                    searchPlayer(newText)
                } else if (("" == newText)) {
                    playerListSerach.clear()
                    searchPlayerAdapter.filter.filter("")
                }
                return false
            }
        })
        return v
    }

    private fun loadInfo() {
        if (context != null) {

            // Requests page 1 with 10 players per page; no later page is ever requested.
            Log.d("InternationalBrowse", "url=" + ConnectionURL.BROWSE_PLAYER + ConnectionURL.TOKEN + "&per_page=10&&paged=1")
            val connection = WebCommunication(context!!)
            connection.commonServiceForGet(ConnectionURL.BROWSE_PLAYER + ConnectionURL.TOKEN + "&per_page=10&&paged=1", null, object : VolleyResponseListener {
                override fun onResponse(result: Any) {
                    playerList.clear()
                    Log.d("Live", "onResponse")

                    // The cast requires the listener to deliver a JSONObject, and getString or
                    // getJSONObject throw JSONException when a key is missing, including a missing
                    // nationality in any item.
                    val response = result as JSONObject
                    val status = response.getString("status")
                    if (status == "ok") {
                        val itemResponse = response.getJSONObject("response")
                        val items = itemResponse.getJSONArray("items")
                        for (i in 0 until items.length()) {
                            val playerJson = items.getJSONObject(i)
                            var id = playerJson.getString("pid")
                            var name = playerJson.getString("title")
                            var nationality = playerJson.getString("nationality")
                            playerList.add(BrowsePlayer(id, name, nationality))

                        }
                        // The loader is hidden after a response with status "ok" or on error; on
                        // any other status it stays visible.
                        progressBarLoader.visibility = View.GONE
                        playerAdapter!!.notifyDataSetChanged()
                    }
                }


                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Replaces playerListSerach with the server's matches for filterString, then refreshes the
     * search adapter.
     */
    private fun searchPlayer(filterString: String) {
        if (context != null) {
            // The query goes into the URL, so it is encoded as a parameter value
            val encodedText = URLEncoder.encode(filterString, "UTF-8")

            Log.d("InternationalBrowse", "url=" + ConnectionURL.SEARCH_PLAYER + encodedText + "&token=" + ConnectionURL.TOKEN)
            val connection = WebCommunication(context!!)
            // The encoded query goes straight after SEARCH_PLAYER and the token is appended as
            // "&token=", e.g. "sachin t" becomes "sachin+t" in the URL.
            connection.commonServiceForGet(ConnectionURL.SEARCH_PLAYER + encodedText + "&token=" + ConnectionURL.TOKEN, null, object : VolleyResponseListener {
                override fun onResponse(result: Any) {
                    playerListSerach.clear()
                    Log.d("Live", "onResponse")

                    val response = result as JSONObject
                    val status = response.getString("status")
                    if (status == "ok") {
                        val itemResponse = response.getJSONObject("response")
                        val items = itemResponse.getJSONArray("items")
                        for (i in 0 until items.length()) {
                            val playerJson = items.getJSONObject(i)
                            var id = playerJson.getString("pid")
                            var name = playerJson.getString("title")
                            // Search items are built without nationality, so they use the
                            // two-argument BrowsePlayer constructor.
                            playerListSerach.add(BrowsePlayer(id, name))

                        }
                    }
                    // Runs after every response, even when status is not "ok", in which case the
                    // list is already empty; the filter gets the same query that fetched the
                    // results.
                    searchPlayerAdapter.filter.filter(filterString)
                    searchPlayerAdapter!!.notifyDataSetChanged()
                }


                // On error the previous search results stay as they were.
                override fun onError(message: String) {


                }
            })
        }
    }


    fun openDetails(pid: String, playlerName: String) {
        Log.d("browseplayerDetail", "browseplayer=" + pid + " itemSerialId=" + itemSerialId)
        val intent = Intent(context, SupportTabActivity::class.java)
        // itemSerialId is an Int?, so the cast selects the Serializable overload of putExtra,
        // which accepts the boxed value or null.
        intent.putExtra("itemSerialId", itemSerialId as Serializable?)
        intent.putExtra("pid", pid)
        intent.putExtra("playlerName", playlerName)
        // activity!! throws if the fragment is no longer attached when this is called.
        activity!!.startActivity(intent)
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Sets only itemSerialId, so a fragment built here has a null matchId after onCreate.
         */
        fun newInstance(itemSerialId: Int): BrowsePlayerFragment {
            val fragment = BrowsePlayerFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            fragment.arguments = args
            return fragment
        }
    }

}
