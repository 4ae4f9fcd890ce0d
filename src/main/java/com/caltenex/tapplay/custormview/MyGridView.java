/*
 * GridView that reports the full height of all its rows instead of a scrollable window.
 */
package com.caltenex.tapplay.custormview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//高度按内容全部展开
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a measure spec.
        // With AT_MOST, the grid takes as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
