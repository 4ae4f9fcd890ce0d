package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 青蛙帧动画，声音 qingwa（soundId 8）。
 */
public class QingWaAnimation extends FrameAnimationView {
    public QingWaAnimation(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
    }
}
