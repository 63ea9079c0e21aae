/*
 * Shows batsman rankings for three formats (ODI, Test and T20) in one list, switched by tapping
 * one of three text tabs. The three format lists come in through the fragment's arguments and are
 * copied in onCreate. onCreateView then binds a single display list to the adapter and starts it
 * with the ODI rows. Each tab's click handler recolours the tabs, refills that display list from
 * its own format list and tells the adapter to redraw. onCreate runs before onCreateView, so the
 * format lists are already filled when the view is built.
 */
package com.quamerel.cricplex

import android.annotation.SuppressLint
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

class RankingBatsmanFragment : Fragment() {

    /**
     * Page number read from the PAGE_NUM argument in onCreate; stays 0 when the fragment has no
     * arguments.
     */
    var rankingSerialId: Int = 0
    var matchId: String? = null
    lateinit var adapter: RankingBatsmenAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * The list the adapter is built on; it is never reassigned, only cleared and refilled, so the
     * adapter and all three tab handlers work on the same object.
     */
    var tempList: ArrayList<Rankings> = arrayListOf()
    /**
     * Per-format rankings, filled once in onCreate and read only when tempList is refilled.
     */
    var odiBatsmenList: ArrayList<Rankings> = arrayListOf()
    var testsBatsmenList: ArrayList<Rankings> = arrayListOf()
    var t20sBatsmenList: ArrayList<Rankings> = arrayListOf()

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        // Puts only the page number into the arguments. onCreate also reads the keys
        // "odiBatsmenList", "testsBatsmenList" and "t20sBatsmenList" from this same bundle, so
        // whoever creates the fragment must add those lists under exactly these keys.
        fun newInstance(page: Int): RankingBatsmanFragment {
            val fragment = RankingBatsmanFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments!=null) {
            rankingSerialId = arguments!!.getInt(PAGE_NUM)
            Log.d("Ranking", "rankingSerialId=$rankingSerialId")
            // addAll copies the elements into this fragment's own lists, so the field lists stay
            // separate objects from the lists fetched out of the bundle.
            odiBatsmenList.addAll(arguments!!.getParcelableArrayList<Rankings>("odiBatsmenList"))
            testsBatsmenList.addAll(arguments!!.getParcelableArrayList<Rankings>("testsBatsmenList"))
            t20sBatsmenList.addAll(arguments!!.getParcelableArrayList<Rankings>("t20sBatsmenList"))
        }
    }

    @SuppressLint("NewApi", "ResourceAsColor")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with attachToRoot false leaves the layout unattached; the framework adds the
        // returned view to the container.
        val view: View = inflater.inflate(R.layout.fragment_ranking_batsmen,container, false)
        recyclerView = view.findViewById(R.id.rankingRecycler)
        val odiTextView = view.findViewById<TextView>(R.id.odi)
        val testTextView = view.findViewById<TextView>(R.id.test)
        val t20TextView = view.findViewById<TextView>(R.id.t20)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // When the adapter is built, tempList is still empty, or holds rows from an earlier view.
        // It is refilled with ODI rows below, before this method returns the view.
        adapter = RankingBatsmenAdapter(context, tempList)
        recyclerView.adapter = adapter
        // ODI is the format shown first, also in a view created again. The ODI tab's click handler
        // is not run here, so the tab colours stay as in the layout.
        tempList.clear()
        tempList.addAll(odiBatsmenList)
        // Each tab highlights itself, resets the other two and shows its own list
        odiTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The active tab gets the header colour as background with white text, and the
                // other two get the base background with header-coloured text. For example,
                // tapping Test after ODI turns ODI back to base/header colours and Test to
                // header/white.
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                odiTextView.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                // Clearing first stops the previous format's rows from remaining.
                // notifyDataSetChanged then redraws the whole list, since every row may differ.
                tempList.clear()
                tempList.addAll(odiBatsmenList)
                adapter.notifyDataSetChanged()
            }
        })
        // Same steps as the ODI handler with Test active; because the colours change before the
        // list, the tab is still marked active when testsBatsmenList is empty and the list shows
        // no rows.
        testTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                testTextView.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                t20TextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                tempList.clear()
                tempList.addAll(testsBatsmenList)
                adapter.notifyDataSetChanged()
            }
        })
        // Same steps with T20 active and t20sBatsmenList as the source.
        t20TextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                t20TextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                t20TextView.setTextColor(ContextCompat.getColor(context!!,android.R.color.white))
                odiTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                odiTextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                testTextView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.baseBackGroundColor))
                testTextView.setTextColor(ContextCompat.getColor(context!!,R.color.navigation_header_color))
                tempList.clear()
                tempList.addAll(t20sBatsmenList)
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
