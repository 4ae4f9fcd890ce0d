package com.caltenex.crackscreenlibrary.view.yinghua;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.caltenex.crackscreenlibrary.view.rain.FallObject;

/**
 * 落叶、樱花瓣：和 FallObject 一样下落，另外边落边转。
 */
public class YinghuaFallObject extends FallObject {
    private float angle, spin;

    YinghuaFallObject(FallObject.Builder builder) {
        super(builder);
    }

    @Override
    protected FallObject newCopy() {
        return new YinghuaFallObject(builder);
    }

    @Override
    protected void reset(int areaWidth, int areaHeight, boolean anywhere) {
        super.reset(areaWidth, areaHeight, anywhere);
        angle = RANDOM.nextInt(360);
        spin = (RANDOM.nextFloat() * 2 - 1) * 3;   // up to 3 degrees a frame, either way
    }

    @Override
    protected void move(int areaWidth, int areaHeight) {
        super.move(areaWidth, areaHeight);
        angle += spin;
    }

    @Override
    protected void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, x + width / 2f, y + height / 2f);
        super.draw(canvas);
        canvas.restore();
    }

    public static class Builder extends FallObject.Builder {
        public Builder(Drawable drawable) {
            super(drawable);
        }

        @Override
        public Builder setSpeed(int speed, boolean random) {
            super.setSpeed(speed, random);
            return this;
        }

        @Override
        public Builder setSize(int width, int height, boolean random) {
            super.setSize(width, height, random);
            return this;
        }

        @Override
        public Builder setWind(int wind, boolean random, boolean changes) {
            super.setWind(wind, random, changes);
            return this;
        }

        @Override
        public YinghuaFallObject build() {
            return new YinghuaFallObject(this);
        }
    }
}
