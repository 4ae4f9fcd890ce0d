/*
 * Runs a registration screen where the user enters a phone number, a verification code, a nickname
 * and a password. The code button checks the phone number, starts a one-second timer whose ticks
 * reach the handler as COUNT_DOWN messages, and asks the server to send a code. The register
 * button checks every field and posts the form with the password passed through
 * PublicFunction.toMd5. Network callbacks turn the JSON reply into a message code sent to the
 * handler, and the handler closes the loading dialog, shows toasts and updates the countdown
 * label. The timer, timerTask and countDownTime are shared by the click handler, the handler and
 * onDestroy.
 */
package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.yanzhengma)
    EditText yanzhengma;

    @BindView(R.id.nick_name)
    EditText nick_name;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.get_yanzhengma)
    TextView get_yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The bind call must follow setContentView, because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
        ActivityUtils.allActivity.add(this);
    }

    @OnClick({R.id.btn_register,R.id.get_yanzhengma,R.id.back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.get_yanzhengma:
                // A number counts as valid only if it starts with "1" and is exactly 11 characters
                // long. For example, "1" followed by ten digits passes, while a 10-character entry
                // or one starting with "2" shows the toast. The characters are not checked to be
                // digits.
                if (phone.getText().toString().startsWith("1")&&phone.getText().toString().length()==11){
                    // Any earlier timer is cancelled first, so repeated taps don't leave two
                    // timers each posting ticks and counting down twice as fast.
                    if (timer!=null){
                        timer.cancel();
                    }
                    timer = new Timer();
                    timerTask =  new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = COUNT_DOWN;
                            handler.sendMessage(message);
                        }
                    };
                    // The first tick comes after 1 s and then every 1 s. Ticks run on the Timer's
                    // thread, which is why they only send a message and leave view changes to the
                    // handler.
                    timer.schedule(timerTask, 1000, 1000);
                getYanzhengMa();
                }else {
                    MyToast.showToast(RegisterActivity.this,"请输入正确的手机号");

                }
                break;
            case R.id.btn_register:

                // Fields are checked in this order: phone, code, nickname, password. Only the
                // first failing check shows its toast. The empty checks compare against "" only,
                // so an entry of spaces passes.
                if (phone.getText().toString().startsWith("1")&&phone.getText().toString().length()==11){
                    if(!yanzhengma.getText().toString().equals("")){
                   if (!nick_name.getText().toString().equals("")){
                       if (!password.getText().toString().equals("")){
                           registre();
                       }else {
                           MyToast.showToast(RegisterActivity.this,"请输入密码");

                       }
                   }else {
                       MyToast.showToast(RegisterActivity.this,"请输入昵称");
                   }
                }else {
                    MyToast.showToast(RegisterActivity.this,"请输入验证码");
                }
                }else {
                    MyToast.showToast(RegisterActivity.this,"请输入正确手机号");
                }

                break;
        }
    }

    private static final int REGISTER_SUCCESS = 20177704;
    private static final int NETWORK_ERROR = 22649;
    private static final int SERVER_ERROR = 22681;
    private static final int GET_YANZHENGMA = 22665;
    private static final int COUNT_DOWN = 5806486;
     /**
      * Holds the seconds left before a new code can be requested. Each COUNT_DOWN decrements it,
      * so the first tick shows "59S" and the sixtieth shows "0S". The sixty-first tick finds 0,
      * resets it to 60 and re-enables the button.
      */
     private int countDownTime = 60;
    Timer timer;
    TimerTask timerTask;
    /**
     * The handler is created with the activity, so it runs on that thread's looper. That lets
     * timer ticks and network callbacks from other threads update views through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REGISTER_SUCCESS:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(RegisterActivity.this,"注册成功");
                    finish();
                    break;
                // A network or server error undoes a running countdown, putting back the original
                // label and re-enabling the button, so the user can ask for a code again at once.
                case NETWORK_ERROR:
                    DialogUtils.getIstance().closeLoadingDialog();
                    if (timer!=null){
                        timer.cancel();
                    }
                    countDownTime = 60;
                    get_yanzhengma.setText("获取验证码");
                    get_yanzhengma.setEnabled(true);
                    if (timerTask!=null){
                        timerTask.cancel();
                    }
                    MyToast.showToast(RegisterActivity.this,"网络错误");
                    break;
                case SERVER_ERROR:
                    DialogUtils.getIstance().closeLoadingDialog();
                    if (timer!=null){
                        timer.cancel();
                    }
                    countDownTime = 60;
                    get_yanzhengma.setText("获取验证码");
                    get_yanzhengma.setEnabled(true);
                    if (timerTask!=null){
                        timerTask.cancel();
                    }
                    // For server errors, msg.obj carries the "msg" string from the server's JSON
                    // reply, and it is shown as the toast text.
                    MyToast.showToast(RegisterActivity.this,(String)msg.obj);
                    break;
                case COUNT_DOWN:

                    if (countDownTime > 0) {

                        get_yanzhengma.setEnabled(false);
                        countDownTime--;
                        get_yanzhengma.setText(countDownTime + "S");

                    } else {
                        countDownTime = 60;
                        get_yanzhengma.setText("获取验证码");
                        get_yanzhengma.setEnabled(true);
                        // Cancelling both the timer and its task stops any further ticks until the
                        // button is tapped again.
                        timer.cancel();
                        timerTask.cancel();

                    }
                    break;
                // A successful code request only closes the dialog and shows a toast; the
                // countdown keeps running.
                case GET_YANZHENGMA:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(RegisterActivity.this,"验证码获取成功");
                    break;
            }

        }
    };
    public  void registre(){
        try{
            DialogUtils.getIstance().showLoadingDialog(RegisterActivity.this);
            // The form sends the phone number as "username" and the password after
            // PublicFunction.toMd5, along with the nickname and the entered code.
            FormBody body = new FormBody.Builder().add("username",phone.getText().toString())
                    .add("password", PublicFunction.toMd5(password.getText().toString())).add("nickname",nick_name.getText().toString())
                    .add("code",yanzhengma.getText().toString()).build();

            NetWorkUtil.defalutHttpsRequest(Constant.register, body, new RequestCallBack() {
                @Override
                public void success(String result) {

                    if (result!=null){
                        try{
                        JsonObject asJsonObject = new JsonParser().parse(result).getAsJsonObject();
                        // The status is compared as a string, so a numeric 200 in the JSON also
                        // matches once getAsString turns it into "200". If the "status" key is
                        // missing, get returns null and the call that follows throws, which the
                        // catch below reports as a network error.
                        if (asJsonObject.get("status").getAsString().equals("200")){
                            Message message = Message.obtain();
                            message.what = REGISTER_SUCCESS;
                            handler.sendMessage(message);
                        }else {
                            Message message = Message.obtain();
                            message.what = SERVER_ERROR;
                            message.obj = asJsonObject.get("msg").getAsString();
                            handler.sendMessage(message);
                        }
                        }catch (Exception error){
                            Message message = Message.obtain();
                            message.what = NETWORK_ERROR;
                            handler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = NETWORK_ERROR;
                    handler.sendMessage(message);
                }
            });
        }catch (Exception error){
            // If building or sending the request throws, the dialog is closed right here. The
            // handler will try to close it again when it receives NETWORK_ERROR.
            DialogUtils.getIstance().closeLoadingDialog();
            Message message = Message.obtain();
            message.what = NETWORK_ERROR;
            handler.sendMessage(message);
        }

    }


    public void  getYanzhengMa(){
        DialogUtils.getIstance().showLoadingDialog(RegisterActivity.this);
        // Only the phone number is sent. The reply is handled the same way as in registre, except
        // that success posts GET_YANZHENGMA.
        FormBody body = new FormBody.Builder().add("mobile",phone.getText().toString()).build();
        NetWorkUtil.defalutHttpsRequest(Constant.getMobilecodecreate, body, new RequestCallBack() {
            @Override
            public void success(String result) {
                if (result!=null){
                    try{
                    JsonObject asJsonObject = new JsonParser().parse(result).getAsJsonObject();
                    if (asJsonObject.get("status").getAsString().equals("200")){
                        Message message = Message.obtain();
                        message.what = GET_YANZHENGMA;
                        handler.sendMessage(message);
                    }else {
                        Message message = Message.obtain();
                        message.what = SERVER_ERROR;
                        message.obj = asJsonObject.get("msg").getAsString();
                        handler.sendMessage(message);
                    }
                    }catch (Exception error){
                        Message message = Message.obtain();
                        message.what = NETWORK_ERROR;
                        handler.sendMessage(message);
                    }

                }
            }

            @Override
            public void faile() {
                Message message = Message.obtain();
                message.what = NETWORK_ERROR;
                handler.sendMessage(message);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Passes the activity to the MobclickAgent analytics library here, paired with the onPause
        // call below.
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
        // Cancelling the timer stops ticks from being posted to the handler after the activity is
        // destroyed.
        if (timer!=null){
            timer.cancel();
        }
    }
}
