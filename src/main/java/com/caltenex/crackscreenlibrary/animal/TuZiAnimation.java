package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 兔子帧动画，声音 tuzi（soundId 9）。
 */
public class TuZiAnimation extends FrameAnimationView {
    public TuZiAnimation(Context context, AttributeSet attrs) {
        super(context, attrs, 9);
    }
}
