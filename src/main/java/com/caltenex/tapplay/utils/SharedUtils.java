package com.caltenex.tapplay.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class SharedUtils {

    /**
     * 弹出的分享界面
     */
    public static ShareBoardlistener getShareBoardlistener(final Activity activity, final UMShareListener umShareListener) {
        // Runs on each board tap and shares the same link, picture and text to the chosen
        // platform. Results go to umShareListener.
        return new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                //分享链接
                UMImage image = new UMImage(activity, "http://media.example/screen/maoshared.png");
                // sharedUrl is read at tap time, so a later change to it is picked up.
                UMWeb web = new UMWeb(ScreenConfigSetting.sharedUrl);
                web.setTitle("哇！我在手机桌面上养了只猫!");
                web.setThumb(image);
                web.setDescription("各种手机神特效等你探索！");

                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        };
    }

}
