/*
 * Lets a horizontal drag reach a pager inside this pull-to-refresh layout instead of being taken
 * as a pull. A down event records the start point and clears the flag. A move that runs sideways
 * past the touch slop, and farther sideways than down, sets the flag, and from then on the gesture
 * is not intercepted until an up or cancel clears it.
 */
package com.daldeto.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout around a ViewPager (a banner): a drag that goes sideways first is left to
 * the pager and does not start a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is judged sideways it stays with the child for the rest of the
                // gesture, even if it later turns vertical.
                if (pagerDragging) return false;
                float dx = Math.abs(ev.getX() - startX);
                // With a slop of 16 px, a move of 20 px across and 5 down goes to the child; 20
                // across and 30 down falls through to the superclass.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    pagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pagerDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
