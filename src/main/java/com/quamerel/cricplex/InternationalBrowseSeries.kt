/*
 * Groups a list of series, passed in the fragment arguments, by the year-month prefix of each
 * start date and shows the groups in a RecyclerView. onCreate copies the list and itemSerialId
 * from the arguments. onCreateView builds the adapter over monthWiseMap and only then fills that
 * map, so the adapter sees the grouping through the shared map instance. Tapping a series opens
 * BrowseSeriesInnerActivity with its cid, title and itemSerialId.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricplex.Adapters.BrowseSeriesMonthListAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail

class InternationalBrowseSeries : Fragment() {

    lateinit var recyclerView : RecyclerView
    lateinit var adapter : BrowseSeriesMonthListAdapter
    var list = ArrayList<BrowseSeriesDetail>()
    /**
     * Insertion order is kept, so month groups appear in the order each month is first met in
     * list.
     */
    val monthWiseMap = LinkedHashMap<String, ArrayList<BrowseSeriesDetail>>()
    var itemSerialId : Int = 0

    companion object {

        /**
         * Argument key under which newInstance stores the page number.
         */
        val PAGE_NUM = "PAGE_NUM"

        fun newInstance(page: Int): InternationalBrowseSeries {
            val fragment = InternationalBrowseSeries()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getArguments() != null) {
            // addAll appends the parcelled series to list, and itemSerialId falls back to 0 when
            // absent; it is forwarded unchanged on every click.
            list.addAll(arguments!!.getParcelableArrayList<BrowseSeriesDetail>("InternationalBrowseSeries"))
            itemSerialId = arguments!!.getInt("itemSerialId", 0)
            Log.d("browseSeries", "InternationalBrowseitemSerialId="+itemSerialId+"list=" + list)

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recycler_view, container, false)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext()))


        this.adapter = BrowseSeriesMonthListAdapter(getContext(), monthWiseMap)
        recyclerView.setAdapter(adapter)

        //click listener
        this.adapter
                .setOnItemClickListener(object : OnItemClickListener {
                    override fun onClick(data: Any, position: Int) {
                        val series = data as BrowseSeriesDetail

                        openDetails(series.cId, series.title)



                    }
                })

        // Must run after the adapter is created, since it ends by notifying that adapter.
        getMonthWiseData()

        return view
    }

    fun openDetails(cid : String, title : String) {

        Log.d("browseSeries", "cid=$cid titile=${title}itemSerialId=$itemSerialId")
        val intent = Intent(getActivity(), BrowseSeriesInnerActivity::class.java)
        intent.putExtra("cid", cid)
        intent.putExtra("title", title)
        intent.putExtra("itemSerialId", itemSerialId)
        activity!!.startActivity(intent)

    }

    private fun getMonthWiseData() {
        // The map is cleared first so a repeated call rebuilds the groups instead of appending
        // duplicates to them.
        var monthList: ArrayList<BrowseSeriesDetail>?
        monthWiseMap.clear()

        var i = 0
        val size = list.size
        while (i < size) {

            var data = list.get(i)
            // The key is the first two '-'-separated parts of startDate, so a YYYY-MM-DD value
            // gives YYYY-MM.
            val monthKey = data.startDate.split('-').get(0) + '-' + data.startDate.split('-').get(1)

            monthList = monthWiseMap.get(monthKey)

            // The first series of a month creates that month's list and stores it, and later
            // series of the same month append to the same list.
            if (monthList == null) {

                monthList = ArrayList<BrowseSeriesDetail>()
                monthWiseMap.put(monthKey, monthList)
            }

            // A new BrowseSeriesDetail is built from the four fields rather than reusing the
            // original object.
            monthList.add(BrowseSeriesDetail(data.cId, data.startDate, data.endDate, data.title))


            ++i
        }

        adapter.notifyDataSetChanged()
    }

}
