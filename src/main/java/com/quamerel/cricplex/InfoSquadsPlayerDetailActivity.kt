/*
 * Shows the playing eleven of one team in a match. onCreate reads the team and match id from the
 * intent extras, attaches an adapter over listSquadsPlayer, and then requests the match's squads.
 * The response handler first loads every player's id, name and role into playerList. It then walks
 * the chosen team's squad entries and copies into listSquadsPlayer those flagged playing11 whose
 * player_id matches a playerList entry, before hiding the loader and refreshing the adapter.
 * Tapping a row opens SupportTabActivity for that player's id.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.SquadsPlayerListAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class InfoSquadsPlayerDetailActivity : AppCompatActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var progressBarLoader: ProgressBar
    lateinit var defaultMsg : TextView
    /**
     * The adapter holds this same list instance, so rows appear only after the response handler
     * fills it and calls notifyDataSetChanged.
     */
    val listSquadsPlayer = ArrayList<SquadsPlayer>()
    /**
     * Lookup table of every player in the response's players array, used to find names and roles
     * for the squad entries.
     */
    val playerList = ArrayList<SquadsPlayer>()
    lateinit var adapter: SquadsPlayerListAdapter
    var team : String? = null
    var matchId : String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_squads_player)

        //toolbar
        val myToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        myToolbar.setNavigationIcon(R.drawable.back_arrow)
        myToolbar.setTitle(getString(R.string.squads))
        myToolbar.setNavigationOnClickListener { finish() }

        val extras = getIntent().getExtras()
        if(extras!=null){
            // team is used later as the key of the team object inside the response, and getString
            // gives null when the extra is absent.
            team = extras.getString("team", null)
            matchId = extras.getString("matchId", null)

        }

        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        progressBarLoader = findViewById<ProgressBar>(R.id.progressBarLoader)
        defaultMsg = findViewById<TextView>(R.id.default_msg)
        recyclerView.setLayoutManager(LinearLayoutManager(getApplicationContext()))


        this.adapter = SquadsPlayerListAdapter(getApplicationContext(), listSquadsPlayer)
        recyclerView.setAdapter(adapter)

        //click listener
        this.adapter
                .setOnItemClickListener(object : OnItemClickListener {
                    override fun onClick(data: Any, position: Int) {
                        val squadPlayer = data as SquadsPlayer

                        openDetails(squadPlayer.playlerId)

                    }
                })

        // The request starts only after the adapter exists, because the response handler refreshes
        // it.
        getPlayerToPlay()

    }

    fun openDetails(pid : String) {

        Log.d("browseplayer", "browseplayer=$pid")
        val intent = Intent(this, SupportTabActivity::class.java)
        intent.putExtra("itemSerialId", 3)
        intent.putExtra("pid", pid)
        startActivity(intent)
    }

    private fun getPlayerToPlay(){
        Log.d("player", "url=" + ConnectionURL.PLAYER_AVAIBILITY_API+matchId+"/squads?token="+ConnectionURL.TOKEN)
        // The URL is the base plus matchId plus "/squads?token=" plus the token, and onError
        // updates nothing, so the loader keeps showing after a failure.
        WebCommunication(getApplicationContext()).commonServiceForGet(ConnectionURL.PLAYER_AVAIBILITY_API+matchId+"/squads?token="+ConnectionURL.TOKEN, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {

                Log.d("score", "onResponse")

                val data = response as JSONObject
                // Views change only when status is "ok"; any other status leaves the loader
                // visible and the list empty.
                if (data.getString("status") == "ok") {

                    val res = data.getJSONObject("response")
                    val playerArrayList = res.getJSONArray("players")
                    var i = 0
                    val size = playerArrayList.length()
                    while (i < size) {

                        val jsonObject = playerArrayList.getJSONObject(i)
                        playerList.add(SquadsPlayer(jsonObject.getString("pid"), jsonObject.getString("title"),  jsonObject.getString("playing_role")))
                        i++
                    }

                    // The team extra picks which team object's squads are read.
                    val squads = res.getJSONObject(team)
                    val squadsArrayList = squads.getJSONArray("squads")
                    if (squadsArrayList.length() > 0) {

                        // Every squad entry is examined; those flagged playing11 are listed.
                        for( i in 0 until squadsArrayList.length() ){

                            val jsonObject = squadsArrayList.getJSONObject(i)
                            val size = playerList.size
                            var j = 0
                            val length = size - 1
                            // With an empty playerList, length is -1, so this guard skips the
                            // search entirely.
                            if (j <= length) {

                                while (true) {

                                    val squadsPlayer = playerList.get(j)
                                    // This is a linear search that stops at the first id match. An
                                    // entry not flagged playing11 never matches, so it scans to
                                    // the end: with 3 players, length is 2 and j runs 0, 1, 2
                                    // before the j == length break.
                                    if (jsonObject.getBoolean("playing11") && squadsPlayer.playlerId == jsonObject.getString("player_id")) {

                                        listSquadsPlayer.add(SquadsPlayer(squadsPlayer.playlerId,  squadsPlayer.playlerName, squadsPlayer.playingRole))
                                        break
                                    }
                                    if (j == length) {
                                        break
                                    }
                                    ++j
                                }
                            }

                        }

                    }

                    progressBarLoader.setVisibility(View.GONE)
                    // The empty message shows when no playing-eleven entry matched a known player.
                    if (listSquadsPlayer.size == 0) {
                        defaultMsg.setVisibility(View.VISIBLE)
                    } else {
                        defaultMsg.setVisibility(View.GONE)
                    }

                    adapter.notifyDataSetChanged()

                }
            }

        })
    }

}
