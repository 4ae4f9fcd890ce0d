/*
 * Sets up process-wide services when the app process starts and publishes them through static
 * fields. attachBaseContext installs MultiDex first. onCreate then does several steps: it
 * configures logging and Umeng sharing, stores the application context, and initialises the
 * "CONFIG" preferences before loading settings. It also starts CrackScreenCoreServices, creates a
 * "tapplay" folder on external storage, and builds the Volley queue, HTTPS helper, image picker
 * and Qiniu upload manager. A token is requested only when the network is connected at startup.
 * The static requestQueue, httpsUtils and uploadManager, and getContext(), stay null until
 * onCreate has run.
 */
package com.caltenex.tapplay.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.HTTPSUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.PicassoImageLoader;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay_new.utils.APKVersionCodeUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    final String APP_KEY = "YOUR_APP_KEY";

    public static enum SHARE_TYPE {
        Type_WXSceneSession, Type_WXSceneTimeline
    }

    static int maxCache = (int) Runtime.getRuntime().maxMemory();
    /**
     * One eighth of the maximum heap in bytes becomes the bitmap cache budget; for example a 256
     * MiB heap gives 268,435,456 / 8 = 33,554,432 bytes.
     */
    static int cacheSize = maxCache / 8;
    private static Context mContext;
    public static HTTPSUtils httpsUtils;
    public static RequestQueue requestQueue;
    public static UploadManager uploadManager;
    public static List<Bitmap> bitmaps;

    private static String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI iwxapi;

    public static List<Activity> allActivity = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        initLogger();
        initUmeng();
        // Stored so getContext() can hand out the application context, which outlives any
        // activity.
        mContext = getApplicationContext();
        SharedPrefenceUtils.init(getApplicationContext(), "CONFIG", MODE_PRIVATE);
        com.caltenex.tapplay.activity.SettingActivity.loadConfigSetting();
        startService();
        // Creates the "tapplay" folder under the external storage root; makeRootDirectory logs and
        // swallows any exception, so startup goes on either way.
        makeRootDirectory(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/tapplay/");
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        httpsUtils = new HTTPSUtils(getApplicationContext());
        AnalyticsConfig.getChannel(getApplicationContext());
        initImagePicker();
        initUploadManager();
        // When offline at startup, neither the token request nor the isInitSuccess flag is set
        // here.
        if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            ConfigSetting.isInitSuccess = true;
            PublicFunction.getIstance().getToken();
            Log.e("初始化--", "成功");
        }

    }


    private void initLogger() {
        getPackageName();
        // Log lines carry the tag "LOGGER", one method line of the call stack and no thread
        // information.
        PrettyFormatStrategy config = PrettyFormatStrategy
                .newBuilder()
                .showThreadInfo(false).tag("LOGGER").methodCount(1).build();

        Logger.addLogAdapter(new AndroidLogAdapter(config));

    }

    private void initUmeng() {
        // Umeng debug output follows whether the installed build counts as a beta version.
        Config.DEBUG = APKVersionCodeUtils.isBetaVersion(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // MyToast is given the application context, not an activity, so toasts do not keep an
        // activity alive.
        MyToast.context = getApplicationContext();

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
    }

    /**
     * Configures the shared ImagePicker singleton, so every picker screen gets multi-select with
     * up to 9 images, a camera entry and a rectangular crop frame.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                   //显示拍照按钮
        imagePicker.setCrop(true);                   //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //裁剪后是否按矩形区域保存
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);            //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
    }

    /**
     * LRU bitmap cache sized in bytes rather than entries: sizeOf charges each bitmap its byte
     * count, so entries are evicted once their total passes cacheSize. Static fields initialise
     * top to bottom, so cacheSize is already set here; declared above it, the cache would get size
     * 0, which LruCache rejects.
     */
    public static LruCache<String, Bitmap> mImageCache = new LruCache<String, Bitmap>(
            cacheSize) {

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A bitmap with no bytes is charged 0, so it never pushes other entries out.
            if (value.getByteCount() > 0) {
                return value.getByteCount();

            } else {
                return 0;
            }
        }
    };

    /**
     * Null until onCreate has stored the application context.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Chunks are 512 * 1024 = 524,288 bytes, and the put threshold is 1024 * 1024 = 1,048,576 bytes.
     * The setting "tapplay.upload" (host:port) points uploads at another store over http.
     */
    public void initUploadManager() {
        // With no tapplay.upload system property, uploads use HTTPS and FixedZone.zone2. With one,
        // given as "host:port", they go over plain HTTP to a single-host FixedZone built from that
        // value.
        String upHost = System.getProperty("tapplay.upload");
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(upHost == null)
                .responseTimeout(60)
                .recorder(null)
                .recorder(null, null)
                .zone(upHost == null ? FixedZone.zone2 : new FixedZone(new String[]{upHost}))
                .build();
        uploadManager = new UploadManager(config);
    }

    //启动监听服务
    private void startService() {
        // Explicit intent to CrackScreenCoreServices, started from onCreate after the preferences
        // and settings are loaded.
        Intent intent = new Intent();
        intent.setClass(MyApplication.this, CrackScreenCoreServices.class);
        startService(intent);
    }

    public void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders; nothing happens when the folder
                // already exists.
                file.mkdirs();
            }
        } catch (Exception e) {
            // A failure is only logged at info level; the method returns normally either way.
            Log.i("error:", e + "");
        }
    }

    /**
     * This runs before onCreate, so MultiDex.install(this) comes before all the initialisation done there.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Calling super first attaches the base context that MultiDex.install needs.
        super.attachBaseContext(base);
        //这里就是关键的位置了，只需要这一行代码，在app入口处进行初始化
        MultiDex.install(this);
    }
}
