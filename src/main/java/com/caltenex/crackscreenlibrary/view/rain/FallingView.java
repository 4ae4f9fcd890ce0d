package com.caltenex.crackscreenlibrary.view.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 下落效果视图：addFallObject 按模板放入若干个物体，它们从顶部不断落下，出界后回到顶部。
 */
public class FallingView extends View {
    private final List<FallObject> fallObjects = new ArrayList<>();

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFallObject(FallObject fallObject, int count) {
        for (int i = 0; i < count; i++) {
            FallObject copy = fallObject.newCopy();
            if (getWidth() > 0) {
                copy.reset(getWidth(), getHeight(), true);
            }
            fallObjects.add(copy);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (FallObject fallObject : fallObjects) {
            fallObject.reset(w, h, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fallObjects.isEmpty() || getWidth() == 0) {
            return;
        }
        for (FallObject fallObject : fallObjects) {
            fallObject.draw(canvas);
            fallObject.move(getWidth(), getHeight());
        }
        postInvalidateOnAnimation();
    }
}
