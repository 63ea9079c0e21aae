/*
 * Parses the live-matches reply for HomeFragment and fills fragment.tempLiveList with at most five
 * ScheduleDetail entries. International and women's matches are taken first, in reply order. Other
 * categories are held in otherMatches and appended after them. An empty items array clears
 * everything pending on the owner's handler. The owning LiveDataUpdateRunnable supplies both the
 * fragment and the handler.
 */
package com.quamerel.cricplex

import android.util.Log
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.ScheduleDetail
import org.json.JSONArray
import org.json.JSONObject

class LiveDataResponseListener(private val owner: LiveDataUpdateRunnable) : VolleyResponseListener {


    override fun onResponse(response: Any) {
        Log.d("Live", "onResponse")
        response as JSONObject
            // The list is cleared before the status check, so a reply whose status is not "ok"
            // leaves the live list empty instead of keeping the previous matches.
            owner.fragment.tempLiveList.clear()
        if (response.getString("status") == "ok") {
            // getJSONObject and getJSONArray throw JSONException when a key is missing, so these
            // nullable values are never actually null, and a missing key ends the whole handler.
            val items: JSONObject? = response.getJSONObject("response")
            val scheduleArray: JSONArray? = items?.getJSONArray("items")
            // Only an empty items array reaches the else branch below.
            if (scheduleArray?.length()!! > 0) {
                owner.fragment.loadRecentData()
                // International and women's matches go straight to the live list; the rest fill remaining slots up to five
                val otherMatches = ArrayList<ScheduleDetail>()
                for (s in 0 until scheduleArray.length()) {
                    val currentItem: JSONObject = scheduleArray.getJSONObject(s)

                    val teamA: JSONObject? = currentItem.getJSONObject("teama")
                    val teamB: JSONObject? = currentItem.getJSONObject("teamb")
                    val competition: JSONObject? = currentItem.getJSONObject("competition")
                    // Every item needs latest_inning_number, competition.cid and teama.name, or
                    // this log call throws before the item is added.
                    Log.d("latestIinning", "latest_inning_number=" + currentItem.getString("latest_inning_number") + "cid=" + currentItem.getJSONObject("competition").getString("cid") + "country1=" + teamA!!.getString("name"))
                    if ("international" == competition!!.getString("category") || "women" == competition.getString("category")) {
                        owner.fragment.tempLiveList.add(ScheduleDetail(currentItem.getString("match_id"),
                                competition.getString("title"),
                                currentItem.getString("subtitle"),
                                CommomBehav(owner.fragment.context).getGmtToIst(currentItem.getString("date_start")),
                                teamA.getString("short_name"),
                                teamA.getString("logo_url"),
                                if (teamA.has("scores_full")) teamA.getString("scores_full") else "",
                                teamB!!.getString("short_name"),
                                teamB.getString("logo_url"),
                                if (teamB.has("scores_full")) teamB.getString("scores_full") else "",
                                currentItem.getString("status_note"),
                                owner.fragment.resources.getString(R.string.live),
                                currentItem.getString("latest_inning_number"),
                                currentItem.getJSONObject("competition").getString("cid"),
                                teamA.getString("team_id"),
                                teamB.getString("team_id"),
                                teamA.getString("name"),
                                teamB.getString("name"),
                                currentItem.getString("format_str"),
                                currentItem.getInt("commentary"),
                                currentItem.getString("status_str")
                        ))

                    }
                    else {
                        // This uses the same field mapping as the priority branch; only the target
                        // list differs.
                        otherMatches.add(ScheduleDetail(currentItem.getString("match_id"),
                                competition.getString("title"),
                                currentItem.getString("subtitle"),
                                CommomBehav(owner.fragment.context).getGmtToIst(currentItem.getString("date_start")),
                                teamA.getString("short_name"),
                                teamA.getString("logo_url"),
                                if (teamA.has("scores_full")) teamA.getString("scores_full") else "",
                                teamB!!.getString("short_name"),
                                teamB.getString("logo_url"),
                                if (teamB.has("scores_full")) teamB.getString("scores_full") else "",
                                currentItem.getString("status_note"),
                                owner.fragment.resources.getString(R.string.live),
                                currentItem.getString("latest_inning_number"),
                                currentItem.getJSONObject("competition").getString("cid"),
                                teamA.getString("team_id"),
                                teamB.getString("team_id"),
                                teamA.getString("name"),
                                teamB.getString("name"),
                                currentItem.getString("format_str"),
                                currentItem.getInt("commentary"),
                                currentItem.getString("status_str")
                        ))
                    }
                    // Example: with 8 items where items 0, 3, 4, 6 and 7 are international, the
                    // loop stops after item 7 with five entries, and items 1, 2 and 5 wait in
                    // otherMatches.
                    if (owner.fragment.tempLiveList.size==5||s==scheduleArray.length()-1)
                        // Once five entries are in, later items are never read, priority or not.
                        // The second condition only ends the loop where it would end anyway.
                        break


                }






                // Tops up the list with held-back matches in reply order. Example: 2 priority
                // entries and 4 others give 2 + 3 = 5, and the fourth other match is dropped.
                for (s1 in 0 until otherMatches.size){
                    if (owner.fragment.tempLiveList.size==5)
                        break
                    owner.fragment.tempLiveList.add(otherMatches[s1])
                    if (s1==otherMatches.size-1)
                        break

                }
            }
            else{
                // Removes every pending callback and message on the shared handler, including any
                // update already posted there.
                owner.handler.removeCallbacksAndMessages(null)

            }


            // This logs the size of fragment.list, not of tempLiveList.
            Log.d("recent", "time=" + (owner.fragment.list.size))
        }


        }

    /**
     * Errors are ignored, and tempLiveList keeps whatever the last parsed reply put in it.
     */
    override fun onError(message: String) {

    }


}
