package com.caltenex.tapplay;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.af;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


    @Override
    public void onCreate(@af Bundle savedInstanceState, @af PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        finish();
    }
}
