/*
 * Shows cricket team rankings in one list, which the user switches between with ODI, Test and T20
 * tabs. onCreate copies three ranking lists out of the fragment arguments into separate fields.
 * onCreateView builds the RecyclerView around tempList and fills it with the ODI entries. Each
 * tab's click handler recolours the three tabs, refills tempList from its own list and tells the
 * adapter to redraw.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Adapters.RankingTeamAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.Rankings

class RankingTeamsFragment : Fragment() {

    /**
     * Read from PAGE_NUM in onCreate; in this fragment it is only written to the log.
     */
    var rankingSerialId: Int = 0
    var matchId: String? = null

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RankingTeamAdapter
    /**
     * Filled once in onCreate and not changed afterwards; the tab listeners only copy from these
     * three lists into tempList.
     */
    var odiTeamList = ArrayList<Rankings>()
    var testTeamList = ArrayList<Rankings>()
    var t20sTeamList = ArrayList<Rankings>()
    // Backing list of the adapter; holds the currently selected format's rankings
    var tempList = ArrayList<Rankings>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments!=null) {
            // Bundle.getInt yields 0 when PAGE_NUM is absent, which matches the field's default.
            rankingSerialId = arguments!!.getInt(PAGE_NUM)
            Log.d("Ranking", "rankingSerialId=$rankingSerialId")
            // All three keys must be present, because getParcelableArrayList returns null for a
            // missing key and addAll throws on null.
            odiTeamList.addAll(arguments!!.getParcelableArrayList("odiTeamList"))
            testTeamList.addAll(arguments!!.getParcelableArrayList("testTeamList"))
            t20sTeamList.addAll(arguments!!.getParcelableArrayList("t20sTeamList"))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_ranking_team, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        val odiTextView = view.findViewById<TextView>(R.id.odi)
        val testTextView = view.findViewById<TextView>(R.id.test)
        val t20TextView = view.findViewById<TextView>(R.id.t20)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RankingTeamAdapter(context, tempList)
        recyclerView.adapter = adapter
        // ODI is the format shown first, which matches the ODI tab being the one highlighted by
        // its own listener, also in a view created again.
        tempList.clear()
        // The clear on the line above matters because onCreateView can run again on the same
        // instance, for example when the fragment comes back from the back stack. The fields keep
        // their contents, so without it the ODI rows would be appended a second time.
        tempList.addAll(odiTeamList)

        // The tapped tab gets the header background with white text, and the other two go back to
        // the base background with header-coloured text, so exactly one tab looks selected.
        odiTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                // The list is cleared and refilled in place rather than replaced, since the
                // adapter was built with this object. notifyDataSetChanged then rebinds every row.
                // For example, switching from 10 ODI teams to 9 Test teams leaves exactly those 9
                // in tempList.
                tempList.clear()
                tempList.addAll(odiTeamList)
                adapter.notifyDataSetChanged()
            }
        })
        // Same steps as the ODI tab, with Test highlighted and testTeamList loaded.
        testTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                testTextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                tempList.clear()
                tempList.addAll(testTeamList)
                adapter.notifyDataSetChanged()
            }
        })
        // Same steps again, with T20 highlighted and t20sTeamList loaded.
        t20TextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                tempList.clear()
                tempList.addAll(t20sTeamList)
                adapter.notifyDataSetChanged()
            }

        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data:Any,position:Int) {
            }

        })
        return view
    }

    companion object {
        /**
         * Bundle key that both newInstance and onCreate use for the page number.
         */
        val PAGE_NUM = "PAGE_NUM"
        /**
         * Stores only the page number, and sets the arguments on a fresh instance before any
         * transaction attaches it.
         */
        fun newInstance(page: Int): RankingTeamsFragment {
            val fragment = RankingTeamsFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.setArguments(args)
            return fragment
        }
    }
}
