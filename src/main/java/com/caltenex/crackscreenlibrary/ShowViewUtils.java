/*
 * Public entry points the host app calls to start or stop screen effects. Each show method first
 * closes any running effect, then stores its parameters in ControlConstant, then broadcasts the
 * matching action so that a receiver can start the effect and read those fields. initData must be
 * called first to set the host activity used by the shake exits and to load the sounds.
 */
package com.caltenex.crackscreenlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;

import java.util.ArrayList;

public class ShowViewUtils {

   /**
    * A second call appends another twelve ids after the first twelve, so soundId keeps growing.
    */
   public static void initData(Class mainClasss, Context context){
      ControlConstant.currentMainClasss = mainClasss;
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.cat4, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.cat3, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.cat2, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.cat, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.bihu, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.bihu2, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.bihu3, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.bihu4, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.qingwa, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.tuzi, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.xiyiyellow, 1));
      ControlConstant.soundId.add(ControlConstant.soundPool.load(context, R.raw.xiyi2, 1));
   }
   public static void setTimeAndCount(int time, int count) {
      ControlConstant.TIME = time;
      ControlConstant.CLICK_TOTAL = count;
   }
    public static void showNormalScreen(String url, Context context) {
        // Closing first tears down the previous effect before the new one is requested. The URL is
        // stored before broadcasting because the intent carries no extras.
        closeAllScreen();
        ControlConstant.CurrentCrackScreenUrl = url;
        sendBoradCast(ControlConstant.START_SUIPING, context);
    }

   public static void showKongBuScreen(String url, Context context) {
      closeAllScreen();
      ControlConstant.CurrentKongBuUrl = url;
      sendBoradCast(ControlConstant.START_KONGBU, context);
   }

    public static void showAnimalScreen(ArrayList<String> cacheAnimalEntityList,String currentAnimalType,Context context) {
        closeAllScreen();
        ControlConstant.cacheAnimalEntityList =  cacheAnimalEntityList;
        ControlConstant.currentAnimalType =  currentAnimalType;
        sendBoradCast(ControlConstant.START_ANIMAL,context);
    }

    /**
     * The type is stored unchecked; the default in ControlConstant is RAIN.
     */
    public static void showRainScreen(String type, Context context) {
        closeAllScreen();
        ControlConstant.currentRainSnowType = type;
        sendBoradCast(ControlConstant.START_TEXIAO,context);
    }
    public static void showLightScreen(int color, Context context) {
        closeAllScreen();
        ControlConstant.currentElectricColor = color;
        sendBoradCast(ControlConstant.START_DIANJI,context);
    }
    public static void showSystemScreen(String errorType, Context context) {
        closeAllScreen();
        ControlConstant.CurrentSystemErrorType = errorType;
        sendBoradCast(ControlConstant.START_UPDATE,context);
    }
    /**
     * Stored unchecked; ControlConstant defines codes 0 to 3 for this value.
     */
    public static void showFireScreen(int fireType, Context context) {
        closeAllScreen();
        ControlConstant.CurrentFireType = fireType;
        sendBoradCast(ControlConstant.START_Fire,context);
    }
    /**
     * The activity part does nothing when neither effect activity has been created.
     */
    public static void closeAllScreen() {
       CrackScreenCoreServices.closeView();
       closeFireAndElectricActivity();
    }
    public static void setIsRecordingVideo(Boolean recording) {
       Logger.d("recordingVideo = "+recording);
       ControlConstant.isRecordingVideo = recording;
    }

    public static void setKeepFire(Boolean keepFire) {
       ControlConstant.isKeepFire = keepFire;
    }

    /**
     * The action string alone is the message, with no extras. Any parameters must already be in
     * ControlConstant fields before this is called.
     */
    public static void sendBoradCast(String type, Context context) {
       Intent intent = new Intent(type);
       context.sendBroadcast(intent);
    }

   /**
    * The isFinishing checks skip an activity that is already closing, such as the one whose shake
    * handler called this method.
    */
   public static void closeFireAndElectricActivity() {
      Activity mFireActivity = FireCrackActivity.instance;
      if (null != mFireActivity) {
         if (!mFireActivity.isFinishing()) {
            mFireActivity.finish();
         }
      }
      Activity mElectricActivity = ElectricShockScreenActivity.instance;
      if (null != mElectricActivity) {
         if (!mElectricActivity.isFinishing()) {
            mElectricActivity.finish();
         }
      }
   }
}
