/*
 * Shows and edits the prank settings: countdown delay, tap count, maximum video length, fire
 * colour, and the recording and keep-fire switches. At startup, loadConfigSetting copies the saved
 * values into ScreenConfigSetting and the library. When the screen opens, initConfigSetting shows
 * those static values, and setListener then attaches the switch listeners. A tap on a settings row
 * opens an update dialog tagged "TIME", "CLICK" or "VIDEO_LENGTH". SeekBarStop handles those same
 * tags by writing the new value to the static field, the label and the preferences.
 */
package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.interfaces.UpdateSettingListenser;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.suke.widget.SwitchButton;

/**
 * Implementing UpdateSettingListenser lets this activity pass itself to SpDialogUtils as the
 * receiver for changed values.
 */
public class SettingActivity extends AppCompatActivity implements UpdateSettingListenser {

    /**
     * Every field below is filled by ButterKnife.bind in onCreate and is null before that call.
     */
    @BindView(R.id.video_length)
    TextView video_length;
    @BindView(R.id.click_count)
    TextView click_count;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.recoding_video)
    SwitchButton recoding_video;
    @BindView(R.id.fire_keep)
    SwitchButton fire_keep;
    @BindView(R.id.narmal)
    Button narmal;
    @BindView(R.id.green)
    Button green;
    @BindView(R.id.purple)
    Button purple;
    @BindView(R.id.blue)
    Button blue;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_click)
    LinearLayout ll_click;
    @BindView(R.id.ll_length)
    LinearLayout ll_length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first, because bind looks its view ids up in the content
        // view.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The screen is filled from the static fields, so the bound views must exist before this
        // runs.
        initConfigSetting();
        // Listeners are attached after initConfigSetting, so its setChecked calls fire no callback
        // and do not write the same values back to preferences.
        setListener();
    }

    /**
     * Loads the saved settings at app start (MyApplication): delay, taps, video length and fire
     * colour into ScreenConfigSetting, recording, keep-fire and video length into the prank library.
     */
    public static void loadConfigSetting() {
        // If nothing was saved, the defaults are a 1 delay, 3 taps, a video length of 30 and fire
        // type 0.
        ScreenConfigSetting.countDownTime = SharedPrefenceUtils.getConfigSetting("countDownTime", 1);
        ScreenConfigSetting.clickTotal = SharedPrefenceUtils.getConfigSetting("clickTotal", 3);
        ScreenConfigSetting.videoTime = SharedPrefenceUtils.getConfigSetting("videoTime", 30);
        ScreenConfigSetting.CurrentFireType = SharedPrefenceUtils.getConfigSetting("CurrentFireType", 0);
        // This copy has to come after videoTime is loaded; otherwise the library keeps its own
        // value.
        ControlConstant.VIDEO_LENGTH = ScreenConfigSetting.videoTime;
        // The two switch states use boolean keys read with getValue, both defaulting to false,
        // while the four numbers above are read with getConfigSetting.
        ShowViewUtils.setIsRecordingVideo(SharedPrefenceUtils.getValue("isRecordingVideo", false));
        ShowViewUtils.setKeepFire(SharedPrefenceUtils.getValue("isKeepFire", false));
    }

    /**
     * Only the static fields and library flags are read here, not preferences, so the labels
     * reflect whatever loadConfigSetting or an earlier edit left there. For example, a videoTime
     * of 30 is shown as "30''".
     */
    public void initConfigSetting(){
        start_time.setText(ScreenConfigSetting.countDownTime+"''");
        click_count.setText(ScreenConfigSetting.clickTotal+"");
        video_length.setText(ScreenConfigSetting.videoTime+"''");
        // The switches show the flags held in ControlConstant, not the saved preference keys.
        recoding_video.setChecked(ControlConstant.isRecordingVideo);
        fire_keep.setChecked(ControlConstant.isKeepFire);
        int type = ScreenConfigSetting.CurrentFireType;
        // A stored type outside 0 to 3 matches no case in changeType, so no button is highlighted.
        changeType(type);
    }

    public void setListener(){
        // Each switch keeps the library's flag and the saved "isRecordingVideo" key in step. The key
        // name must match the one loadConfigSetting reads back.
        recoding_video.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    ShowViewUtils.setIsRecordingVideo(true);
                    SharedPrefenceUtils.saveData("isRecordingVideo",true);
                }else {
                    ShowViewUtils.setIsRecordingVideo(false);
                    SharedPrefenceUtils.saveData("isRecordingVideo",false);
                }
            }
        });

        // The key "isKeepFire" has to match the one loadConfigSetting reads.
        fire_keep.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    SharedPrefenceUtils.saveData("isKeepFire",true);
                    ShowViewUtils.setKeepFire(true);
                }else{
                    ShowViewUtils.setKeepFire(false);
                    SharedPrefenceUtils.saveData("isKeepFire",false);
                }
            }
        });

    }



    @OnClick({R.id.ll_time,R.id.ll_click,R.id.ll_length,R.id.back,R.id.recoding_video,
              R.id.fire_keep,R.id.narmal,R.id.blue,R.id.green,R.id.purple})
    public void onclick(View v){
        // The two switch ids are listed in @OnClick but have no case here, so a click on them does
        // nothing in this method; their state changes go through the check listeners in
        // setListener.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ll_time:
                // The first string is the tag that SeekBarStop switches on. The current value is
                // passed both as a number and as display text, and this activity is passed as the
                // listener.
                SpDialogUtils.getIstance().showDialogUpdate(SettingActivity.this,"TIME","时间延迟","整蛊倒计时",ScreenConfigSetting.countDownTime,
                        ScreenConfigSetting.countDownTime+"''",SettingActivity.this);
                break;
            case R.id.ll_click:
                SpDialogUtils.getIstance().showDialogUpdate(SettingActivity.this,"CLICK","触屏","整蛊前点击屏幕操作次数",ScreenConfigSetting.clickTotal,
                        ScreenConfigSetting.clickTotal+"",SettingActivity.this);
                break;
            case R.id.ll_length:
                // This dialog passes an empty third string, unlike the other two rows.
                SpDialogUtils.getIstance().showDialogUpdate(SettingActivity.this,"VIDEO_LENGTH","最大视频长度","",ScreenConfigSetting.videoTime,
                        ScreenConfigSetting.videoTime+"''",SettingActivity.this);
                break;
            // Button to type mapping: narmal 0, green 1, blue 2, purple 3. Each case highlights
            // the button, sets the static field, and saves "CurrentFireType", the key that
            // loadConfigSetting reads.
            case R.id.narmal:
                changeType(0);
                ScreenConfigSetting.CurrentFireType = 0;
                SharedPrefenceUtils.saveConfigSetting("CurrentFireType",0);
                break;
            case R.id.green:
                changeType(1);
                ScreenConfigSetting.CurrentFireType = 1;
                SharedPrefenceUtils.saveConfigSetting("CurrentFireType",1);
                break;
            case R.id.blue:
                changeType(2);
                ScreenConfigSetting.CurrentFireType = 2;
                SharedPrefenceUtils.saveConfigSetting("CurrentFireType",2);
                break;
            case R.id.purple:
                changeType(3);
                ScreenConfigSetting.CurrentFireType = 3;
                SharedPrefenceUtils.saveConfigSetting("CurrentFireType",3);
                break;
        }
    }

    /**
     * Every case sets all four buttons, so the previous highlight is always cleared. The chosen
     * button gets white text on colorAccent, and the other three get black text on defalut_bg.
     */
    public void changeType(int currentType){
        switch (currentType){
            case 0:
                narmal.setTextColor(getResources().getColor(R.color.white));
                green.setTextColor(getResources().getColor(R.color.black));
                blue.setTextColor(getResources().getColor(R.color.black));
                purple.setTextColor(getResources().getColor(R.color.black));
                narmal.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                green.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                blue.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                purple.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                break;
            case 1:
                narmal.setTextColor(getResources().getColor(R.color.black));
                green.setTextColor(getResources().getColor(R.color.white));
                blue.setTextColor(getResources().getColor(R.color.black));
                purple.setTextColor(getResources().getColor(R.color.black));
                narmal.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                green.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                blue.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                purple.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                break;
            case 2:
                blue.setTextColor(getResources().getColor(R.color.white));
                green.setTextColor(getResources().getColor(R.color.black));
                narmal.setTextColor(getResources().getColor(R.color.black));
                purple.setTextColor(getResources().getColor(R.color.black));
                narmal.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                green.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                blue.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                purple.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                break;
            case 3:
                purple.setTextColor(getResources().getColor(R.color.white));
                green.setTextColor(getResources().getColor(R.color.black));
                blue.setTextColor(getResources().getColor(R.color.black));
                narmal.setTextColor(getResources().getColor(R.color.black));
                narmal.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                green.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                blue.setBackgroundColor(getResources().getColor(R.color.defalut_bg));
                purple.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    @Override
    public void SeekBarStop(int data, String type) {
        // An unknown tag matches no case and changes nothing. Each known tag updates the static
        // field, the label and the preference key that loadConfigSetting reads.
        switch (type){
            case "TIME":
                ScreenConfigSetting.countDownTime = data;
                start_time.setText(ScreenConfigSetting.countDownTime+"''");
                SharedPrefenceUtils.saveConfigSetting("countDownTime",data);
                break;
            case "CLICK":
                ScreenConfigSetting.clickTotal = data;
                click_count.setText(ScreenConfigSetting.clickTotal+"");
                SharedPrefenceUtils.saveConfigSetting("clickTotal",data);
                break;
            case "VIDEO_LENGTH":
                ScreenConfigSetting.videoTime = data;
                // VIDEO_LENGTH is updated here as well as videoTime, so the library picks up the
                // new length right away instead of waiting for the next loadConfigSetting.
                ControlConstant.VIDEO_LENGTH = data;
                video_length.setText(ScreenConfigSetting.videoTime+"''");
                SharedPrefenceUtils.saveConfigSetting("videoTime",data);
                break;
        }
    }
}
