package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 蝴蝶帧动画，没有声音。
 */
public class HuDieAnimation extends FrameAnimationView {
    public HuDieAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
