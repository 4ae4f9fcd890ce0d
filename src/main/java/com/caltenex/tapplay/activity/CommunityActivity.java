package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltenex.tapplay.fragment.CommunityFragment;

/**
 * 社区页：把 CommunityFragment 放进内容区（它用 getActivity() 的 FragmentManager 切换三个子页）。
 */
public class CommunityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时 FragmentManager 自己恢复页面
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CommunityFragment()).commit();
        }
    }
}
