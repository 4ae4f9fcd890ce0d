package com.caltenex.tapplay.base;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.caltenex.tapplay.TestSupport;

/**
 * Robolectric uses this in place of MyApplication in every test: the stand-in server runs before the app
 * starts, and libGDX does not load its Android natives (there are none for the JVM host).
 */
public class TestMyApplication extends MyApplication {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Override
    public void onCreate() {
        TestSupport.startServer();
        super.onCreate();
    }
}
