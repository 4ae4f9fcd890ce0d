package com.caltenex.crackscreenlibrary.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ImageLoadUtil;
import com.caltenex.crackscreenlibrary.R;

/**
 * Shows and hides one full-screen overlay. Each instance tracks only one view, so calling show
 * twice before hide loses the handle to the first view.
 */
public class ShowKongbuUtils {

    // UI handles
    private View mView = null;

    // App members
    private WindowManager mWindowManager = null;
    private Context mContext = null;

    /** Show a full-screen overlay window with the current image
     */
    public void showPopupWindow(Context mContext){
        try {
            // Keeps the application context so the stored window manager is not tied to the
            // caller. Inflation still uses the caller's context.
            this.mContext = mContext.getApplicationContext();
            // get a handle to the window manager
            mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
            // Get the root container and create a layout params objects for it
            mView = setUpView(mContext);
            // FLAG_NOT_TOUCHABLE passes every touch through to whatever lies beneath the overlay.
            int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            params.flags = flags;
            params.format = PixelFormat.TRANSLUCENT;
            // Set layout params
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            mWindowManager.addView(mView, params);
        } catch (Exception e) {
            // errors while showing the overlay are ignored
        }
    }

    /** Hide the popup view */
    public void hidePopupWindow() {
        try {
            // Remove the view from the window
            mWindowManager.removeView(mView);
            // The shared flag is cleared only after removeView succeeds. If removal throws, it
            // stays set.
            ControlConstant.isShown = false;
            // Invalidate the view
            mView = null;
        } catch (Exception e) {
            // errors while hiding the overlay are ignored
        }
    }

    private View setUpView(Context mContext) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.show_kongbu1_crack, null);
        ImageView front = view.findViewById(R.id.kongbu_img);
        // The URL is read once, at show time. Changing ControlConstant later does not alter an
        // overlay already shown.
        ImageLoadUtil.glideLoadNoLoadStyleNetImages(mContext, ControlConstant.CurrentKongBuUrl, front);
        return view;
    }
}
