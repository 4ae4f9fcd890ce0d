/*
 * Shows the About screen with a toolbar title and the app's version name, and reveals the
 * distribution channel only after repeated taps on the channel row. currentTotal counts those taps
 * up to allCount, and Umeng session tracking is paired with onResume and onPause.
 */
package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay_new.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutMeActivity extends BaseActivity {
    /**
     * currentTotal counts taps on the channel row. It stops at allCount and is not reset while
     * this activity instance lives.
     */
    private int currentTotal = 0, allCount = 8;
    @BindView(R.id.current_banben)
    TextView current_banben;
    @BindView(R.id.back)
    RelativeLayout bakc;//返回箭头
    @BindView(R.id.current_channel)
    TextView current_channel;
    @BindView(R.id.check_channer_layout)
    RelativeLayout check_channer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        Toolbar mytoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mytoolbar);//toolbar替换ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回箭头
        setTitle("关于我们");
        // Must follow setContentView so the annotated views exist when ButterKnife looks them up.
        ButterKnife.bind(AboutMeActivity.this);
        try {
            // If the version name can't be read, the version text keeps its layout value.
            current_banben.setText("当前版本:" + PublicFunction.getVersionName(AboutMeActivity.this));
        } catch (Exception e) {

        }
    }

    @OnClick(value = {R.id.back, R.id.check_channer_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.check_channer_layout:
                // With allCount 8, taps one to eight only raise currentTotal from 0 to 8; the
                // ninth and every later tap show the channel.
                if (currentTotal == allCount) {
                    try {
                        current_channel.setVisibility(View.VISIBLE);
                        current_channel.setText("当前渠道:" + com.umeng.analytics.AnalyticsConfig.getChannel(getApplicationContext()));
                    } catch (Exception e) {
                        Log.e("获取版本", "异常---");
                    }
                } else {
                    currentTotal++;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
