/*
 * Extends the support TabLayout so that after each measure pass its private minimum tab width is
 * set, by reflection, to the measured width divided by the tab count. The three constructors only
 * pass their arguments through.
 */
package com.quamerel.cricplex.Interface;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // With no tabs there is nothing to share the width, so the method returns before the
            // division below.
            if( getTabCount()==0)
                return;
            // Set the minimum tab width so the tabs share the measured width equally
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);
            // Float division and then truncation: 1080 px over 4 tabs gives 270, and 1000 px over
            // 3 tabs gives 333.
            int slidingTabStripWidth = (int) ((float)getMeasuredWidth()/getTabCount());
            field.set(this,slidingTabStripWidth);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
