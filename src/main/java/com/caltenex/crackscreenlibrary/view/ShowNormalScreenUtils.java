package com.caltenex.crackscreenlibrary.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ImageLoadUtil;
import com.caltenex.crackscreenlibrary.R;

/**
 * Same overlay as ShowKongbuUtils but with CurrentCrackScreenUrl. Hiding here never clears
 * ControlConstant.isShown.
 */
public class ShowNormalScreenUtils {

    // UI handles
    private View mView = null;

    // App members
    private WindowManager mWindowManager = null;
    private Context mContext = null;

    /** Show a full-screen overlay window with the current image
     */
    public void showPopupWindow(Context mContext){
        // Stores the caller's context as given, not the application context, so the window manager
        // comes from that context.
        this.mContext=mContext;
        try {
            // Get a handle to the Window Manager
            mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);

            // Get the root container and create a layout params objects for it
            mView = setUpView(mContext);
            int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            //不可以拦截事件的意思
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
            // Failures are logged, not dropped. mView may already hold a view that was never
            // added, and a later hide then throws inside its own catch.
            Log.e("异常",e.toString());
        }
    }

    /** Hide the popup view */
    public void hidePopupWindow() {
        try {
            // Remove the view from the window
            mWindowManager.removeView(mView);
            // Invalidate the view
            mView = null;

        } catch (Exception e) {
            // errors while hiding the overlay are ignored
        }
    }

    private View setUpView(Context mContext) {
        // Uses the same layout and image id as the kongbu overlay. Only the image URL differs.
        View view=LayoutInflater.from(mContext).inflate(R.layout.show_kongbu1_crack, null);
        ImageView front = view.findViewById(R.id.kongbu_img);
        ImageLoadUtil.glideLoadNoLoadStyleNetImages(mContext,ControlConstant.CurrentCrackScreenUrl,front);
        return view;
    }
}
