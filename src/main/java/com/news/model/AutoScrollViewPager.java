package com.news.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval milliseconds once startAutoScroll() is
 * called; with cycle on it goes from the last page back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean cycle = false;
    private boolean autoScroll = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int page = getCurrentItem() + 1;
                if (page >= getAdapter().getCount()) {
                    page = cycle ? 0 : getCurrentItem();
                }
                setCurrentItem(page, true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        autoScroll = true;
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
