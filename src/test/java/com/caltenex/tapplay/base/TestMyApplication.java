package com.caltenex.tapplay.base;

import com.badlogic.gdx.utils.GdxNativesLoader;
import butterknife.internal.DebouncingOnClickListener;
import com.caltenex.tapplay.TestSupport;

/**
 * Robolectric uses this in place of MyApplication in every test: the stand-in server runs before the app
 * starts, and libGDX does not load its Android natives (there are none for the JVM host). ButterKnife's click
 * debounce is a static flag re-enabled by a main-looper post that a finished test drops: each test starts with it on.
 */
public class TestMyApplication extends MyApplication {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Override
    public void onCreate() {
        TestSupport.startServer();
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
