package com.caltenex.tapplay.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.service.ControlConstant;

/**
 * Full-screen overlay showing the image at CurrentKongBuUrl. It shares ControlConstant.isShown
 * with the other overlay helpers.
 */
public class ShowKongbuUtils {
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;


    public void showPopupWindow(Context context) {
        if (ControlConstant.isShown) {
            // While another overlay is up, only the "SUIPING" run type gets a toast. Any other
            // type returns silently.
            if (ControlConstant.currentRunType.equals("SUIPING")) {
                MyToast.showToast(context, "碎屏运行中，请先关闭碎屏效果！");
            }
        } else {
            ControlConstant.isShown = true;
            // The window manager comes from the application context, while inflation and image
            // loading use the caller's context.
            mContext = context.getApplicationContext();
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mView = setUpView(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            // FLAG_NOT_TOUCHABLE lets touches pass through to whatever is under the image.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            mWindowManager.addView(mView, params);
        }
    }

    public void hidePopupWindow() {
        if (ControlConstant.isShown && null != mView) {
            Log.e("碎屏--", "隐藏了--");
            // If removeView throws, the exception is dropped and isShown and mView keep their
            // values, so a later call tries again.
            try {
                mWindowManager.removeView(mView);
                ControlConstant.isShown = false;
                mView = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 创建悬浮窗视图
     */
    private View setUpView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.show_kongbu1, null);
        ImageView kongbu = rootView.findViewById(R.id.kongbu_img);
        // The URL is read when the view is built, so changing it later does not affect an overlay
        // already shown.
        ImageLoadUtils.glideLoadNoLoadStyleNetImages(context, ScreenConfigSetting.CurrentKongBuUrl, kongbu);
        return rootView;
    }
}
