package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltenex.tapplay.activity.EditInfoActivity;
import com.caltenex.tapplay.activity.ForgivePasswordActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.activity.RegisterActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** Login and logout, register, forgotten password, edit profile, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loggedOut() {
        LoginUtils.isLogin = false;
        LoginUtils.userLoginEntity = null;
        ActivityUtils.allActivity.clear();
    }

    /** The SMS screens' countdown timers outlive their screens: stopped, so that none ticks into the next test. */
    private final List<Activity> counting = new ArrayList<>();

    private <T extends Activity> T counting(T screen) {
        counting.add(screen);
        return screen;
    }

    @After
    public void stopCountdowns() {
        for (Activity screen : counting) {
            Timer timer = ReflectionHelpers.getField(screen, "timer");
            if (timer != null) timer.cancel();
        }
    }

    // ---------------------------------------------------------------- login

    @Test
    public void loginWithPhoneOpensMainAndLogoutInUserTabEndsSession() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        TestSupport.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginUtils.isLogin);
        assertEquals("1001", LoginUtils.userLoginEntity.getId());
        TestSupport.waitFor(() -> prefs().getBoolean("islogin", false)); // saved on the reply's thread
        assertTrue(prefs().getString("loginentity", "").contains("\"id\":\"1001\""));
        assertTrue(home.isFinishing()); // the screens under the login are closed
        assertTrue(ActivityUtils.allActivity.isEmpty()); // and let go

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        prefs().edit().putString("uid", "7").putString("token", "t7").commit(); // the claw machine's game session
        click(main, R.id.tap_user_logout);
        assertFalse(LoginUtils.isLogin);
        assertNull(LoginUtils.userLoginEntity);
        assertFalse(prefs().getBoolean("islogin", true));
        assertEquals("", prefs().getString("loginentity", null));
        assertEquals("", prefs().getString("uid", null) + prefs().getString("token", null));
        assertEquals(ControlConstant.LOGIN_OUT, lastBroadcast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num, "13800000001");
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtils.isLogin);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedOnTheScreenAndNothingSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = counting(Robolectric.buildActivity(RegisterActivity.class).setup().get());
        type(register, R.id.phone, "1380000000");
        click(register, R.id.get_yanzhengma);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ForgivePasswordActivity forgive = counting(Robolectric.buildActivity(ForgivePasswordActivity.class).setup().get());
        type(forgive, R.id.phone_num, "23800000001");
        click(forgive, R.id.get_yanzhengma);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // each request would first open the loading dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thirdPartySignInCannotHappenHereAndKeepsStoredCredentials() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.qq_login);
        assertEquals("Authorize fail", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LoginUtils.isLogin);
        assertNull(shadowOf(login).getNextStartedActivity());

        // a third-party account the server accepts must not overwrite the saved phone login
        prefs().edit().putString("username", "13800000001").commit();
        login.loginThree("qq-openid-1", "qq", "QQ用户", "", "男");
        TestSupport.waitFor(() -> login.isFinishing() && prefs().getBoolean("islogin", false));
        assertTrue(LoginUtils.isLogin);
        assertEquals("13800000001", prefs().getString("username", ""));
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerWithTheSmsCode() {
        String phone = "13987650018";
        RegisterActivity register = counting(Robolectric.buildActivity(RegisterActivity.class).setup().get());
        TextView getCode = register.findViewById(R.id.get_yanzhengma);
        type(register, R.id.phone, phone);
        click(getCode);
        TestSupport.waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> getCode.getText().toString().endsWith("S"));
        assertFalse(getCode.isEnabled());

        type(register, R.id.yanzhengma, smsCode(phone));
        type(register, R.id.nick_name, "小红");
        type(register, R.id.password, "abc123");
        click(register, R.id.btn_register);
        TestSupport.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, post(Constant.login, "username", phone, "password", PublicFunction.toMd5("abc123"))
                .get("status").getAsInt());
    }

    @Test
    public void registerRefusalsShowTheServersMessageAndRestartTheCountdown() {
        RegisterActivity register = counting(Robolectric.buildActivity(RegisterActivity.class).setup().get());
        TextView getCode = register.findViewById(R.id.get_yanzhengma);
        type(register, R.id.phone, "13800000001");
        click(getCode);
        TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.phone, "13987650028");
        click(getCode);
        TestSupport.waitFor(() -> seconds(getCode) <= 57);
        type(register, R.id.yanzhengma, "00000");
        type(register, R.id.nick_name, "小红");
        type(register, R.id.password, "abc123");
        click(register, R.id.btn_register);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertCountdownStartsAgain(getCode);
    }

    @Test
    public void codeTappedTwiceCountsDownOnceASecondAndStopsWhenTheScreenCloses() throws InterruptedException {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = counting(screen.get());
        TextView getCode = register.findViewById(R.id.get_yanzhengma);
        type(register, R.id.phone, "13987650038");
        long start = System.currentTimeMillis();
        click(getCode);
        click(getCode); // again before the first tick turns the button off
        TestSupport.waitFor(() -> seconds(getCode) <= 57);
        assertTrue(System.currentTimeMillis() - start >= 3000);

        click(register, R.id.back);
        screen.pause().stop().destroy();
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        String left = getCode.getText().toString();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(left, getCode.getText().toString());
    }

    // ---------------------------------------------------------------- forgotten password

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = "13800000002";
        ForgivePasswordActivity forgive = counting(Robolectric.buildActivity(ForgivePasswordActivity.class).setup().get());
        type(forgive, R.id.phone_num, phone);
        click(forgive, R.id.get_yanzhengma);
        TestSupport.waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forgive, R.id.yanzhengma, smsCode(phone));
        type(forgive, R.id.password, "654321");
        type(forgive, R.id.agen_password, "654321");
        click(forgive, R.id.confim_btn);
        TestSupport.waitFor(forgive::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, post(Constant.login, "username", phone, "password", PublicFunction.toMd5("654321"))
                .get("status").getAsInt());

        // the seed password back for other tests
        post(Constant.getMobilecodecreate, "mobile", phone, "type", "forgive");
        post(Constant.forgivePassword, "username", phone, "password", PublicFunction.toMd5("123456"), "code", smsCode(phone));
    }

    @Test
    public void forgottenPasswordRefusals() {
        ForgivePasswordActivity forgive = counting(Robolectric.buildActivity(ForgivePasswordActivity.class).setup().get());
        TextView getCode = forgive.findViewById(R.id.get_yanzhengma);
        type(forgive, R.id.phone_num, "13800000002");
        type(forgive, R.id.yanzhengma, "00000");
        type(forgive, R.id.password, "654321");
        type(forgive, R.id.agen_password, "654322");
        click(forgive, R.id.confim_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // not sent

        click(getCode);
        TestSupport.waitFor(() -> seconds(getCode) <= 57);
        type(forgive, R.id.agen_password, "654321");
        click(forgive, R.id.confim_btn);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertCountdownStartsAgain(getCode);
    }

    // ---------------------------------------------------------------- edit profile

    @Test
    public void editProfileWithANewAvatar() throws IOException {
        logInSecondSeedUser();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertEquals("阿花", text(edit, R.id.nick_name));
        assertEquals("22", text(edit, R.id.user_age));
        assertEquals("上海", text(edit, R.id.user_address));
        assertEquals("女", ((Spinner) edit.findViewById(R.id.user_sex)).getSelectedItem());

        click(edit, R.id.head_icon);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        byte[] picture = new byte[2048];
        new Random(7).nextBytes(picture);
        File file = new File(edit.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), picture);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(edit).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        type(edit, R.id.user_age, "23");
        TestSupport.waitFor(() -> !ConfigSetting.token.isEmpty()); // fetched at app start
        click(edit, R.id.upload_user_info);
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ControlConstant.UPDATE_INFO, lastBroadcast());
        UserLoginEntity user = LoginUtils.userLoginEntity;
        assertEquals("23", user.getAge());
        TestSupport.waitFor(() -> prefs().getString("loginentity", "").contains(user.getHeader()));
        assertTrue(java.util.Arrays.equals(picture, get(user.getHeader()))); // the store serves the new avatar
    }

    @Test
    public void editProfileRefusalClosesTheLoadingDialog() {
        logInSecondSeedUser();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        type(edit, R.id.nick_name, "");
        click(edit, R.id.upload_user_info);
        TestSupport.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertNotEquals("", LoginUtils.userLoginEntity.getNickname());
    }

    // ---------------------------------------------------------------- helpers

    /** ButterKnife takes a click only after the main loop ran once since the last one. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Seconds the code button counts down from, 60 while it does not count. */
    private static int seconds(TextView button) {
        String text = button.getText().toString();
        return text.endsWith("S") ? Integer.parseInt(text.substring(0, text.length() - 1)) : 60;
    }

    /**
     * After an error stopped the countdown, the next one starts at 60 again: its first tick shows 59 (58 allows one
     * tick of the stopped timer that was already queued when the error was handled).
     */
    private static void assertCountdownStartsAgain(TextView button) {
        click(button);
        TestSupport.waitFor(() -> seconds(button) < 60);
        assertTrue(button.getText().toString(), seconds(button) >= 58);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CONFIG", 0);
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    /** The code of the last text message the SMS stand-in delivered to this phone, as its user reads it. */
    private static String smsCode(String phone) {
        List<StubServer.SentSms> outbox = StubServer.last().smsOutbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("(\\d{6})").matcher(outbox.get(i).text);
            if (outbox.get(i).mobile.equals(phone) && m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no SMS to " + phone);
    }

    private static void logInSecondSeedUser() {
        JsonObject data = post(Constant.login, "username", "13800000002", "password", PublicFunction.toMd5("123456"))
                .getAsJsonObject("data");
        LoginUtils.userLoginEntity = new Gson().fromJson(data, UserLoginEntity.class);
        LoginUtils.isLogin = true;
    }

    private static JsonObject post(String url, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] get(String url) throws IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }
}
