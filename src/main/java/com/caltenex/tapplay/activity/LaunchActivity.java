package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 启动页：引导页看过（"CONFIG" 里的 ISRUNED，GuideActivity 保存）就进主页，否则进引导页。
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isRuned = getSharedPreferences("CONFIG", MODE_PRIVATE).getBoolean("ISRUNED", false);
        Intent intent = new Intent();
        intent.setClass(this, isRuned ? NewMainActivity.class : GuideActivity.class);
        startActivity(intent);
        finish();
    }
}
