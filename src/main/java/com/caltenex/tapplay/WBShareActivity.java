/*
 * Lets the Umeng Weibo share callback base class run its creation, then closes at once so no
 * screen of its own stays visible.
 */
package com.caltenex.tapplay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
