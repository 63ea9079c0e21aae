/*
 * Shows allrounder rankings in a RecyclerView, with three tab TextViews switching between ODI,
 * Test and T20 lists. onCreate copies the three lists out of the fragment arguments, and
 * onCreateView builds the list and wires up the tabs. All tabs share tempList as the adapter's
 * dataset: each tab clears it, refills it from its own list and notifies the adapter. The
 * arguments must therefore hold the lists before onCreate runs.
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

import com.quamerel.cricplex.Adapters.RankingBatsmenAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.Rankings

/**
 * Fragment will display the ODI, Test and T20 allrounder Rankings passed in its arguments.
 */
class RankingAllrounderFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * The three per-format lists are filled once in onCreate and only read afterwards; the tabs
     * copy from them into tempList.
     */
    var odiAllrounderaList = ArrayList<Rankings>()
    var testAllrounderaList = ArrayList<Rankings>()
    var t20sAllrounderaList = ArrayList<Rankings>()
    // Temp List used as dataset for adapter
    var tempList = ArrayList<Rankings>()
    lateinit var adapter: RankingBatsmenAdapter
    /**
     * Page index read from PAGE_NUM; in this code it is only logged.
     */
    var rankingSerialId = 0
    var matchId: String? = null

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate for the page index.
         */
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Stores only the page number, while onCreate also reads three ranking lists under their
         * own keys, so a caller must add those lists to the same arguments Bundle before the
         * fragment is created.
         */
        fun newInstance(page: Int): RankingAllrounderFragment {
            val fragment = RankingAllrounderFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the current page from PAGE_NUM and the ranking lists from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            rankingSerialId = arguments!!.getInt(PAGE_NUM)
            Log.d("Ranking", "rankingSerialId=$rankingSerialId")
            // These keys must match the ones used when the arguments were filled; addAll appends,
            // so 10 ODI entries passed in give 10 rows on the ODI tab.
            odiAllrounderaList.addAll(arguments!!.getParcelableArrayList("odiAllrounderaList"))
            testAllrounderaList.addAll(arguments!!.getParcelableArrayList("testAllrounderaList"))
            t20sAllrounderaList.addAll(arguments!!.getParcelableArrayList("t20sAllrounderaList"))
        }

    }

    /**
     * Shows the ODI list by default; the ODI, Test and T20 tabs switch the list shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_ranking_batsmen, container, false)
        recyclerView = view.findViewById(R.id.rankingRecycler)
        val odiTextView = view.findViewById(R.id.odi) as TextView
        val testTextView = view.findViewById(R.id.test) as TextView
        val t20TextView = view.findViewById(R.id.t20) as TextView
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter receives tempList itself, and the tabs change its contents in place and call
        // notifyDataSetChanged instead of building a new adapter.
        adapter = RankingBatsmenAdapter(context, tempList)
        recyclerView.adapter = adapter
        // ODI list is shown by default, also in a view created again
        tempList.clear()
        tempList.addAll(odiAllrounderaList)

        odiTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The selected tab gets the header colour background and white text, the other two
                // the base background and header-colour text; context!! throws if a click arrives
                // while the fragment is detached.
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                // Clearing before addAll leaves only the ODI rows; without it the previous tab's
                // entries would stay above them.
                tempList.clear()
                tempList.addAll(odiAllrounderaList)
                adapter.notifyDataSetChanged()
            }
        })


        testTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same pattern as the ODI tab, with Test highlighted.
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                testTextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                tempList.clear()
                // Switching from an ODI list of 10 rows to a Test list of 8 leaves tempList at 8
                // rows after the clear and addAll.
                tempList.addAll(testAllrounderaList)
                adapter.notifyDataSetChanged()
            }
        })


        t20TextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same pattern again, with T20 highlighted and filled from t20sAllrounderaList.
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20TextView.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                tempList.clear()
                tempList.addAll(t20sAllrounderaList)
                // Needed because the list was changed in place; without it the RecyclerView keeps
                // showing the previous tab's rows.
                adapter.notifyDataSetChanged()
            }
        })


        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
            }

        })


        return view

    }


}
