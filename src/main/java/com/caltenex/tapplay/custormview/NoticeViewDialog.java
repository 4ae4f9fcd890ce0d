/*
 * Shows a notice with a single acknowledge view. Tapping it closes the dialog, asks the
 * sharedListenser to start a friend share, and records in shared preferences that the notice has
 * appeared.
 */
package com.caltenex.tapplay.custormview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;

public class NoticeViewDialog extends Dialog implements View.OnClickListener{
    private TextView woyiliaojie;
    sharedListenser listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(R.layout.notice_action_layout);
        //获取界面控件
        woyiliaojie = findViewById(R.id.woyiliaojie);
        woyiliaojie.setOnClickListener(this);
    }

    /**
     * 自定义构造方法
     * @param context
     */
    public NoticeViewDialog(Context context, int theme, sharedListenser listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * 根据id添加监听器
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The "isAppear" flag is saved only after friendShare returns, so an exception thrown by
        // the listener leaves the flag unsaved.
        switch (v.getId()) {
            case R.id.woyiliaojie:
                dismiss();
                listener.friendShare();
                SharedPrefenceUtils.saveData("isAppear", true);
                break;
            default:
                break;
        }
    }
}
