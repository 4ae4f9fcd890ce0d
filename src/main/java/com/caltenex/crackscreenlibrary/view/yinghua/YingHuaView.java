package com.caltenex.crackscreenlibrary.view.yinghua;

import android.content.Context;
import android.util.AttributeSet;

import com.caltenex.crackscreenlibrary.view.rain.FallingView;

/**
 * 落叶、樱花视图：FallingView 放入 YinghuaFallObject（addFallObject(YinghuaFallObject, int)）。
 */
public class YingHuaView extends FallingView {
    public YingHuaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
