/*
 * Shows a full-screen, translucent overlay window that plays a falling-particle effect picked by
 * ControlConstant.currentRainSnowType. showPopupWindow stores the context, builds the view through
 * setUpView and adds it to the window manager; hidePopupWindow removes that same view, clears
 * ControlConstant.isShown and drops the reference. setUpView reads mContext, so the context must
 * be assigned before it runs. Any exception in either method is swallowed, so a failed show or
 * hide leaves no trace.
 */
package com.caltenex.crackscreenlibrary.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.R;
import com.caltenex.crackscreenlibrary.view.rain.FallObject;
import com.caltenex.crackscreenlibrary.view.rain.FallingView;
import com.caltenex.crackscreenlibrary.view.yinghua.YingHuaView;
import com.caltenex.crackscreenlibrary.view.yinghua.YinghuaFallObject;

public class ShowTeXiaoUtils {

    // UI handles
    private View mView = null;

    // App members
    private WindowManager mWindowManager = null;
    private Context mContext = null;

    /** Show a full-screen overlay window with the current falling effect
     */
   public void showPopupWindow(Context mContext){
        try {
            // Must come first: setUpView inflates and loads drawables from this field rather than
            // from a parameter.
            this.mContext=mContext;
            // Get a handle to the Window Manager
            mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
            // Get the root container and create a layout params objects for it
            mView = setUpView();
            // FLAG_NOT_TOUCHABLE lets every touch fall through to whatever is under the overlay,
            // so the effect never blocks the screen.
            int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            //不可以拦截事件的意思
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // From API 26 (O) overlays must use TYPE_APPLICATION_OVERLAY; earlier releases fall
            // back to TYPE_SYSTEM_OVERLAY.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            params.flags = flags;
            params.format = PixelFormat.TRANSLUCENT;
            // Set layout params
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;

            // If the overlay cannot be added, for example without permission to draw over other
            // apps, the catch below hides the failure and mView still holds the unattached view.
            mWindowManager.addView(mView, params);
        } catch (Exception e) {
            // errors while showing the overlay are ignored
        }
    }

    /**
     * Assigned only by the SNOW branch of setUpView; other effect types leave any earlier value in
     * place.
     */
    FallingView fallingView;
    /** Hide the popup view */
    public void hidePopupWindow() {
        // Called before showPopupWindow, mWindowManager is null, the call throws, and isShown
        // stays unchanged because the catch skips the rest.
        try {
            // Remove the view from the window
            mWindowManager.removeView(mView);
            ControlConstant.isShown = false;
            // Invalidate the view
            mView = null;
        } catch (Exception e) {
            // errors while hiding the overlay are ignored
        }
    }


    private View setUpView() {
        View view=null;
        // The four checks are independent ifs, but the strings differ, so at most one branch runs;
        // any other value leaves view null and the later addView fails inside the catch, while a
        // null type throws here.
        if (ControlConstant.currentRainSnowType.equals("RAIN")){
            view= LayoutInflater.from(mContext).inflate(R.layout.show_rain_layout_crack, null);
        }

        if (ControlConstant.currentRainSnowType.equals("SNOW")){
            view= LayoutInflater.from(mContext).inflate(R.layout.show_snow_layout_crack, null);
            fallingView=view.findViewById(R.id.snow_container);
            FallObject fallObject = new FallObject.Builder(ContextCompat.getDrawable(mContext,R.drawable.snow_flake))
                    .setSpeed(7, true)
                    .setSize(50, 50, true)
                    .setWind(200, true, true)
                    .build();
            fallingView.addFallObject(fallObject, 100);
        }

        if (ControlConstant.currentRainSnowType.equals("LEAF")){
            view= LayoutInflater.from(mContext).inflate(R.layout.show_yinghua_layout_crack, null);
            YingHuaView yingHuaView=view.findViewById(R.id.snow_container);
            YinghuaFallObject yinghuaFallObject = new YinghuaFallObject.Builder(ContextCompat.getDrawable(mContext,R.drawable.maple_leaf_ramp))
                    .setSpeed(5, true)
                    .setSize(45, 45, false)
                    .setWind(200, true, true)
                    .build();
            yingHuaView.addFallObject(yinghuaFallObject, 25);
        }

        // Same layout and container as LEAF; only the drawable and the 35 by 55 size differ.
        if (ControlConstant.currentRainSnowType.equals("FLOWER")){
            view= LayoutInflater.from(mContext).inflate(R.layout.show_yinghua_layout_crack, null);
            YingHuaView yingHuaView=view.findViewById(R.id.snow_container);
            YinghuaFallObject yinghuaFallObject = new YinghuaFallObject.Builder(ContextCompat.getDrawable(mContext,R.drawable.sakura_leave))
                    .setSpeed(5, true)
                    .setSize(35, 55, false)
                    .setWind(200, true, true)
                    .build();
            yingHuaView.addFallObject(yinghuaFallObject, 25);
        }

        return view;
    }

}
