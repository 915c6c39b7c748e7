// Stand-in for SwipeBackLayout (com.gw.swipeback; not served by any registry). A swipe to the right
// moves the content with the finger and reports its position; let go past half the width and the
// listener hears onViewSwipeFinished(view, true) (the screens then finish), otherwise the content
// springs back and it hears (view, false). setSwipeFromEdge(true) lets only swipes that start at the
// left edge count; setEnabled(false) turns swiping off.
package com.gw.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    /** Fraction of the width past which a released swipe finishes. */
    private static final float SWIPE_BACK_FACTOR = 0.5f;
    private static final int EDGE_DP = 24;

    private final int touchSlop;
    private OnSwipeBackListener listener;
    private boolean swipeFromEdge;
    private boolean allowed;
    private boolean dragging;
    private float downX;
    private float downY;
    private float fraction;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    public void setSwipeFromEdge(boolean swipeFromEdge) {
        this.swipeFromEdge = swipeFromEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Follows one gesture; true while it may still become (or is) a swipe back. */
    private boolean track(MotionEvent ev) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                allowed = !swipeFromEdge || downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                return allowed;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (allowed && !dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float offset = Math.max(0f, dx);
                    content.setTranslationX(offset);
                    fraction = getWidth() == 0 ? 0f : offset / getWidth();
                    if (listener != null) {
                        listener.onViewPositionChanged(content, fraction, SWIPE_BACK_FACTOR);
                    }
                }
                return allowed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean end = ev.getActionMasked() == MotionEvent.ACTION_UP && fraction >= SWIPE_BACK_FACTOR;
                    content.setTranslationX(end ? getWidth() : 0f);
                    if (listener != null) {
                        listener.onViewSwipeFinished(content, end);
                    }
                    return true;
                }
                return false;
            default:
                return allowed;
        }
    }
}
