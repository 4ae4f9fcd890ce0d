package com.caltenex.tapplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caltenex.tapplay.activity.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app here: `mvn -B test -Dtest=RunApp -Drobolectric.graphicsMode=NATIVE` (not part of `mvn test`; on Arm
 * without the property, and the picture stays blank). Robolectric boots the application
 * (TestMyApplication: MyApplication with the stand-in server started first), starts the manifest's launcher
 * activity, follows it into the screen it opens, and draws that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        TestSupport.waitFor(launch::isFinishing);
        Intent next = shadowOf(launch).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        long settle = System.currentTimeMillis() + 2000;  // replies and pictures from the stand-in server
        TestSupport.waitFor(() -> System.currentTimeMillis() > settle);

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("RunApp: " + launcher.getComponent().getShortClassName() + " opened "
                + screenClass.getSimpleName() + "; screen drawn to " + png.getAbsolutePath());
    }
}
