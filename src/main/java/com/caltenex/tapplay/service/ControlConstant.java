/*
 * Holds app-wide constants and shared settings: integer codes for video on/off and start versus
 * test mode, action strings under one common prefix, and static flags that any code can read or
 * reassign. It also keeps one lazily created instance, reached through getIstance, whose fields
 * carry settings for a run (picture id, start type, time, click total, video flag, video length
 * and share flag) through plain getters and setters. The static fields are public and not final,
 * so a value changed anywhere is seen everywhere for the life of the process.
 */
package com.caltenex.tapplay.service;

public class ControlConstant {
    //单例对象
    private static volatile ControlConstant istance = null;

    /**
     * Private so that getIstance is the only way to obtain an instance.
     */
    private ControlConstant() {
    }

    /***
     * 获取单例对象
     */
    public static ControlConstant getIstance() {
        // The first unlocked check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (istance == null) {
            synchronized (ControlConstant.class) {
                if (istance == null) {
                    istance = new ControlConstant();
                }
            }
        }
        return istance;
    }

    /**
     * Values for video_open; an instance starts with CLOSE_VIDEO (0).
     */
    public static int OPEN_VIDEO = 1;
    public static int CLOSE_VIDEO = 0;

    /**
     * Values for start_type; an instance starts with START_TYPE (1).
     */
    public static int START_TYPE = 1;
    public static int TEST_TYPE = 0;

    /**
     * Boxed Boolean flags shared by the whole process; they are not final, so any caller can
     * reassign them.
     */
    public static Boolean isShown = false;
    public static String currentRunType = "";
    public static Boolean permission = true;

    /**
     * Action strings are case-sensitive, and the suffixes mix upper, lower and mixed case, so
     * refer to these constants rather than retyping the text.
     */
    public static String START_SUIPING = "com.zaomeng.screen.start_suiping";

    public static String START_UPDATE = "com.zaomeng.screen.START_UPDATE";
    public static String START_KONGBU = "com.zaomeng.screen.START_KONGBU";
    public static String START_LANPING = "com.zaomeng.screen.START_LANPING";
    public static String START_ANIMAL = "com.zaomeng.screen.START_ANIMAL";
    public static String START_TEXIAO = "com.zaomeng.screen.START_TEXIAO";
    public static String START_Open_ANIMAL = "com.zaomeng.screen.START_Open_ANIMAL";
    public static String START_SYS_KONGBU = "com.zaomeng.screen.START_SYS_KONGBU";
    public static String START_Open_KONGBU = "com.zaomeng.screen.START_Open_KONGBU";
    public static String STOP_KongBU = "com.zaomeng.screen.STOP_KongBU";
    public static String START_Fire = "com.zaomeng.screen.START_Fire";
    public static String START_Open_Fire = "com.zaomeng.screen.START_Open_Fire";
    public static String START_DIANJI = "com.zaomeng.screen.START_DIANJI";
    public static String START_Open_DIANJI = "com.zaomeng.screen.START_Open_DIANJI";


    public static String TEST_SUIPING = "com.zaomeng.screen.test_suiping";
    public static String STOP_SUIPING = "com.zaomeng.screen.stop_suiping";

    public static String STOP_TEXIAO = "com.zaomeng.screen.STOP_TEXIAO";
    public static String STOP_ANIMAL = "com.zaomeng.screen.STOP_ANIMAL";

    public static String HIDE_STOP_VIEW = "com.zaomeng.screen.hide_stop_view";
    //开启视频
    public static String START_VIDEO = "com.zaomeng.screen.start_video";
    public static String STOP_VIDEO = "com.zaomeng.screen.stop_video";
    //启动动态屏碎屏
    public static String START_TEXIAO_SCREEN = "com.zaomeng.screen.START_TEXIAO_SCREEN";
    //启动静态屏碎屏
    public static String START_CRACK_SUIPING = "com.zaomeng.screen.start_crack_suiping";
    //应用内-开启更新UI【隐藏启动按钮】
    public static String START_SYSTEM_UPDATE = "com.zaomeng.screen.START_SYSTEM_UPDATE";
    public static String START_SYSTEM_LANPING = "com.zaomeng.screen.START_SYSTEM_LANPING";

    public static String START_UPDATE_UI_LOCKED_SUCCESS = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_SUCCESS";

    public static String START_UPDATE_UI_LOCKED_HAOPING = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_HAOPING";

    public static String START_UPDATE_UI_LOCKED_FAILED = "com.zaomeng.screen.START_UPDATE_UI_LOCKED_FAILED";

    //登录刷新
    public static String LOGIN_REFLASH = "com.zaomeng.screen.LOGIN_REFLASH";

    //更新信息
    public static String UPDATE_INFO = "com.zaomeng.screen.UPDATE_INFO";
    //登录退出
    public static String LOGIN_OUT = "com.zaomeng.screen.LOGIN_OUT";

    public static Boolean isClickCount = false;


    public static String commentSuccess = "com.zaomeng.screen.commentSuccess";


    /**
     * Per-run settings on the single instance; pic_id starts at 0 because it has no initialiser.
     */
    private int pic_id;
    /**
     * Defaults for a new instance: start_type 1 (START_TYPE), time 1, click_total 3, video_open 0
     * (CLOSE_VIDEO), video_length 30.
     */
    private int start_type = START_TYPE;
    private int time = 1;
    private int click_total = 3;
    private int video_open = CLOSE_VIDEO;
    private int video_length = 30;

    /**
     * Starts at 0 and is kept as an int, not a boolean.
     */
    private int isShareFriend = 0;

    public int getIsShareFriend() {
        return isShareFriend;
    }

    public void setIsShareFriend(int isShareFriend) {
        this.isShareFriend = isShareFriend;
    }

    public int getVideo_open() {
        return video_open;
    }

    /**
     * Accepts any int; nothing checks that the value is OPEN_VIDEO or CLOSE_VIDEO.
     */
    public void setVideo_open(int video_open) {
        this.video_open = video_open;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public int getStart_type() {
        return start_type;
    }

    /**
     * Accepts any int; nothing checks that the value is START_TYPE or TEST_TYPE.
     */
    public void setStart_type(int start_type) {
        this.start_type = start_type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getClick_total() {
        return click_total;
    }

    public void setClick_total(int click_total) {
        this.click_total = click_total;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }
}
