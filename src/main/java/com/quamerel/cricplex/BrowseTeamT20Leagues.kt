/*
 * Shows T20 league teams in two lists. The first is a search list, refilled from the server as the
 * user types. The second is a main list, loaded ten teams per page as the user scrolls.
 * onCreateView wires both RecyclerViews, resets the paging state and asks for page one. The scroll
 * listener then reads isLoadingMain, isLastPageMain, TOTAL_PAGES_MAIN and totalIteamNoMain before
 * it calls loadMoreItems. loadFirstPage sets the page totals, and loadNextPage appends each later
 * page, moving the loading footer so it stays last while pages remain. Every response is read the
 * same way: status, then response.items with title and logo_url for each team.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.BrowseTeamLeaguesFilterableAdapter
import com.quamerel.cricplex.Adapters.BrowseTeamLeaguesPaginationAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Listeners.PaginationScrollListener
import com.quamerel.cricplex.Models.BrowseTeam
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.net.URLEncoder

import org.json.JSONObject

/**
 * State lives in fields because the network callbacks and the scroll listener run after the method
 * that created them has returned, and they read and update it.
 */
class BrowseTeamT20Leagues : Fragment() {

    /**
     * The search results backing list, handed to the filterable adapter when the view is created;
     * searchTeam refills it and then asks the adapter to filter and redraw.
     */
    val teamListSerach: ArrayList<BrowseTeam> = ArrayList()
    lateinit var searchRecyclerView: RecyclerView
    lateinit var searchTeamAdapter: BrowseTeamLeaguesFilterableAdapter
    lateinit var searchView: SearchView


    lateinit var recyclerView: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: BrowseTeamLeaguesPaginationAdapter

    private val PAGE_START = 1

    /**
     * Both flags reach the scroll listener only through its overridden isLoading and isLastPage
     * properties; the responses in loadFirstPage and loadNextPage set them.
     */
    private var isLoadingMain = false
    private var isLastPageMain = false
    /**
     * Both stay 0 until the first page's response fills them from total_pages and total_items.
     */
    var TOTAL_PAGES_MAIN: Int = 0
    var totalIteamNoMain: Int = 0
    private var currentPage = PAGE_START

