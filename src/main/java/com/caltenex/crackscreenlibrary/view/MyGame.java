/*
 * Runs a libGDX application that spawns a particle effect wherever a finger drags across the
 * screen, and draws every live effect each frame. create builds the sprite batch and loads one
 * template effect chosen by ControlConstant's fire type and keep-fire flag. It wraps that template
 * in a pool and installs an input processor, so it must run before render or any drag, since both
 * use the batch and pool. Each drag converts the touch point to drawing coordinates and adds a
 * pooled copy to a shared list. render draws that list, and disposes and drops the effects that
 * have finished.
 */
package com.caltenex.crackscreenlibrary.view;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.caltenex.crackscreenlibrary.ControlConstant;

import java.util.ArrayList;

/**
 * libGDX calls these lifecycle methods; of them only create, render and dispose do any work here.
 */
public class MyGame implements ApplicationListener {

    /**
     * One batch is shared by all effects and is opened and closed once per frame in render.
     */
    SpriteBatch batch;
    /**
     * This is the template the pool copies, and the one released in dispose; the copies are
     * released in render.
     */
    ParticleEffect effect;

    InputProcessor inputProcessor;

    int Position_X,  // 触摸后的坐标
            Position_Y;

    /**
     * Holds the effects still playing, in spawn order. addFire appends to it and render removes
     * the finished ones.
     */
    private ArrayList<ParticleEffect> particleEffectArrayList = new ArrayList<>();
    private ParticleEffectPool particleEffectPool;

    /**
     * Guards the obtain-and-append in addFire.
     */
    private Object lock = new Object();

    /**
     * Takes an effect from the pool, places it at (x, y) in drawing coordinates with the origin at
     * bottom left, and queues it for render. It needs create to have built the pool.
     */
    private void addFire(int x, int y){
        synchronized (lock) {
            ParticleEffectPool.PooledEffect effect = particleEffectPool.obtain();
            effect.setPosition(x, y);

            particleEffectArrayList.add(effect);
        }
    }

    @Override
    public void create() {

        try {
            batch = new SpriteBatch();

            // 加载粒子特效
            effect = new ParticleEffect();
            // Picks the asset file. Each colour has a plain .p file and a _c variant, used when
            // ControlConstant.isKeepFire is true, and both read their images from data/. A type
            // matching no case leaves the effect unloaded.
            switch (ControlConstant.CurrentFireType){
                case ControlConstant.NORMAL_FIRL:
                    if (ControlConstant.isKeepFire){
                        effect.load(Gdx.files.internal("data/normal_c.p"),
                                Gdx.files.internal("data/"));
                    }else {
                        effect.load(Gdx.files.internal("data/normal.p"),
                                Gdx.files.internal("data/"));
                    }
                    break;
                case ControlConstant.GREEN_FIRL:
                    if (ControlConstant.isKeepFire){
                        effect.load(Gdx.files.internal("data/green_c.p"),
                                Gdx.files.internal("data/"));
                    }else {
                        effect.load(Gdx.files.internal("data/green.p"),
                                Gdx.files.internal("data/"));
                    }
                    break;
                case ControlConstant.BLUE_FIRL:
                    if (ControlConstant.isKeepFire){
                        effect.load(Gdx.files.internal("data/blue_c.p"),
                                Gdx.files.internal("data/"));
                    }else {
                        effect.load(Gdx.files.internal("data/blue.p"),
                                Gdx.files.internal("data/"));
                    }
                    break;
                case ControlConstant.PURPLE_FIRL:
                    if (ControlConstant.isKeepFire){
                        effect.load(Gdx.files.internal("data/purple_c.p"),
                                Gdx.files.internal("data/"));
                    }else {
                        effect.load(Gdx.files.internal("data/purple.p"),
                                Gdx.files.internal("data/"));
                    }
                    break;
            }
            // The pool starts with capacity 50 and keeps at most 200 free effects, and each obtain
            // returns an effect copied from the loaded template. If loading threw above, the catch
            // skips this line and the pool stays null.
            particleEffectPool = new ParticleEffectPool(effect,50,200);
        }catch (Exception e){

        }

        // Only touchDragged acts. Every handler returns false, so no event is marked as consumed.
        inputProcessor = new InputProcessor() {


            @Override
            public boolean keyDown(int keycode) {

                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                Log.e("touchDragged","touchDragged");
                Position_X = screenX;
                // libGDX reports touches with y growing downward from the top, while the batch
                // draws with y growing upward, so y is flipped. On a 1920-pixel-high screen, a
                // touch at screenY 100 becomes 1820.
                Position_Y = Gdx.graphics.getHeight() - screenY;
                // Spawns one effect per drag event, so a fast swipe spawns many effects.
                addFire(Position_X,Position_Y);
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(int amount) {
                return false;
            }
        };

        // 设置输入处理器
        Gdx.input.setInputProcessor(inputProcessor);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render() {
        // The transparent clear colour set below takes effect from the next frame's glClear, since
        // GL clears with the colour already set. Any exception in the frame is caught and ignored.
        try {
            // 清除颜色缓冲
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // 设置背景颜色
            Gdx.gl.glClearColor(0, 0, 0, 0);

            batch.begin();

            // Walks a shallow copy so that removals inside the loop happen on a list this loop
            // controls; both lists hold the same effect objects.
            ArrayList<ParticleEffect> cloneParticleEffectArrayList = (ArrayList<ParticleEffect>) particleEffectArrayList.clone();
            for (int i = 0; i < cloneParticleEffectArrayList.size(); i++){
                ParticleEffect effect = cloneParticleEffectArrayList.get(i);
                if (!effect.isComplete()){
                    // Each draw advances the effect by the frame's delta time before drawing it.
                    effect.draw(batch, Gdx.graphics.getDeltaTime());
                }else {
                    // A finished effect is disposed rather than returned to the pool, so each
                    // spawned effect is used once.
                    effect.dispose();
                    cloneParticleEffectArrayList.remove(effect);
                    particleEffectArrayList.remove(effect);
                    // Removing from the copy shifts later entries down, so i-- makes the loop
                    // revisit this index. With [a, b, c] and b finished at i = 1, c moves to index
                    // 1 and is drawn next.
                    i--;
                }
            }

            batch.end();
        }catch (Exception e){

        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // create() may have failed before either was made.
        if (batch != null) {
            batch.dispose();
        }
        if (effect != null) {
            effect.dispose();
        }
    }
}
