/*
 * ViewPager whose swipe paging can be switched off. While noScroll is true, which is the default,
 * it ignores touch input and pages change only through setCurrentItem. The scrollTo and
 * setCurrentItem overrides only delegate to ViewPager.
 */
package com.caltenex.tapplay.custormview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyNoScrollViewPager extends ViewPager {
    //true锁定滑动状态，false开启滑动状态
    private boolean noScroll = true;

    public MyNoScrollViewPager(Context context) {
        super(context);
    }

    public MyNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Viewpage是否可以滚动
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * @return 拦截点击事件
     */

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the gesture, so the gesture passes back
        // to the parent and no drag starts.
        if( noScroll )
        {
            return false;
        }else{
            return super.onTouchEvent(ev);
        }
    }

    /**
     * @return 拦截滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves child views free to receive their own taps and scrolls while
        // paging is locked.
        if( noScroll )
        {
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
