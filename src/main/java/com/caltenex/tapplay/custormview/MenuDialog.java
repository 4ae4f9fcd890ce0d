/*
 * Shows a two-option dialog whose layout offers a video entry and a photo entry. Tapping either
 * one closes the dialog and reports the choice to the PayOrCommunityListenser given at
 * construction. Butter Knife binds the views and the click handler in onCreate, so the view fields
 * are null until the dialog is first shown.
 */
package com.caltenex.tapplay.custormview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;

public class MenuDialog extends Dialog {

    @BindView(R.id.fabu_video)
    LinearLayout fabu_video;

    @BindView(R.id.fabu_photo)
    LinearLayout fabu_photo;

    PayOrCommunityListenser payOrCommunityListenser;

    Context context;

    private String shuoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(R.layout.fabu_dongtai_dialog_layout);
        ButterKnife.bind(this);
    }

    /**
     * 自定义构造方法
     * @param context
     */
    public MenuDialog(Context context, int theme, PayOrCommunityListenser payOrCommunityListenser) {
        super(context, theme);
        this.payOrCommunityListenser = payOrCommunityListenser;
        this.context = context;
    }

    /**
     * 根据id添加监听器
     * @param v
     */
    @OnClick({R.id.fabu_photo,R.id.fabu_video})
    public void OnClick(View v) {
        // The photo entry calls goPay and the video entry calls goCommunity. In both cases the
        // dialog is dismissed first and the listener is called afterwards; other ids do nothing.
        switch (v.getId()) {
            case R.id.fabu_photo:
                dismiss();
                payOrCommunityListenser.goPay();
                break;
            case R.id.fabu_video:
                dismiss();
                payOrCommunityListenser.goCommunity();
                break;
            default:
                break;
        }
    }
}
