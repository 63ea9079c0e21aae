/*
 * Shows bowler rankings in one list, with ODI, Test and T20 labels that switch which format is
 * listed. onCreate copies three ranking lists out of the fragment arguments, and onCreateView
 * builds a RecyclerView whose adapter is bound to a single shared buffer, tempList. Each label
 * click recolours the three labels, refills tempList from the chosen format's list and tells the
 * adapter to redraw. onCreate must fill the three lists before onCreateView copies the ODI list
 * into the buffer.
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

class RankingBowlerFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreateView; the click handlers reach it later through this field to call
     * notifyDataSetChanged.
     */
    lateinit var adapter : RankingBatsmenAdapter
    /**
     * Read from the PAGE_NUM argument; in this class it is only written to the log.
     */
    var rankingSerialId : Int = 0
    var matchId: String? = null
    /**
     * The one list handed to the adapter. Tabs change its contents in place instead of giving the
     * adapter a new list, so this reference must stay the same for the adapter to see the changes.
     */
    var tempList : ArrayList<Rankings> = ArrayList()
    /**
     * Per-format source lists, filled once in onCreate and only copied from after that.
     */
    var odiBowlerList : ArrayList<Rankings> = ArrayList()
    var testBowlerList : ArrayList<Rankings> = ArrayList()
    var t20sBowlerList : ArrayList<Rankings> = ArrayList()

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        // Stores the page number under PAGE_NUM; onCreate reads it back from the same key.
        fun newInstance(page: Int): RankingBowlerFragment {
            val fragment = RankingBowlerFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing page number reads as 0.
            rankingSerialId = arguments?.getInt(PAGE_NUM)!!
            Log.d("Ranking","rankingSerialId="+rankingSerialId)
            // The parcelable lists are read under these exact key strings, so whoever builds the
            // arguments must use the same names.
            odiBowlerList.addAll(arguments!!.getParcelableArrayList<Rankings>("odiBowlerList"))
            testBowlerList.addAll(arguments!!.getParcelableArrayList<Rankings>("testBowlerList"))
            t20sBowlerList.addAll(arguments!!.getParcelableArrayList<Rankings>("t20sBowlerList"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_ranking_batsmen, container, false)
        recyclerView = rootView.findViewById(R.id.rankingRecycler)
        val odi = rootView.findViewById(R.id.odi) as TextView
        val test = rootView.findViewById(R.id.test) as TextView
        val t20 = rootView.findViewById(R.id.t20) as TextView

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RankingBatsmenAdapter(context, tempList)
        recyclerView.adapter = adapter

        // Filled after the adapter is attached, so ODI is the format shown when the screen opens,
        // also in a view created again.
        tempList.clear()
        tempList.addAll(odiBowlerList)

        odi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each handler gives the tapped label the header colour with white text and resets
                // the other two to the base background with header-coloured text, so exactly one
                // label looks selected.
                odi.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                odi.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))

                test.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                test.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                t20.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                // Clear, refill, then notify: without notifyDataSetChanged the RecyclerView keeps
                // showing rows from the previous format even though tempList has changed.
                tempList.clear()
                tempList.addAll(odiBowlerList)
                adapter.notifyDataSetChanged()
            }
        })

        test.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                test.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                test.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))

                odi.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odi.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                t20.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                t20.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                // Same pattern as the ODI handler, with testBowlerList as the source.
                tempList.clear()
                tempList.addAll(testBowlerList)
                adapter.notifyDataSetChanged()
            }
        })

        t20.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                t20.setBackgroundColor(ContextCompat.getColor(context!!, R.color.navigation_header_color))
                t20.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))

                odi.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                odi.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                test.setBackgroundColor(ContextCompat.getColor(context!!, R.color.baseBackGroundColor))
                test.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))

                // Same pattern again, with t20sBowlerList as the source.
                tempList.clear()
                tempList.addAll(t20sBowlerList)
                adapter.notifyDataSetChanged()
            }
        })

        // A listener is still registered on the adapter, with an empty body.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                // Item clicks have no action here.
            }
        })

        return rootView
    }
}
