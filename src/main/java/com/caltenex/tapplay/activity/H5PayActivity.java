package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltenex.tapplay.fragment.CatchWaWaFragment;

/**
 * 娃娃机页：把 CatchWaWaFragment（娃娃机 H5）放进内容区。调用方已检查登录、网络和 isOpenWaWa。
 */
public class H5PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CatchWaWaFragment()).commit();
        }
    }
}
