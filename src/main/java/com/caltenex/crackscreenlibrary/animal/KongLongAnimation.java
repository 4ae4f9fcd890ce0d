package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 恐龙帧动画，没有声音。
 */
public class KongLongAnimation extends FrameAnimationView {
    public KongLongAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
