package com.caltenex.tapplay.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.GuideActivity;
import com.caltenex.tapplay.activity.LaunchActivity;
import com.caltenex.tapplay.activity.NewMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the guide on the first run, the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher and returns the screen it opens (it waits for the banners first). */
    static Intent launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.waitFor(() -> launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMainScreen() {
        // MyApplication ran through: the overlay service started, the app folder made
        assertEquals(CrackScreenCoreServices.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tapplay").isDirectory());
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPage);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        guide.findViewById(R.id.now_input).performClick();
        assertEquals(NewMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // the next start goes straight to the main screen
        assertEquals(NewMainActivity.class.getName(), launch().getComponent().getClassName());
        Robolectric.buildActivity(NewMainActivity.class).setup();
    }

    /** On page 4 a left swipe of a quarter width or more leaves the guide; a shorter one, or one on page 3, does not. */
    @Test
    public void guideSwipeThreshold() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPage);
        int quarter = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 4;
        pager.setCurrentItem(2, false);
        swipe(pager, quarter + 10);
        pager.setCurrentItem(3, false);
        swipe(pager, quarter - 10);
        assertNull(shadowOf(guide).getNextStartedActivity());
        swipe(pager, quarter);
        assertEquals(NewMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static void swipe(ViewPager pager, int dx) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 - dx, 300, 0));
    }
}
