package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltenex.tapplay.entity.BannerEntity;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay_new.utils.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.FormBody;

/**
 * 启动页：先取首页轮播图（Urls.getBanners）放进 ConfigSetting.imageEntityList（ShouYeFragment 首次显示时读它，
 * 取不到就用本地图），然后引导页看过（"CONFIG" 里的 ISRUNED，GuideActivity 保存）就进主页，否则进引导页。
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetWorkUtil.defalutHttpsRequest(Urls.INSTANCE.getGetBanners(), new FormBody.Builder().build(), new RequestCallBack() {
            @Override
            public void success(String body) {
                List<BannerEntity> banners = null;
                try {
                    banners = new Gson().fromJson(new JsonParser().parse(body).getAsJsonObject().get("data"),
                            new TypeToken<List<BannerEntity>>() {
                            }.getType());
                } catch (Exception e) {
                    banners = null;
                }
                open(banners);
            }

            @Override
            public void faile() {
                open(null);
            }
        });
    }

    private void open(final List<BannerEntity> banners) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banners != null) {
                    ConfigSetting.imageEntityList.clear();
                    ConfigSetting.imageEntityList.addAll(banners);
                }
                boolean isRuned = getSharedPreferences("CONFIG", MODE_PRIVATE).getBoolean("ISRUNED", false);
                Intent intent = new Intent();
                intent.setClass(LaunchActivity.this, isRuned ? NewMainActivity.class : GuideActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
