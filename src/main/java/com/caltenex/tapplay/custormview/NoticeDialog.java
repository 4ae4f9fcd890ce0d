/*
 * Asks the user to confirm or cancel a notice and reports the answer to a NoticesListenser. The
 * confirm result also carries whether a check box is ticked. onCreate inflates the layout and
 * attaches this dialog as the click listener of both buttons. The button and check box fields
 * therefore stay null until the dialog is first shown.
 */
package com.caltenex.tapplay.custormview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.interfaces.NoticesListenser;

public class NoticeDialog extends Dialog implements View.OnClickListener{
    private static volatile NoticeDialog instance = null;
    private Button btn_confirm;
    private Button btn_cancel;
    private CheckBox checkBox;
    NoticesListenser noticesListenser;

    /**
     * 初始化界面的确定和取消监听器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(R.layout.notice_dialog_layout);
        //获取界面控件
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        checkBox = findViewById(R.id.isshow_check);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 自定义构造方法
     * @param context
     */
    public NoticeDialog(Context context, int theme, NoticesListenser noticesListenser) {
        super(context, theme);
        this.noticesListenser = noticesListenser;
    }

    /**
     * 根据id添加监听器
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // confirm receives 1 when the check box is ticked and 0 otherwise, and then the dialog
            // closes. The listener reference is kept on this path.
            case R.id.btn_confirm:
                if(checkBox.isChecked()){
                    noticesListenser.confirm(1);
                }else{
                    noticesListenser.confirm(0);
                }
                dismiss();
                break;
            // Cancel notifies the listener, drops its reference and dismisses the dialog, so
            // neither button can be tapped without a listener.
            case R.id.btn_cancel:
                noticesListenser.cancel();
                noticesListenser = null;
                dismiss();
                break;
            default:
                break;
        }
    }
}
