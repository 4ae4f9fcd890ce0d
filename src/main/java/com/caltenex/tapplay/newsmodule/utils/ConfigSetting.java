package com.caltenex.tapplay.newsmodule.utils;

import com.caltenex.tapplay.entity.BannerEntity;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.entity.ZhuangBiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide run-time state and server switches. Strings that go into forms, switches or equals()
 * start non-null.
 */
public class ConfigSetting {

    /** Client IP sent with a profile update. */
    public static String ip = "";
    /** Qiniu upload token (PublicFunction.getToken). */
    public static String token = "";

    /** The post handed to the details screen. */
    public static MovementEntity currentEntity;
    /** The generator handed to ZhuangBiCreatActivity. */
    public static ZhuangBiEntity currentZhuangbiEntity;

    /** What a VIP payment unlocks: "dianjipay", "suipinpay", "kongbupay", "zhuangbipay". */
    public static String forPayItem = "";
    public static String currentOrderNum = "";
    /** VIP discount and price shown by PayMoneyDialog. */
    public static String currentZheKou = "5折";
    public static String currentMoney = "6";

    /** Feature switches: the claw machine open and on the home grid, the community notice dialog. */
    public static boolean isOpenWaWa = true;
    public static boolean isOpenWaWaHide = true;
    public static boolean isOpenGameStore;
    public static boolean isOpenPageDialog = true;
    /** Distribution channel name. */
    public static String currentChanner = "";

    /** Status bar height in dp. */
    public static int statusBarHeight;
    /** Screen size in px. */
    public static int width;
    public static int height;

    /** Home banners; empty means the built-in ones. */
    public static List<BannerEntity> imageEntityList = new ArrayList<BannerEntity>();

    /** Set by MyApplication when a network was up at start. */
    public static boolean isInitSuccess;
}
