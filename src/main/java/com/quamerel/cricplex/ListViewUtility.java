/*
 * Same height computation as ListViewHight: the list is resized to fit all its rows, each measured
 * in turn, plus the dividers between them.
 */
package com.quamerel.cricplex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtility {

    static public void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listadp = listView.getAdapter();
        if(listadp != null)
        {
            int totalHeight = 0;
            // Rows are measured no wider than the list's current width, so wrapped text gets its
            // real height; before the list is laid out, getWidth returns 0.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

            for(int i = 0; i < listadp.getCount(); i++)
            {
                // A null recycled view asks the adapter for a fresh view for each row.
                View listItem = listadp.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listadp.getCount() - 1);

            listView.setLayoutParams(params);
            listView.requestLayout();

        }
    }
}
