package com.caltenex.tapplay.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.caltenex.tapplay.entity.CacheDataBaseAnimalEntity;
import com.caltenex.tapplay.entity.ScreenActionEntity;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide mutable settings shared by the overlay helpers. Every field is static, so a change
 * is seen by all callers and is lost when the process ends.
 */
public class ScreenConfigSetting {
    public static int width = 1080;
    public static int height = 1920;
    public static int countDownTime = 1;
    public static int clickTotal = 3;
    public static int videoTime = 30;
    public static Boolean isRecordingVideo = false;
    public static Boolean isKeepFire = false;
    public static int CurrentFireType = 0;
    /**
     * Values for CurrentFireType, which starts at NORMAL_FIRL (0).
     */
    public final static int NORMAL_FIRL = 0;
    public final static int GREEN_FIRL = 1;
    public final static int BLUE_FIRL = 2;
    public final static int PURPLE_FIRL = 3;
    public static int CurrentBuleType = 0;
    public static int CurrentSystemType = 0;
    public static int CurrentKongBuType = 0;
    public static String CurrentKongBuUrl = "http://media.example/screen/maxguitu1.png";

    /**
     * Colors are ARGB ints, and the 0xff top byte makes each one fully opaque.
     * currentElectricColor starts equal to blueElectricColor.
     */
    public static int currentElectricColor = 0xff87e3ff;
    public static int blueElectricColor = 0xff87e3ff;
    public static int redElectricColor = 0xffff0000;
    public static int yellowElectricColor = 0xffffd700;
    public static int greenElectricColor = 0xff00ff00;

    public static int currentTeXiaoType = 0;
    public final static String FIRE = "FIRE";
    public final static String LIGHT = "LIGHT";
    public final static String ANIMAL = "ANIMAL";
    public final static String RAIN = "RAIN";
    public final static String SYSTEM = "SYSTEM";
    public final static String KONGBU = "KONGBU";
    public final static String ZHUANGBI = "ZHUANGBI";
    public final static String RECORDING = "RECORDING";
    public final static String CRACKSCREEN = "CRACKSCREEN";
    public final static String CATCH = "CATCH";

    public static Boolean isReleaseDongTai = false;
    public static String currentRainSnowType = RAIN;
    public static Boolean isRecordVideoSuccess = false;
    public static String currentVideoPath = "";
    public static Boolean CARMERPERMISSION = true;
    public static String currentAnimalType = "CAT";
    public static String CurrentCrackScreenUrl = "http://media.example/screen/maxcrack1.png";
    public static String CurrentSystemErrorType = "ANDROIDSYSTEM";
    /**
     * ShowAnimalUtils reads this as the frame source for whichever animal overlay it builds.
     */
    public static ArrayList<String> cacheAnimalEntityList = new ArrayList<>();

    public static List<CacheDataBaseAnimalEntity> cacheDataBaseAnimalEntityList = new ArrayList<>();
    /**
     * These lists stay null until they are assigned, so read them only after they are set.
     */
    public static List<TeXiaoActionEntity> currentFireList;
    public static List<TeXiaoActionEntity> currentLightList;
    public static List<TeXiaoActionEntity> currentAnimalList;
    public static List<TeXiaoActionEntity> currentRainList;
    public static List<TeXiaoActionEntity> currentSystemList;
    public static List<TeXiaoActionEntity> currentKongbuList;
    public static List<TeXiaoActionEntity> currentCrackList;
    public static List<ScreenActionEntity> currentActionEntityList;

    public final static int TEXT_ONE_IMAGE = 201701;
    public final static int TEXT_THREE_IMAGE = 201703;
    public final static int TEXT_ONE_VIDEO = 201704;
    public final static int TEXT_ONE_IMAGE_AD = 201705;
    public final static int TEXT_THREE_IMAGE_AD = 201706;
    public final static int NEWS_ONE_IMAGE = 201707;
    public final static int NEWS_THREE_IMAGE = 201708;

    public static Boolean isShared = false;
    public static SoundPool soundPool;

    public static List<Integer> soundId = new ArrayList<>();
    static {
        // Built once when the class loads. Up to 15 sounds can play at the same time on the music
        // stream.
        soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
    }

    public static String sharedUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.zaomeng.tapplay";
    public static int girdViewItemWidth = 200;
}
