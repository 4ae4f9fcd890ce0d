/*
 * Lets a user reset a password by phone number: one click requests a verification code and starts
 * a 60-second resend countdown, and another sends the phone number, code and new password. Both
 * network calls report through RequestCallBack, and each outcome becomes a Message for the shared
 * handler. The handler closes the loading dialog, shows a toast, and advances or resets the
 * countdown. The Timer thread also only posts to that handler. The countdown state (timer,
 * timerTask, countDownTime) is shared between the click handler, the handler and onDestroy.
 */
package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class ForgivePasswordActivity extends AppCompatActivity {

    @BindView(R.id.confim_btn)
    Button confim_btn ;
    @BindView(R.id.phone_num)
    EditText phone_num ;
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.agen_password)
    EditText agen_password ;
    @BindView(R.id.get_yanzhengma)
    TextView get_yanzhengma ;

    /**
     * Only one countdown timer is kept; a new code request cancels the old one before replacing
     * it.
     */
    Timer timer;
    TimerTask timerTask ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgive_password);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registers this activity in ActivityUtils' shared activity list.
        ActivityUtils.allActivity.add(this);
    }
    @OnClick({R.id.back,R.id.confim_btn,R.id.get_yanzhengma})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back :
                finish();
                break;
            case R.id.confim_btn :
                // A phone number is accepted only if it has exactly 11 characters and starts with
                // 1. For example, 1 followed by ten digits passes, while a 10-character entry or
                // one starting with 2 is rejected.
                if(!phone_num.getText().toString().startsWith("1") || phone_num.getText().toString().length() != 11){
                    MyToast.showToast(ForgivePasswordActivity.this,"请输入正确手机号");
                    return ;
                }
                if(yanzhengma.getText().toString().equals("")){
                    MyToast.showToast(ForgivePasswordActivity.this,"请输入验证码");
                    return ;
                }
                if(password.getText().toString().equals("")){
                    MyToast.showToast(ForgivePasswordActivity.this,"请输入密码");
                    return ;
                }
                if(agen_password.getText().toString().equals("")){
                    MyToast.showToast(ForgivePasswordActivity.this,"请输入密码");
                    return ;
                }
                // The two password entries are compared only after both are known to be non-empty.
                if(!password.getText().toString().equals(agen_password.getText().toString())){
                    MyToast.showToast(ForgivePasswordActivity.this,"两次输入的密码不一致");
                    return ;
                }
                forgive();
                break;
                case R.id.get_yanzhengma :
                    if(!phone_num.getText().toString().startsWith("1") || phone_num.getText().toString().length() != 11){
                        MyToast.showToast(ForgivePasswordActivity.this,"请输入正确的手机号");
                        return ;
                    }
                    // Cancelling the previous Timer keeps two countdowns from decrementing
                    // countDownTime at the same time.
                    if(timer != null){
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The task runs on the Timer's own thread, so it only posts a message and
                    // leaves the view update to the handler.
                    timerTask =new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message() ;
                            message.what = 5806486 ;
                            handler.sendMessage(message);
                        }
                    };
                    // The first tick comes after one second and then one comes every second.
                    // Starting from 60, the button shows 59S after one second and 0S after sixty;
                    // the sixty-first tick restores the label.
                    timer.schedule(timerTask,1000,1000);
                    // The countdown starts before the request; if the request fails, the handler
                    // cancels the countdown and re-enables the button.
                    getYanzhengMa();
                    break;
        }
    }
    /**
     * Sends the reset request. The loading dialog opened here is closed by whichever handler case
     * the callback posts.
     */
    private void forgive(){
        try{
            DialogUtils.getIstance().showLoadingDialog(ForgivePasswordActivity.this);
            // The form carries the phone number as username, the new password passed through
            // PublicFunction.toMd5, and the code as entered.
            FormBody requestBody =new FormBody.Builder()
                    .add("username", phone_num.getText().toString())
                    .add("password", PublicFunction.toMd5(password.getText().toString()))
                    .add("code",yanzhengma.getText().toString())
                    .build() ;
            NetWorkUtil.defalutHttpsRequest(Constant.forgivePassword, requestBody, new RequestCallBack() {
                @Override
                public void success(String json) {
                    if(json != null){
                        try{
                        JsonParser jsonParser = new JsonParser() ;
                        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                        // The status field is read as a string, and only "200" counts as success.
                        // Any other value sends the server's msg text for the handler to toast.
                        if(jsonObject.get("status").getAsString().equals("200")){
                            Message message = Message.obtain();
                            message.what = 20177704 ;
                            handler.sendMessage(message);
                        }else{
                            Message message = Message.obtain();
                            message.what = 22681 ;
                            message.obj = jsonObject.get("msg").getAsString() ;
                            handler.sendMessage(message);
                        }
                        }catch (Exception e){
                            Message message = Message.obtain();
                            message.what = 22649 ;
                            handler.sendMessage(message);
                        }
                        //成功
                    }
                }

                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = 22649 ;
                    handler.sendMessage(message);
                  //失败
                }
            });
        }catch (Exception e){
            Message message = Message.obtain();
            message.what = 22649 ;
            handler.sendMessage(message);

        }
    }
    /**
     * Seconds left in the resend countdown; every path that ends the countdown puts this back to
     * 60.
     */
    private int countDownTime = 60 ;
    /**
     * This Handler is created on the main thread while the activity is constructed, so
     * handleMessage runs on the main looper. That lets the Timer and network callbacks update
     * views by posting here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Besides the toast, this case stops the countdown and re-enables the code button,
                // so the user can request a code again at once.
                case 22649 :
                    DialogUtils.getIstance().closeLoadingDialog();
                    if(timer != null){
                        timer.cancel();
                    }
                    countDownTime = 60 ;
                    get_yanzhengma.setText("获取验证码");
                    get_yanzhengma.setEnabled(true);
                    if(timerTask != null){
                        timerTask.cancel();
                        }
                    MyToast.showToast(ForgivePasswordActivity.this,"网络错误");
                    break;
                case 22665://验证码获取成功
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ForgivePasswordActivity.this,"验证码获取成功");
                    break;

                // Same reset as the 22649 case, but the toast shows the server's text carried in
                // msg.obj.
                case 22681:
                    DialogUtils.getIstance().closeLoadingDialog();
                    if(timer != null){
                        timer.cancel();
                    }
                    if(timerTask != null){
                        timerTask.cancel();
                    }
                    countDownTime = 60 ;
                    get_yanzhengma.setText("获取验证码");
                    get_yanzhengma.setEnabled(true);
                    MyToast.showToast(ForgivePasswordActivity.this,(String)msg.obj);
                    break;
                case 5806486 ://验证码倒计时
                   // countDownTime is decremented before it is displayed, so the label shows the
                   // seconds still left after this tick.
                   if(countDownTime >0 ){
                       get_yanzhengma.setEnabled(false);
                       countDownTime -- ;
                       get_yanzhengma.setText(countDownTime+"S");
                   }else{
                       countDownTime =60 ;
                       get_yanzhengma.setText("获取验证码");
                       get_yanzhengma.setEnabled(true);
                       timer.cancel();
                       timerTask.cancel();
                   }
                    break;
                // On success the screen closes right after the toast.
                case 20177704 :
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ForgivePasswordActivity.this,"密码修改成功");
                    finish();
                    break;
            }
        }
    };

    /**
     * Requests a code for the entered number with type forgive, and posts the answer to the
     * handler the same way forgive() does.
     */
    public void getYanzhengMa(){
        DialogUtils.getIstance().showLoadingDialog(ForgivePasswordActivity.this);
        FormBody requestBody =new FormBody.Builder().add("mobile", phone_num.getText().toString()).add("type","forgive").build() ;
        NetWorkUtil.defalutHttpsRequest(Constant.getMobilecodecreate, requestBody, new RequestCallBack() {
            @Override
            public void success(String json) {
                if(json != null){
                    try{
                        Log.e("验证码",json);
                        JsonParser jsonParser = new JsonParser() ;
                        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                        // Only status "200" counts as success; other statuses carry a msg that the
                        // handler toasts while it resets the countdown.
                        if(jsonObject.get("status").getAsString().equals("200")){
                            Message message = Message.obtain();
                            message.what = 22665 ;
                            handler.sendMessage(message);
                        }else{
                            Message message = Message.obtain();
                            message.what = 22681 ;
                            message.obj = jsonObject.get("msg").getAsString() ;
                            handler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Message message = Message.obtain();
                        message.what = 22649 ;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void faile() {
                Message message = Message.obtain();
                message.what = 22649 ;
                handler.sendMessage(message);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library records the time this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it schedules no further countdown ticks.
        if(timer != null){
            timer.cancel();
        }
    }
}
