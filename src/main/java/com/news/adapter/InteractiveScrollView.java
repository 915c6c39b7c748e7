package com.news.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom of its content.
 */
public class InteractiveScrollView extends ScrollView {

    private OnBottomReachedListener mListener;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        mListener = listener;
    }

    /** The content is measured at its full height (a list inside shows all its rows), so that scrolling reaches its bottom. */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(getChildCount() - 1);
        if (mListener != null && child != null && child.getBottom() - (getHeight() + getScrollY()) <= 0) {
            mListener.onBottomReached();
        }
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }
}
