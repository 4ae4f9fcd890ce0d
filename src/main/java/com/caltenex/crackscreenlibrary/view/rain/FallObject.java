package com.caltenex.crackscreenlibrary.view.rain;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * 一个下落物体（雪花等）。Builder 造出的是模板，FallingView 按模板复制出多个，
 * 每个在模板给的范围内随机取自己的位置、速度、大小和风。
 * 速度、风按每帧（约 16 ms）移动的像素计。
 */
public class FallObject {
    protected static final Random RANDOM = new Random();

    protected final Builder builder;
    protected float x, y;
    protected int width, height;
    private float speed, drift;

    protected FallObject(Builder builder) {
        this.builder = builder;
    }

    /** A new object made from the same template. */
    protected FallObject newCopy() {
        return new FallObject(builder);
    }

    /**
     * Picks new random values: anywhere in the area when first placed, otherwise just above its
     * top edge.
     */
    protected void reset(int areaWidth, int areaHeight, boolean anywhere) {
        float scale = builder.sizeRandom ? 0.5f + RANDOM.nextFloat() * 0.5f : 1f;
        width = Math.max(1, (int) (builder.width * scale));
        height = Math.max(1, (int) (builder.height * scale));
        speed = builder.speed * (builder.speedRandom ? 0.5f + RANDOM.nextFloat() : 1f);
        float maxDrift = builder.wind / 100f;
        drift = builder.windRandom ? (RANDOM.nextFloat() * 2 - 1) * maxDrift : maxDrift;
        x = RANDOM.nextInt(Math.max(1, areaWidth));
        y = anywhere ? RANDOM.nextInt(Math.max(1, areaHeight)) - height : -height;
    }

    /** Moves one frame on; an object that left the area starts again at the top. */
    protected void move(int areaWidth, int areaHeight) {
        if (builder.windChange) {
            float maxDrift = builder.wind / 100f;
            drift = Math.max(-maxDrift, Math.min(maxDrift, drift + (RANDOM.nextFloat() - 0.5f) * 0.2f));
        }
        x += drift;
        y += speed;
        if (y > areaHeight || x < -width || x > areaWidth) {
            reset(areaWidth, areaHeight, false);
        }
    }

    protected void draw(Canvas canvas) {
        builder.drawable.setBounds((int) x, (int) y, (int) x + width, (int) y + height);
        builder.drawable.draw(canvas);
    }

    public static class Builder {
        final Drawable drawable;
        int speed = 10;
        boolean speedRandom;
        int width, height;
        boolean sizeRandom;
        int wind;
        boolean windRandom, windChange;

        public Builder(Drawable drawable) {
            this.drawable = drawable;
            width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 50;
            height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 50;
        }

        /** Pixels per frame; random gives each object 0.5 to 1.5 times this. */
        public Builder setSpeed(int speed, boolean random) {
            this.speed = speed;
            this.speedRandom = random;
            return this;
        }

        /** Size in pixels; random scales each object to 0.5 to 1 times this. */
        public Builder setSize(int width, int height, boolean random) {
            this.width = width;
            this.height = height;
            this.sizeRandom = random;
            return this;
        }

        /**
         * Sideways drift of at most wind / 100 pixels per frame; random gives each object its own
         * drift in either direction, changes lets the drift wander while falling.
         */
        public Builder setWind(int wind, boolean random, boolean changes) {
            this.wind = wind;
            this.windRandom = random;
            this.windChange = changes;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
