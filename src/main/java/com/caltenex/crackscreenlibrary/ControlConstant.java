/*
 * Holds process-wide mutable static state and broadcast action strings shared across the screen
 * effect library. ShowViewUtils writes an effect's parameters into these fields just before
 * broadcasting its action. The shake handlers in the effect activities read currentMainClasss to
 * return to the host screen. Every field is public and static, so values last for the life of the
 * process and any caller may overwrite them. Nothing here synchronizes access.
 */
package com.caltenex.crackscreenlibrary;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class ControlConstant {
   /**
    * Fire variant codes, from 0 to 3, stored in CurrentFireType by ShowViewUtils.showFireScreen;
    * NORMAL_FIRL is the default.
    */
   public static final int NORMAL_FIRL=0;
   public static final int GREEN_FIRL=1;
   public static final int BLUE_FIRL=2;
   public static final int PURPLE_FIRL=3;
   /**
    * Activity class that the shake handlers restart in a cleared task. It is set only by
    * ShowViewUtils.initData, so initData has to run before any shake handler builds its intent.
    */
   public static Class currentMainClasss;
   public static Class currentClasss;
   public static int OPEN_VIDEO  = 1;
   public static int CLOSE_VIDEO  = 0;
   public static int START_TYPE = 1;
   public static int TEST_TYPE = 0; //测试模式还是游戏模式

   public static Boolean isShown = false;

   public static String currentRunType="";
   public static Boolean permission =true;
   /**
    * Broadcast actions. ShowViewUtils.sendBoradCast wraps one in a bare Intent with no extras, so
    * receivers must match these exact strings and must read the effect's parameters from the
    * fields below.
    */
   public static String START_SUIPING = "com.zaomeng.screen.start_suiping";
   public static String START_UPDATE =  "com.zaomeng.screen.START_UPDATE";
   public static String START_KONGBU =  "com.zaomeng.screen.START_KONGBU";
   public static String START_LANPING =  "com.zaomeng.screen.START_LANPING";
   public static String START_ANIMAL =  "com.zaomeng.screen.START_ANIMAL";
   public static String START_TEXIAO =  "com.zaomeng.screen.START_TEXIAO";
   public static String START_Open_ANIMAL =  "com.zaomeng.screen.START_Open_ANIMAL";
   public static String START_SYS_KONGBU =  "com.zaomeng.screen.START_SYS_KONGBU";
   public static String START_Open_KONGBU =  "com.zaomeng.screen.START_Open_KONGBU";
   public static String STOP_KongBU =  "com.zaomeng.screen.STOP_KongBU";
   public static String START_Fire =  "com.zaomeng.screen.START_Fire";
   public static String START_Open_Fire =  "com.zaomeng.screen.START_Open_Fire";

   public static String START_DIANJI =  "com.zaomeng.screen.START_DIANJI";

   public static String START_Open_DIANJI =  "com.zaomeng.screen.START_Open_DIANJI";

   public static String TEST_SUIPING =  "com.zaomeng.screen.test_suiping";
   public static String STOP_SUIPING=   "com.zaomeng.screen.stop_suiping";
   public static String STOP_TEXIAO    =   "com.zaomeng.screen.STOP_TEXIAO";
   public static String STOP_ANIMAL    =   "com.zaomeng.screen.STOP_ANIMAL";
   public static String HIDE_STOP_VIEW =   "com.zaomeng.screen.hide_stop_view";
   public static String START_VIDEO="com.zaomeng.screen.start_video";
   public static String STOP_VIDEO="com.zaomeng.screen.stop_video";

   public static String START_TEXIAO_SCREEN="com.zaomeng.screen.START_TEXIAO_SCREEN";
   public static String START_CRACK_SUIPING="com.zaomeng.screen.start_crack_suiping";
   public static String START_SYSTEM_UPDATE ="com.zaomeng.screen.START_SYSTEM_UPDATE";
   public static String START_SYSTEM_LANPING ="com.zaomeng.screen.START_SYSTEM_LANPING";


   public static String START_UPDATE_UI_LOCKED_SUCCESS   = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_SUCCESS";
   public static String START_UPDATE_UI_LOCKED_HAOPING   = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_HAOPING";
   public static String START_UPDATE_UI_LOCKED_FAILED   = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_FAILED";
   /**
    * Written together by ShowViewUtils.setTimeAndCount.
    */
   public static int TIME = 1;
   public static int CLICK_TOTAL = 3;

   public static Boolean VIDEO_OPEN=false;
   public static int VIDEO_LENGTH = 30;
   public static Boolean isClickCount=false;

   public static String CurrentSystemErrorType = "ROBOTSYSTEM";
   public static String CurrentCrackScreenUrl = "";
   public static String CurrentKongBuUrl = "";
   public static String currentAnimalType = "";
   /**
    * Shared pool with at most 15 simultaneous streams on the music stream. initData loads twelve
    * raw sounds and appends each returned id to soundId in load order, so index 0 is cat4 and
    * index 11 is xiyi2.
    */
   public static SoundPool soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
   public static List<Integer> soundId = new ArrayList<>();
   /**
    * showAnimalScreen replaces this reference with the caller's list without copying it, so later
    * changes the caller makes to that list appear here.
    */
   public static ArrayList<String> cacheAnimalEntityList = new ArrayList<>();
   public static Boolean isRecordVideoSuccess = false;
   public static String currentRainSnowType="RAIN";
   public static Boolean isRecordingVideo = false;
   public static String  currentVideoPath = "";
   public static Boolean  CARMERPERMISSION = false;
   /**
    * ARGB colour with full alpha, replaced by showLightScreen.
    */
   public static int currentElectricColor = 0xFF87E3FF;
   public static int CurrentFireType = ControlConstant.NORMAL_FIRL;
   public static Boolean isKeepFire = false;
}
