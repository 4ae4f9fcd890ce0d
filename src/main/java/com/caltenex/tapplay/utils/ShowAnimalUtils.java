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
import com.caltenex.crackscreenlibrary.animal.BiHuAnimation;
import com.caltenex.crackscreenlibrary.animal.CatAnimation;
import com.caltenex.crackscreenlibrary.animal.HuDieAnimation;
import com.caltenex.crackscreenlibrary.animal.KongLongAnimation;
import com.caltenex.crackscreenlibrary.animal.QingWaAnimation;
import com.caltenex.crackscreenlibrary.animal.TuZiAnimation;
import com.caltenex.crackscreenlibrary.animal.XiYiAnimation;
import com.caltenex.tapplay.service.ControlConstant;

/**
 * Shows the selected animal as a full-screen overlay window. It shares ControlConstant.isShown
 * with the other overlay helpers, so only one overlay is up at a time.
 */
public class ShowAnimalUtils {
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    public Boolean isShown = false;

    public void showPopupWindow(Context context) {
        // If any overlay is already shown, this call does nothing.
        if (!ControlConstant.isShown) {
            // The flag is set before the view is built, so a second call cannot add a second
            // window.
            ControlConstant.isShown = true;
            mContext = context;
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mView = setUpView();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            // The window takes no focus and no touches, so input reaches the apps underneath.
            // FLAG_KEEP_SCREEN_ON keeps the display on while the animal is visible.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            mWindowManager.addView(mView, params);
        }
    }

    public void hidePopupWindow() {
        // Only the instance that added mView removes it, so another helper's overlay makes this a
        // no-op. Clearing the flag lets the next show run.
        if (ControlConstant.isShown && null != mView) {
            Log.e("碎屏--", "隐藏了--");
            mWindowManager.removeView(mView);
            ControlConstant.isShown = false;
            mView = null;
        }
    }

    private View setUpView() {
        View rootView = null;
        // Cases match currentAnimalType exactly and case-sensitively. An unknown value returns
        // null, and a null value throws NullPointerException from the string switch.
        switch (ScreenConfigSetting.currentAnimalType) {
            case "CAT":
                // Each case inflates its own layout but looks up the same id, animal_content. That
                // view must be the matching animation class, or the cast fails.
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_animal_layout, null);
                CatAnimation catFrameAnimation = rootView.findViewById(R.id.animal_content);
                // Every animal type gets the same cached list, so it must hold frames for the
                // current type.
                catFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                catFrameAnimation
                        .setOnFrameFinisedListener(new CatAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                // Every case uses the same gap value of 60. Change them together to keep all
                // animals at one pace.
                catFrameAnimation.setGapTime(60);
                catFrameAnimation.start();
                break;
            case "XIYI":
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_xiyi_layout, null);
                XiYiAnimation xiyiFrameAnimation = rootView.findViewById(R.id.animal_content);
                xiyiFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                xiyiFrameAnimation
                        .setOnFrameFinisedListener(new XiYiAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                xiyiFrameAnimation.setGapTime(60);
                xiyiFrameAnimation.start();
                break;
            case "BUTTERFLY"://蝴蝶
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_hudie_layout, null);
                HuDieAnimation hudieFrameAnimation = rootView.findViewById(R.id.animal_content);
                hudieFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                hudieFrameAnimation
                        .setOnFrameFinisedListener(new HuDieAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                hudieFrameAnimation.setGapTime(60);
                hudieFrameAnimation.start();
                break;
            case "QINGWA"://青蛙
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_qingwa_layout, null);
                QingWaAnimation qingwaFrameAnimation = rootView.findViewById(R.id.animal_content);
                qingwaFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                qingwaFrameAnimation
                        .setOnFrameFinisedListener(new QingWaAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                qingwaFrameAnimation.setGapTime(60);
                qingwaFrameAnimation.start();
                break;
            case "KONGLONG":
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_konglong_layout, null);
                KongLongAnimation konglongFrameAnimation = rootView.findViewById(R.id.animal_content);
                konglongFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                konglongFrameAnimation
                        .setOnFrameFinisedListener(new KongLongAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                konglongFrameAnimation.setGapTime(60);
                konglongFrameAnimation.start();
                break;
            case "TUZI"://兔子
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_tuzi_layout, null);
                TuZiAnimation tuziFrameAnimation = rootView.findViewById(R.id.animal_content);
                tuziFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                tuziFrameAnimation
                        .setOnFrameFinisedListener(new TuZiAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                tuziFrameAnimation.setGapTime(60);
                tuziFrameAnimation.start();
                break;
            case "GECKO"://壁虎
                rootView = LayoutInflater.from(mContext).inflate(R.layout.show_bihu_layout, null);
                BiHuAnimation bihuFrameAnimation = rootView.findViewById(R.id.animal_content);
                bihuFrameAnimation.setmBitmapResourcePath(ScreenConfigSetting.cacheAnimalEntityList);
                bihuFrameAnimation
                        .setOnFrameFinisedListener(new BiHuAnimation.OnFrameFinishedListener() {

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                bihuFrameAnimation.setGapTime(60);
                bihuFrameAnimation.start();
                break;
            default:
                break;
        }

        return rootView;
    }

    ImageView imageView;
    private float mHue;
    private float mSaturation = 1.0f;
    private float mLum = 1.0f;
    private int MID_VALUE = 50;
    private final int UPDATE_COLOR = 0x123456;
    int postion = 47;
}