    var itemSerialId :Int=0


    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Passes the values through the arguments bundle, so they are read back in onCreate rather
         * than set directly on the instance.
         */
        fun newInstance(page: Int,itemSerialId:Int): BrowseTeamT20Leagues {
            val fragment = BrowseTeamT20Leagues()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putInt("itemSerialId",itemSerialId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Falls back to 0 when the bundle has no such key.
            itemSerialId = arguments!!.getInt("itemSerialId",0)
            Log.d("browseSeries","InternationalBrowseitemSerialId="+itemSerialId)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_browse_team_leagues,container,false)

        searchRecyclerView=view.findViewById(R.id.search_list_view)
        searchView=view.findViewById(R.id.search_view)

        searchRecyclerView.layoutManager = LinearLayoutManager(context)
        searchTeamAdapter= BrowseTeamLeaguesFilterableAdapter(context,teamListSerach)
        searchRecyclerView.adapter=searchTeamAdapter

        // Opens the search field expanded and non-iconified, then drops focus so it doesn't start
        // focused.
        searchView.setActivated(true)
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.clearFocus()

        val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text)
        searchEditText.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))



        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d("newText","newText="+newText)
                // Only queries longer than two characters reach the server: "ind" searches, while
                // "in" or "i" do nothing and leave the last results on screen.
                if(newText!=null && newText.length>2) {
                    Log.d("newText","newText="+newText+" newText length="+newText.length)
                    searchTeam(newText)
                }
                else if("".equals(newText)){
                    teamListSerach.clear()
                    searchTeamAdapter.getFilter().filter("")
                }
                // Returning false in both callbacks leaves any default handling to the SearchView.
                return false
            }

        })


        recyclerView = view.findViewById(R.id.main_recycler)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        adapter = BrowseTeamLeaguesPaginationAdapter(context!!)
        recyclerView.setAdapter(adapter)


        adapter = BrowseTeamLeaguesPaginationAdapter(context!!)
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setAdapter(adapter)
        // Each property reads the fragment's current field on every access, so updates made by the
        // response handlers are seen without re-registering the listener.
        recyclerView.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager){
            override val isLastPage: Boolean get() {
                return isLastPageMain
            }

            override val totalPageCount: Int get() {
                return TOTAL_PAGES_MAIN
            }

            override val totalIteamNo: Int get() {
                return totalIteamNoMain
            }

            override val isLoading: Boolean get() {
                return isLoadingMain
            }

            override fun loadMoreItems() {
                // Setting isLoadingMain first keeps the scroll listener from firing again while
                // this page is in flight; an "ok" response or an error clears it again.
                isLoadingMain = true
                // currentPage is incremented before the request, and reset when the view is
                // created, so loadNextPage asks for the page after the last one loaded, e.g. 1 then
                // 2 then 3.
                currentPage += 1
                Log.d("T20Leagues","loadMoreItems currentPage="+currentPage)
                loadNextPage()
            }

        })



        // Paging restarts at page one each time the view is created, because the adapter above is
        // new and starts empty.
        currentPage = PAGE_START
        isLastPageMain = false
        loadFirstPage()
        return view
    }


    private fun searchTeam(search:String?){
        if (context != null) {
            // per_page=100 gives a single unpaged result list for search, separate from the
            // ten-per-page main list. The query goes into the URL, so it is encoded as a parameter
            // value.
            val encodedText = URLEncoder.encode(search, "UTF-8")
            Log.d("url","url="+ConnectionURL.BROWSE_TEAM_SEARCH_T20LEAGUES_INTERNATIONAL+encodedText+"&per_page=100")

            WebCommunication(context!!).commonServiceForGet(ConnectionURL.BROWSE_TEAM_SEARCH_T20LEAGUES_INTERNATIONAL+encodedText+"&per_page=100",null, object: VolleyResponseListener {
                override fun onResponse(response: Any) {
                    // The list is cleared before parsing, so it holds only this response's teams,
                    // and a status other than "ok" leaves it empty. With several queries in
                    // flight, whichever response arrives last decides the list.
                    teamListSerach.clear()
                    Log.d("Live", "onResponse")
                    val objStatus = response as JSONObject
                    if (objStatus.getString("status").equals("ok")) {

                        val objResponse = objStatus.getJSONObject("response")
                        val items = objResponse.getJSONArray("items")
                        for (i in 0 until items.length()) {
                            val teamJson = items.getJSONObject(i)

                            teamListSerach.add(BrowseTeam(teamJson.getString("title"),teamJson.getString("logo_url")))

                        }

                    }
                    // Runs even when the status was not "ok", so the adapter is refiltered against
                    // the cleared list.
                    searchTeamAdapter.getFilter().filter(search)
                    searchTeamAdapter.notifyDataSetChanged()
                }

                override fun onError(error: String) {

                }
            })
        }
    }




    private fun loadFirstPage(){
        Log.d("Pagignaion", "loadFirstPage: ")
        if (context != null) {
            Log.d("T20Leagues","url="+ConnectionURL.BROWSE_TEAM_T20LEAGUES_INTERNATIONAL+"&per_page=10&&paged="+currentPage)
            // The page number comes from currentPage, which onCreateView has just set to
            // PAGE_START.
            WebCommunication(context!!).commonServiceForGet(ConnectionURL.BROWSE_TEAM_T20LEAGUES_INTERNATIONAL+"&per_page=10&&paged="+currentPage,null, object: VolleyResponseListener {
                override fun onResponse(response: Any) {
                    // A view destroyed before the response arrives loads again when it is created.
                    if (view == null) return
                    Log.d("T20Leagues", "onResponse")
                    // The progress bar is hidden on any response, before the status is checked.
                    view!!.findViewById<ProgressBar>(R.id.main_progress).setVisibility(View.GONE)
                    val objStatus = response as JSONObject
                    if (objStatus.getString("status").equals("ok")) {

                        val objResponse = objStatus.getJSONObject("response")
                        val items = objResponse.getJSONArray("items")

                        var teams = ArrayList<BrowseTeam>()

                        for (i in 0 until items.length()) {
                            val teamJson = items.getJSONObject(i)


                               teams.add(BrowseTeam(teamJson.getString("title"),teamJson.getString("logo_url")))

                        }
                        // These totals must be set before the footer check below and before the
                        // scroll listener next reads them.
                        TOTAL_PAGES_MAIN =objResponse.getInt("total_pages")
                        totalIteamNoMain=objResponse.getInt("total_items")
                        adapter.addAll(teams)

                        // With total_pages 4 and currentPage 1, a footer row is added for more
                        // pages. With total_pages 1, or 0 when there are no teams, isLastPageMain
                        // becomes true and no footer is added.
                        if (currentPage < TOTAL_PAGES_MAIN) {
                            adapter.addLoadingFooter()
                        }
                        else{
                            isLastPageMain = true
                        }
                    }
                }

                override fun onError(error: String) {
                    // On failure only the progress bar is hidden; no footer is added and the
                    // paging flags keep their reset values.
                    if (view == null) return
                    view!!.findViewById<ProgressBar>(R.id.main_progress).setVisibility(View.GONE)
                }
            })
        }
    }

    private fun loadNextPage() {
        if (context != null) {
            Log.d("T20Leagues","url="+ConnectionURL.BROWSE_TEAM_T20LEAGUES_INTERNATIONAL+"&per_page=10&&paged="+currentPage)
            WebCommunication(context).commonServiceForGet(ConnectionURL.BROWSE_TEAM_T20LEAGUES_INTERNATIONAL+"&per_page=10&&paged="+currentPage,null, object: VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    val objStatus = response as JSONObject
                    if (objStatus.getString("status").equals("ok")) {

                        val objResponse = objStatus.getJSONObject("response")
                        val items = objResponse.getJSONArray("items")

                        var teams = ArrayList<BrowseTeam>()

                        for (i in 0 until items.length()) {
                            val teamJson = items.getJSONObject(i)
                                teams.add(BrowseTeam(teamJson.getString("title"),teamJson.getString("logo_url")))

                        }
                        Log.d("BroseTeamT20", "loadNextPage: $currentPage")
                        // The footer is removed before the new teams are appended, so they follow
                        // the earlier rows, and it is added again at the end below if more pages
                        // remain.
                        adapter.removeLoadingFooter()
                        isLoadingMain = false

                        adapter.addAll(teams)

                        // The last page is found by equality: with total_pages 3, pages 1 and 2
                        // get a footer, and page 3 sets isLastPageMain.
                        if (currentPage != TOTAL_PAGES_MAIN) {
                            adapter.addLoadingFooter()
                        }
                        else{
                            isLastPageMain = true
                        }


                    }

                }

                // The footer stays, as the next "ok" response removes the last row as its footer;
                // the page is asked for again on the next scroll.
                override fun onError(error: String) {
                    // This undoes the increment from loadMoreItems. For example, a failed page 3
                    // leaves currentPage at 2, so the retry asks for page 3 again.
                    currentPage -= 1
                    isLoadingMain = false
                }
            })
        }
    }


}
