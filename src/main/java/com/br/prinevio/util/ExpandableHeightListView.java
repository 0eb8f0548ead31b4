/*
 * Makes a ListView report the full height of all its rows instead of the height its parent offers.
 * After setExpanded(true), onMeasure measures against a very large AT_MOST bound and pins the
 * layout height to the result; with expanded false it measures normally.
 */
package com.br.prinevio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, once expanded, is as tall as all its rows, so it can sit inside a scrolling
 * screen.
 */
public class ExpandableHeightListView extends ListView {

    /**
     * Starts false, so the list measures like a plain ListView until setExpanded(true) is called.
     */
    private boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A new layout pass is requested because the flag only takes effect in onMeasure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a measure spec can carry, so every row is laid out.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Writing the measured height into the layout params makes the parent keep the list at
            // its full height on later layout passes.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
