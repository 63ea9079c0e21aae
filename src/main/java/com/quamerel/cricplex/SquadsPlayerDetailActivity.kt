/*
 * Shows the squad of one team grouped by playing role, and opens a player's page when a player is
 * tapped. onCreate reads teamId and cId from the launching intent, binds the adapter to
 * roleWiseMap and sends the request. The callback finds the squad whose team_id matches teamId and
 * puts each of its players into roleWiseMap under a readable role label. It then hides the loader,
 * shows or hides the default message, and refreshes the adapter. A tap hands the player id to
 * SupportTabActivity.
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

import com.quamerel.cricplex.Adapters.SquadsInnerDetailAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.SquadsPlayer
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

class SquadsPlayerDetailActivity : AppCompatActivity() {
    val listSquadsPlayer = ArrayList<SquadsPlayer>()
    /**
     * Both ids come from the intent extras and stay null when the extras or keys are absent. A
     * null teamId matches no squad, so no groups are built.
     */
    var teamId: String? = null
    var cId: String? = null
    lateinit var progressBarLoader: ProgressBar
    lateinit var recyclerView: RecyclerView
    /**
     * A LinkedHashMap keeps insertion order, so its groups iterate in the order each role first
     * appears in the response.
     */
    val roleWiseMap = LinkedHashMap<String, ArrayList<SquadsPlayer>>()
    lateinit var adapter: SquadsInnerDetailAdapter
    lateinit var defaultMsg: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_squads_player)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setTitle(getString(R.string.squads))
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val extras = intent.extras

        if (extras != null) {
            teamId = extras.getString("teamId", null)
            cId = extras.getString("cId", null)
        }
        recyclerView = findViewById(R.id.recycler_view)
        progressBarLoader = findViewById<ProgressBar>(R.id.progressBarLoader)
        defaultMsg = findViewById<TextView>(R.id.default_msg)
        defaultMsg.setText(resources.getString(R.string.squads_default_msg))
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // The adapter receives this same map instance, so groups added in the callback appear only
        // after notifyDataSetChanged.
        adapter = SquadsInnerDetailAdapter(applicationContext, roleWiseMap)
        adapter.setOnItemClickListener(object : OnItemClickListener {

            override fun onClick(data: Any, position: Int) {
                // The click payload must be a SquadsPlayer; its playlerId field is the value
                // passed on.
                openDetails((data as SquadsPlayer).playlerId)
            }
        })
        recyclerView.adapter = adapter
        loadData()
    }

    private fun loadData() {

        // Sends the request only while an application context is available.
        if (applicationContext != null) {
            Log.d("url", "url=" + ConnectionURL.IPLSQUADSAPI + cId + "/squads")
            val webCommunication = WebCommunication(applicationContext)

            // For a competition id of 45 the URL is the squads base path + "45/squads?token=" +
            // the token.
            webCommunication.commonServiceForGet(ConnectionURL.IPLSQUADSAPI + cId + "/squads?token=" + ConnectionURL.TOKEN, null, object : VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    val jsonObject = response as JSONObject
                    try {
                        val status = jsonObject.getString("status")
                        // Any other status leaves the loader spinning and nothing is rendered.
                        if (status == "ok") {
                            val jobj = jsonObject.getJSONObject("response")
                            val jarray = jobj.getJSONArray("squads")
                            // An empty squads array skips straight to the empty-state handling
                            // below.
                            if (jarray.length() > 0) {
                                // pick the squad of the selected team
                                var finalObj = JSONObject()
                                // A linear scan stops at the first squad whose team_id equals
                                // teamId. If nothing matches, finalObj stays an empty JSONObject
                                // with no "players" key, so the map stays empty.
                                for (i in 0..jarray.length() - 1) {
                                    val squad = jarray.getJSONObject(i)
                                    Log.d("squadsPlayerDetail", "teamId=" + teamId + " obj=" + squad.getString("team_id"))

                                    // The comparison is on strings, so teamId must match the
                                    // team_id text exactly.
                                    if (teamId.equals(squad.getString("team_id"))) {
                                        finalObj = jarray.getJSONObject(i)
                                        break
                                    }
                                }

                                // group the players by their playing role
                                if (finalObj.has("players")) {
                                    val playersArray = finalObj.getJSONArray("players")
                                    for (i in 0..playersArray.length() - 1) {
                                        val player = playersArray.getJSONObject(i)
                                        // A role code outside the five known ones keeps the empty
                                        // label and is grouped under the "" key.
                                        var roleStr = ""
                                        if (player.getString("playing_role") == "bat") {
                                            roleStr = "Batsmen"
                                        } else if (player.getString("playing_role") == "bowl") {
                                            roleStr = "Bowler"
                                        } else if (player.getString("playing_role") == "all") {
                                            roleStr = "Allrounder"
                                        } else if (player.getString("playing_role") == "wkbat") {
                                            roleStr = "WicketKeeper Batsmen"
                                        } else if (player.getString("playing_role") == "wk") {
                                            roleStr = "WicketKeeper"
                                        }

                                        // Gets or creates the bucket for the label. For example,
                                        // roles bat, wk, bat produce "Batsmen" holding 2 players
                                        // followed by "WicketKeeper" holding 1.
                                        var list = roleWiseMap.get(roleStr)
                                        if (list == null) {
                                            list = ArrayList<SquadsPlayer>()
                                            roleWiseMap.put(roleStr, list)
                                        }
                                        // The raw role code, which the list adapter turns into its
                                        // row text, is stored as the third field of SquadsPlayer.
                                        list.add(SquadsPlayer(player.getString("pid"), player.getString("title"), player.getString("playing_role")))
                                    }
                                }
                            }

                            // The loader is hidden whenever the status is "ok", whether or not a
                            // matching squad was found.
                            progressBarLoader.setVisibility(View.GONE)
                            // Unlike the team list, this screen also hides the message again when
                            // groups exist.
                            if (roleWiseMap.size == 0) {
                                defaultMsg.visibility = View.VISIBLE
                            } else {
                                defaultMsg.visibility = View.GONE
                            }
                            adapter.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        // A JSON failure partway through keeps the groups built so far, but the
                        // adapter is not refreshed.
                        Log.d("Error", "Error=" + e.message)
                        progressBarLoader.setVisibility(View.GONE)
                    }

                }

                override fun onError(message: String) {
                    progressBarLoader.setVisibility(View.GONE)
                }
            })
        }
    }

    /**
     * Launches SupportTabActivity with the player id and the fixed itemSerialId extra as given;
     * this is public so it can be called from outside the class.
     */
    public fun openDetails(pid: String) {
        Log.d("browseplayer", "browseplayer=" + pid)
        val intent = Intent(this, SupportTabActivity::class.java)
        intent.putExtra("itemSerialId", 3)
        intent.putExtra("pid", pid)
        startActivity(intent)
    }
}
