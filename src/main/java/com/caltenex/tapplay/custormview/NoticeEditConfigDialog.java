/*
 * Lets the user set a countdown time and a click count with two bubble seek bars, each mirrored in
 * a text label, and then starts with those values. Both values live in static fields of
 * ScreenConfigSetting. onCreate reads them to place the bars, and each bar's listener writes back
 * on every change. The shared settings therefore follow the slider even if the dialog closes
 * without start being pressed. Pressing start passes the two values to ShowViewUtils and then
 * calls the listener's confirm.
 */
package com.caltenex.tapplay.custormview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.xw.repo.BubbleSeekBar;

public class NoticeEditConfigDialog extends Dialog{

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_click_count)
    TextView tv_click_count;

    @BindView(R.id.btn_start)
    Button btn_start;

    @BindView(R.id.time_setting)
    BubbleSeekBar time_setting;

    @BindView(R.id.click_count)
    BubbleSeekBar click_count;

    private Context context = null;
    NoticesListenser noticesListenser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(R.layout.new_notice_layout);
        ButterKnife.bind(this);
        // Labels and bars are seeded from the current shared values before any listener is
        // attached, so this seeding does not pass through the listeners.
        tv_time.setText(ScreenConfigSetting.countDownTime+"");
        time_setting.setProgress(ScreenConfigSetting.countDownTime);
        tv_click_count.setText(ScreenConfigSetting.clickTotal+"");
        click_count.setProgress(ScreenConfigSetting.clickTotal);
        //设置间隔监听
        time_setting.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Each change of the bar updates the label and the shared countdown time together.
                // For example, moving to 5 shows "5" and sets countDownTime to 5.
                tv_time.setText(progress+"");
                ScreenConfigSetting.countDownTime = progress;
            }

            // The remaining two callbacks are required by the listener interface and do nothing
            // here.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        //设置次数监听
        click_count.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                tv_click_count.setText(progress+"");
                ScreenConfigSetting.clickTotal = progress;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
    }

    /**
     * 自定义构造方法
     * @param context
     */
    public NoticeEditConfigDialog(Context context, int theme, NoticesListenser noticesListenser) {
        super(context, theme);
        this.noticesListenser = noticesListenser;
        this.context = context;
    }


    @OnClick({R.id.btn_start})
    public void onClick(View view){
        try{
            switch(view.getId()){
                case R.id.btn_start:
                    // The dialog closes first, then the shared values go to ShowViewUtils, then
                    // the listener gets confirm(0). An exception from any step is caught and
                    // ignored, so the later steps are skipped without notice.
                    dismiss();
                    ShowViewUtils.setTimeAndCount(ScreenConfigSetting.countDownTime, ScreenConfigSetting.clickTotal);
                    noticesListenser.confirm(0);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
        }
    }

}
