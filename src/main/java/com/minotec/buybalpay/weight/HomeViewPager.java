/*
 * A ViewPager with a flag that, when set, makes both touch interception and touch handling return
 * false before the ViewPager's own logic runs.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class HomeViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping works until setNotTouchScoll(true) is called.
     */
    private boolean notTouchScroll;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置ViewPager是否可以滑动: true turns swiping off.
     */
    public void setNotTouchScoll(boolean notTouchScroll) {
        this.notTouchScroll = notTouchScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips super entirely when swiping is off, so the pager never starts a
        // drag and child views keep receiving the gesture.
        return !notTouchScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture unconsumed, so it goes back to the parent instead of
        // moving pages.
        return !notTouchScroll && super.onTouchEvent(ev);
    }
}
