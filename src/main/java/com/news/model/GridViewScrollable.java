package com.news.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a scroll view: once expanded it is as tall as all its rows.
 */
public class GridViewScrollable extends GridView {

    private boolean expanded = false;

    public GridViewScrollable(Context context) {
        super(context);
    }

    public GridViewScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
