package com.caltenex.crackscreenlibrary.view.rain;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The falling objects of the snow / leaf / petal pranks: sizes within the template's range, recycled at the top. */
@RunWith(RobolectricTestRunner.class)
public class FallObjectTest {

    @Test
    public void copiesTakeSizesInRangeAndStartAgainAtTheTop() {
        FallObject template = new FallObject.Builder(new ColorDrawable())
                .setSpeed(30, true).setSize(40, 20, true).setWind(200, true, true).build();
        for (int i = 0; i < 200; i++) {
            FallObject flake = template.newCopy();
            flake.reset(300, 600, true);
            assertTrue(flake.width >= 20 && flake.width <= 40 && flake.height >= 10 && flake.height <= 20);
            assertTrue(flake.y >= -flake.height && flake.y < 600);
            for (int frame = 0; frame < 100; frame++) {
                flake.move(300, 600);
                assertTrue("left the area without starting again", flake.y <= 600);
            }
        }
    }
}
