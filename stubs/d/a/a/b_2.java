// Stand-in for an overlay-permission helper library (not served by any registry): checks whether the
// app may draw over other apps and opens the system screen that grants it.
package d.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class b_2 {

    /** Whether the app may draw overlays (always true before API 23). */
    public static boolean a(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** Opens the system overlay-permission screen for this app. */
    public static void c(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
