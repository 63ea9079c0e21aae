/*
 * Builds a tabbed match screen from the intent extras. The match status picks either the live or
 * the recent commentary and scorecard fragments, then info and stats tabs are added and the set is
 * bound to a ViewPager and TabLayout. A standings request can later append a points-table tab, so
 * pageAdapter and tabs are shared between onCreate and that response callback. Choosing a tab
 * swaps the toolbar title between the team matchup and that tab's page title.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import android.support.v4.view.ViewPager

import org.json.JSONObject

/* using for launch live score page */

class LiveScoreCardActivity() : AppCompatActivity() {
    /**
     * Assigned in onCreate only when the intent carries extras; the standings callback also reads
     * it to set the tab mode.
     */
    lateinit var tabs: TabLayout
    /**
     * Pages appear in the order they are added, and the index passed to each newInstance matches
     * that order; the standings callback may add a fifth page after setup.
     */
    lateinit var pageAdapter:PageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_score)
        val mToolbar=findViewById<Toolbar>(R.id.toolbar)
        val progressBar:ProgressBar=findViewById<ProgressBar>(R.id.progressBarLoader)
        // The loader is hidden at once, and nothing in this activity shows it again.
        progressBar.visibility=View.GONE
        mToolbar.setNavigationIcon(R.drawable.back_arrow)
        // The back arrow only finishes this activity, which returns to whatever screen launched
        // it.
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Stays 0 when there are no extras; otherwise it comes from the "commentary" extra and
        // goes to whichever commentary fragment is built.
        var commenttab=0
        val intent = intent
         // With no extras, no adapter or tabs are set up, so the layout's pager stays empty.
         if(intent.extras !=null){
             val extras = intent.extras;

             // Bundle.getInt returns 0 for a missing key; the same holds for playingTeamIdA/B and
             // letestInningNo, and getBoolean gives false for isPointable.
             commenttab=extras!!.getInt("commentary")
             val matchId=extras.getString("matchId")
             val matchStatus=extras.getString("matchStatus")
             val clubAStr=extras.getString("teamIdA")
             val clubBStr=extras.getString("teamIdB")
             val teamShortNameA=extras.getString("shortName1")
             val teamShortNameB=extras.getString("shortName2")
             val playingIdA=extras.getInt("playingTeamIdA")
             val playingIdB=extras.getInt("playingTeamIdB")
             Log.d("latestIinning","latestIinning act=${extras.getInt("letestInningNo")}")
             val letestInningNo=extras.getInt("letestInningNo")
             val cId=extras.getString("cId")
             val isPointable=extras.getBoolean("isPointable")

             Log.d("pointable","isPointable=${isPointable}Cid=${cId}")
             Log.d("LetestInningNo","From LiveScoreCardActivity Letest No=${letestInningNo}")
             mToolbar.title = teamShortNameA+" Vs "+teamShortNameB
             pageAdapter= PageAdapter(getSupportFragmentManager())

             // The comparison is case-sensitive: only exactly "Live" selects the live fragments,
             // and any other status, including null, selects the recent ones.
             if("Live".equals(matchStatus)){
                 // for livescore
                 pageAdapter.add(LiveScoreCommentryFragment.newInstance(0,matchId,teamShortNameA,
                         teamShortNameB,commenttab,letestInningNo!!,matchStatus), getString(R.string.live))
                 pageAdapter.add(LiveScoreCardFragment.newInstance(1,matchId,teamShortNameA,
                         teamShortNameB,clubAStr,clubBStr,playingIdA!!,playingIdB!!,letestInningNo,matchStatus), getString(R.string.score_card))
             }else{
                 // for recentscorce

                 pageAdapter.add(RecentScoreCommentryFragment.newInstance(0,matchId,teamShortNameA,
                         teamShortNameB,commenttab,letestInningNo!!), getString(R.string.live))
                 pageAdapter.add(RecentScoreCardFragment.newInstance(1,matchId,teamShortNameA,
                         teamShortNameB,clubAStr,clubBStr,playingIdA!!,playingIdB!!,letestInningNo), getString(R.string.score_card))
            }
            // Info and stats are added after either branch, so they always sit at positions 2 and
            // 3.
            pageAdapter.add(InfoFragment.newInstance(2,matchId), getString(R.string.info))
            pageAdapter.add(StatsFragment.newInstance(3,matchId,cId), getString(R.string.stats))



            // Runs before the pager is attached; any points tab is appended only when the
            // standings response arrives.
            checkPointableStatus(cId,matchId)

             val viewPager = findViewById<ViewPager>(R.id.view_pager)
             viewPager.adapter = pageAdapter
             tabs = findViewById<TabLayout>(R.id.tabs)
             tabs.setupWithViewPager(viewPager)
             viewPager.offscreenPageLimit = 4 //we have 4 Fragments
             // Scrollable mode lets the tabs run past the screen width instead of shrinking to
             // fit.
             tabs.tabMode = TabLayout.MODE_SCROLLABLE
             tabs.tabGravity = TabLayout.GRAVITY_FILL
             tabs!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                 override fun onTabSelected(tab: TabLayout.Tab) {
                     val tabId=tab.position
                     Log.d("tabselection","tab="+pageAdapter.getPageTitle(tabId))
                     // Position 0 is the commentary tab, so it restores the matchup title;
                     // selecting position 3, for example, sets the title to the stats string.
                     if(tabId==0){
                         mToolbar.title = teamShortNameA+" Vs "+teamShortNameB
                     }else{
                         mToolbar.title=pageAdapter.getPageTitle(tabId)
                     }
                 }

                 override fun onTabUnselected(tab: TabLayout.Tab) {

                 }

                 override fun onTabReselected(tab: TabLayout.Tab) {

                 }

             })

         }

    }

    // adds the points table tab when the series has standings
    private fun checkPointableStatus(cId: String?, matchId: String) {
        Log.d("pointable","url="+ConnectionURL.POINTS_TABLE+cId+"/standings/?token="+ConnectionURL.TOKEN)

        var webCommunicationForLive: WebCommunication = WebCommunication(getApplicationContext())
        // The URL is the points-table base, then the series id, then "/standings/?token=", then
        // the token.
        webCommunicationForLive.commonServiceForGet(ConnectionURL.POINTS_TABLE+cId+"/standings/?token="+ConnectionURL.TOKEN,null,
            object : VolleyResponseListener {
                override fun onResponse(Response: Any) {
                    Log.d("Live","onResponse")
                    val jsonObject = Response as JSONObject;
                    // The tab is added only when status is "ok" and the standings array is
                    // non-empty; if a key is missing, getString, getJSONObject or getJSONArray
                    // throws JSONException.
                    if(jsonObject.getString("status").equals("ok")){
                        if(jsonObject.getJSONObject("response").getJSONArray("standings").length() > 0){

                            tabs.tabMode=TabLayout.MODE_SCROLLABLE


                             pageAdapter.add(PointTableFragment.newInstance(4,matchId,cId),getString(R.string.point_table))

                             // The change notice makes the ViewPager show the new page, and the
                             // TabLayout, linked through setupWithViewPager, rebuilds its tabs
                             // from the adapter.
                             pageAdapter.notifyDataSetChanged()
                        }

                    }
                }

                // Errors are ignored, so the screen keeps the tabs it already has.
                override fun onError(message: String) {

                }
            }
        )

    }

}
