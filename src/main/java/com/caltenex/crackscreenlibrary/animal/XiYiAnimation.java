package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 蜥蜴帧动画，声音 xiyiyellow / xiyi2（soundId 10、11）随机其一。
 */
public class XiYiAnimation extends FrameAnimationView {
    public XiYiAnimation(Context context, AttributeSet attrs) {
        super(context, attrs, 10, 11);
    }
}
