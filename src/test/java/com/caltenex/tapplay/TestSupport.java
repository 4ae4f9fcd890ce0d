package com.caltenex.tapplay;

import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** Starts the stand-in server where the build points the app (tapplay.server), and waits for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        try {
            StubServer.start(URI.create(System.getProperty("tapplay.server")).getPort());
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this run
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seed user 13800000001 (password 123456) in at the server and holds the session the way
     * LoginActivity does, for screens behind the login gate. App statics such as this session outlive a test.
     */
    public static UserLoginEntity logIn() {
        FormBody form = new FormBody.Builder().add("username", "13800000001")
                .add("password", PublicFunction.toMd5("123456")).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(Constant.login).post(form).build()).execute()) {
            String data = new JsonParser().parse(r.body().string()).getAsJsonObject().get("data").toString();
            LoginUtils.userLoginEntity = new Gson().fromJson(data, UserLoginEntity.class);
            LoginUtils.isLogin = true;
            return LoginUtils.userLoginEntity;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: network replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
