/*
 * Shows one animation in a full-screen, see-through overlay window above other apps, and removes
 * it on request. showPopupWindow keeps the given context, has setUpView inflate the layout for
 * ControlConstant.currentAnimalType and start its animation, then adds that view to the
 * WindowManager. hidePopupWindow removes that same view and clears the shared
 * ControlConstant.isShown flag. Show must come before hide, because hide uses the window manager
 * and view that show stored. Exceptions inside either method are caught there.
 */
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
import com.caltenex.crackscreenlibrary.R;
import com.caltenex.crackscreenlibrary.animal.BiHuAnimation;
import com.caltenex.crackscreenlibrary.animal.CatAnimation;
import com.caltenex.crackscreenlibrary.animal.FireworksAnimation;
import com.caltenex.crackscreenlibrary.animal.HuDieAnimation;
import com.caltenex.crackscreenlibrary.animal.KongLongAnimation;
import com.caltenex.crackscreenlibrary.animal.QingWaAnimation;
import com.caltenex.crackscreenlibrary.animal.TuZiAnimation;
import com.caltenex.crackscreenlibrary.animal.XiYiAnimation;

/**
 * Keeps one overlay reference at a time: each show overwrites mView and mWindowManager, and hide
 * acts on whatever they last held.
 */
public class ShowAnimalUtils {

    // 弹层相关
    private View mView = null;
    /**
     * Set by showPopupWindow. hidePopupWindow needs it, so a hide before any show fails inside its
     * try.
     */
    private WindowManager mWindowManager = null;
    /**
     * Kept so setUpView can build its LayoutInflater.
     */
    private Context mContext = null;
    public Boolean isShown = false;
    ImageView imageView;
    int postion = 47;

    /**
     * 显示弹出层
     */
    public void showPopupWindow(Context context) {

        // Any exception, from inflation or from addView, is logged below and leaves no window
        // added.
        try {
            // Must be stored before setUpView runs, because setUpView inflates through this
            // context.
            this.mContext = context;
            // 获取WindowManager
            mWindowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);

            // Returns null when currentAnimalType matches no case.
            mView = setUpView();
            // The window type below is TYPE_APPLICATION_OVERLAY from Android O on, where apps may
            // no longer use the older system overlay types, and TYPE_SYSTEM_OVERLAY before that.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 类型
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

            // 设置flag：不获取焦点、不可触摸、非触摸模态、唤醒时可触摸、保持常亮、布局于屏幕内、不限布局、全屏
            // FLAG_NOT_TOUCH_MODAL不阻塞事件传递到后面的窗口
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;

            // 半透明像素格式
            params.format = PixelFormat.TRANSLUCENT;

            // MATCH_PARENT in both directions, together with FLAG_LAYOUT_IN_SCREEN and
            // FLAG_LAYOUT_NO_LIMITS, stretches the overlay over the whole display.
            // FLAG_NOT_TOUCHABLE passes every touch through to the windows beneath.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            params.gravity = Gravity.CENTER;

            // From here the window manager holds the view until removeView in hidePopupWindow.
            mWindowManager.addView(mView, params);
        }catch (Exception e){
            Log.e("动物异常",e.toString());
        }


    }

    /**
     * Removes the view from the last show and marks the overlay hidden in ControlConstant. Any
     * exception is swallowed, for example when no show came first.
     */
    public void hidePopupWindow() {
        try {
            mWindowManager.removeView(mView);
            ControlConstant.isShown = false;
            // Cleared so this instance no longer refers to the removed view.
            mView = null;
        }catch (Exception e){

        }
    }


    /**
     * Each case inflates a layout with no parent, so only the window LayoutParams from
     * showPopupWindow size it. It then looks up R.id.animal_content as that animal's view class,
     * hands it ControlConstant.cacheAnimalEntityList, sets its gap time and starts it before the
     * view is shown.
     */
    private View setUpView(){
        View view = null;
        // The String switch matches with equals. A null type throws NullPointerException, which
        // reaches showPopupWindow's catch and is logged.
        switch (ControlConstant.currentAnimalType){
            case "CAT":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_animal_layout_crack,null,false);
                // Each layout must hold a view with id animal_content of the class assigned here,
                // or the assignment throws ClassCastException.
                CatAnimation catAnimation = view.findViewById(R.id.animal_content);
                catAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                catAnimation.setGapTime(60);
                catAnimation.start();
                break;

            case "GECKO":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_bihu_layout_crack,null,false);
                BiHuAnimation biHuAnimation = view.findViewById(R.id.animal_content);
                biHuAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                biHuAnimation.setGapTime(60);
                biHuAnimation.start();
                break;

            case "BUTTERFLY":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_hudie_layout_crack,null,false);
                HuDieAnimation huDieAnimation = view.findViewById(R.id.animal_content);
                huDieAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                huDieAnimation.setGapTime(60);
                huDieAnimation.start();
                break;

            case "KONGLONG":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_konglong_layout_crack,null,false);
                KongLongAnimation kongLongAnimation = view.findViewById(R.id.animal_content);
                kongLongAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                kongLongAnimation.setGapTime(60);
                kongLongAnimation.start();
                break;

            case "QINGWA":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_qingwa_layout_crack,null,false);
                QingWaAnimation qingWaAnimation = view.findViewById(R.id.animal_content);
                qingWaAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                qingWaAnimation.setGapTime(60);
                qingWaAnimation.start();
                break;

            case "XIYI":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_xiyi_layout_crack,null,false);
                XiYiAnimation xiYiAnimation = view.findViewById(R.id.animal_content);
                xiYiAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                xiYiAnimation.setGapTime(60);
                xiYiAnimation.start();
                break;

            case "TUZI":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_tuzi_layout_crack,null,false);
                TuZiAnimation tuZiAnimation = view.findViewById(R.id.animal_content);
                tuZiAnimation.setmBitmapResourcePath(ControlConstant.cacheAnimalEntityList);
                tuZiAnimation.setGapTime(60);
                tuZiAnimation.start();
                break;

            // Unlike the other cases, fireworks gets no frame list and a gap time of 40 instead of
            // 60.
            case "FIREWORKS":
                view = LayoutInflater.from(mContext).inflate(R.layout.show_fireworks_layout_crack,null,false);
                FireworksAnimation animation = view.findViewById(R.id.animal_content);
                animation.setGapTime(40);
                animation.start();
                break;
        }
        return view;
    }

    private float mHue;
    private float mSaturation = 1.0f;
    private float mLum =  1.0f;
    private final int UPDATE_COLOR = 0x123456;
    private int MID_VALUE = 50;



}
