/*
 * A login screen that signs a user in with a phone number and password or through a social
 * platform authorization, then opens the main screen. Every click goes through OnClick: the login
 * button checks the inputs and calls login, and the three social buttons ask UMShareAPI for
 * platform info, whose listener calls loginThree. Both paths post a form to Constant.login, and
 * the network callback sends a Handler message whose code picks one outcome: open NewMainActivity,
 * show the server's msg, or show a network error. Each handler branch closes the loading dialog.
 * After a successful login the user entity goes into the static LoginUtils fields and into shared
 * preferences.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.FormBody;

public class LoginActivity extends AppCompatActivity {
    /**
     * These fields are package-private so that the binder in the same package can assign and clear
     * them; they are null before ButterKnife.bind and after unbind.
     */
    @BindView(R.id.phone_num)
    EditText phone_num;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forgive_pwd)
    TextView forgive_pwd;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.register_user)
    Button register_user;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.qq_login)
    ImageView qq_login;
    @BindView(R.id.weibo_login)
    ImageView weibo_login;
    @BindView(R.id.weixin_login)
    ImageView weixin_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and a missing one makes the binder throw.
        ButterKnife.bind(this);
        // The activity joins the shared list that ActivityUtils.clearActivities works on after a
        // successful login.
        ActivityUtils.allActivity.add(this);
    }

    @OnClick({R.id.back, R.id.register_user, R.id.forgive_pwd, R.id.login, R.id.qq_login, R.id.weibo_login, R.id.weixin_login})
    public void OnClick(View v) {
        // A view id outside these cases does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_user:
                ActivityUtils.openActivity(this, RegisterActivity.class);
                break;
            case R.id.forgive_pwd:
                ActivityUtils.openActivity(this, ForgivePasswordActivity.class);
                break;
            case R.id.login:
                // Only an exactly empty field is rejected, so input of a single space passes and
                // is sent.
                if (phone_num.getText().toString().equals(""))
                    MyToast.showToast(this, "请输入手机号");
                else if (password.getText().toString().equals(""))
                    MyToast.showToast(this, "请输入密码");
                else
                    login();
                break;
            case R.id.qq_login:
                // The dialog opens before authorization; onError or onCancel closes it, or a
                // handler branch closes it once the server replies.
                DialogUtils.getIstance().showLoadingDialog(this);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.weibo_login:
                DialogUtils.getIstance().showLoadingDialog(this);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.weixin_login:
                DialogUtils.getIstance().showLoadingDialog(this);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SDK receive the outcome of the authorization screen it
        // started, which then reaches umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a finished authorization into a server login; failure or cancel only closes the dialog
     * and shows a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The platform maps to the type sent to the server: QQ gives "qq", WEIXIN gives
            // "weixin", SINA gives "weibo"; the keys uid, name, iconurl and gender fill openid,
            // nickname, headimg and sex.
            if (platform == SHARE_MEDIA.QQ) {
                loginThree(data.get("uid"), "qq", data.get("name"), data.get("iconurl"), data.get("gender"));
            }
            if (platform == SHARE_MEDIA.WEIXIN) {
                loginThree(data.get("uid"), "weixin", data.get("name"), data.get("iconurl"), data.get("gender"));
            }
            if (platform == SHARE_MEDIA.SINA) {
                loginThree(data.get("uid"), "weibo", data.get("name"), data.get("iconurl"), data.get("gender"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            MyToast.showToast(getApplicationContext(), "Authorize fail");
            DialogUtils.getIstance().closeLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogUtils.getIstance().closeLoadingDialog();
            MyToast.showToast(getApplicationContext(), "Authorize onCancel");
        }
    };


    /**
     * 三方登录
     */
    public void loginThree(String openid, String type, String nickname,
                           String headimg, String sex) {
        // An exception while building or sending the request lands in the outer catch, which
        // closes the dialog and shows a retry toast; a failure in the reply is handled inside the
        // callback.
        try {
            FormBody formBody = new FormBody.Builder()
                    .add("openid", openid)
                    .add("type", type)
                    .add("nickname", nickname)
                    .add("headimg", headimg)
                    .add("sex", sex)
                    .build();

            NetWorkUtil.defalutHttpsRequest(Constant.login, formBody, new RequestCallBack() {

                @Override
                public void success(String result) {
                    // A null result sends no message.
                    if (result != null) {
                        try {
                            Log.e("数据", result);
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                            // The status is compared as a string, so a numeric 200 and a string
                            // "200" both match, because getAsString turns the number into "200".
                            String status = jsonObject.get("status").getAsString();
                            if (status.equals("200")) {
                                Gson gson = new Gson();
                                // When data is not a JSON object, nothing is stored and no message
                                // is sent.
                                if (jsonObject.get("data").isJsonObject()) {
                                    LoginUtils.userLoginEntity= gson.fromJson(jsonObject.get("data").getAsJsonObject(), UserLoginEntity.class);
                                    // The user entity is kept in static LoginUtils fields for the
                                    // running process and saved in preferences under loginentity
                                    // and islogin.
                                    LoginUtils.isLogin = true;
                                    Message message = Message.obtain();
                                    message.what = 20177704;
                                    // The handler was created on the main thread, so the dialog
                                    // and navigation work runs there whatever thread this callback
                                    // uses.
                                    handler.sendMessage(message);
                                    SharedPrefencesUtils.getIstance().saveStringData("loginentity", jsonObject.get("data").getAsJsonObject().toString());
                                    SharedPrefencesUtils.getIstance().saveData("islogin", true);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 22681;
                                // If the reply has no msg, get returns null and getAsString
                                // throws; the catch below then reports a network error instead.
                                message.obj = jsonObject.get("msg").getAsString();
                                handler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            // Any failure in parsing, such as a body that is not JSON or has no
                            // status, ends up here as a network error.
                            Message message = Message.obtain();
                            message.what = 22649;
                            handler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = 22649;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            DialogUtils.getIstance().closeLoadingDialog();
            MyToast.showToast(this, "登录失败，请重试");
        }
    }

    /**
     * 登录
     */
    public void login() {
        try {
            // Password login opens the dialog here, whereas the social buttons open it in OnClick
            // before authorization.
            DialogUtils.getIstance().showLoadingDialog(this);
            FormBody formBody = new FormBody.Builder()
                    .add("username", phone_num.getText().toString())
                    .add("password", PublicFunction.toMd5(password.getText().toString()))
                    .build();

            NetWorkUtil.defalutHttpsRequest(Constant.login, formBody, new RequestCallBack() {

                @Override
                public void success(String result) {
                    if (result != null) {
                        try {
                            Log.e("数据", result);
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                            String status = jsonObject.get("status").getAsString();
                            if (status.equals("200")) {
                                Gson gson = new Gson();
                                if (jsonObject.get("data").isJsonObject()) {
                                    LoginUtils.userLoginEntity= gson.fromJson(jsonObject.get("data").getAsJsonObject(), UserLoginEntity.class);
                                    LoginUtils.isLogin = true;
                                    Message message = Message.obtain();
                                    message.what = 20177704;
                                    handler.sendMessage(message);
                                    SharedPrefencesUtils.getIstance().saveStringData("loginentity", jsonObject.get("data").getAsJsonObject().toString());
                                    SharedPrefencesUtils.getIstance().saveData("islogin", true);
                                    // The fields are read again when the reply arrives, so this
                                    // saves whatever they hold at that moment.
                                    SharedPrefencesUtils.getIstance().saveStringData("username", phone_num.getText().toString());
                                    SharedPrefencesUtils.getIstance().saveStringData("password", PublicFunction.toMd5(password.getText().toString()));
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 22681;
                                message.obj = jsonObject.get("msg").getAsString();
                                handler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 22649;
                            handler.sendMessage(message);
                        }

                    }
                }

                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = 22649;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            DialogUtils.getIstance().closeLoadingDialog();
            MyToast.showToast(this, "登录失败，请重试");
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; the
     * message codes stand for the outcomes named in the case comments.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // login succeeded
                case 20177704:
                    DialogUtils.getIstance().closeLoadingDialog();
                    // clearActivities works on the list this activity joined in onCreate, and it
                    // runs before the main screen opens.
                    ActivityUtils.clearActivities();
                    ActivityUtils.openActivity(LoginActivity.this, NewMainActivity.class);
                    break;
                // server returned an error message
                case 22681:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(LoginActivity.this, (String) message.obj);
                    break;
                // network or parse error
                case 22649:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(LoginActivity.this, "网络错误");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here covers a request that is still pending when the activity is
        // destroyed.
        DialogUtils.getIstance().closeLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call pairs with the onPause call below so the analytics SDK can time this screen's
        // visits.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
