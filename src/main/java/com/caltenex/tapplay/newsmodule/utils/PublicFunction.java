package com.caltenex.tapplay.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.FormBody;

/**
 * Small shared helpers: hashes, version, post text, file size, and the small server calls
 * (upload token, APPDL view count, QQ order).
 */
public class PublicFunction {

    private static PublicFunction istance;

    public static PublicFunction getIstance() {
        if (istance == null) {
            synchronized (PublicFunction.class) {
                if (istance == null) {
                    istance = new PublicFunction();
                }
            }
        }
        return istance;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String toMd5(String text) {
        return digest("MD5", text);
    }

    /** Lower-case hex SHA-256 of the UTF-8 bytes. */
    public static String getSHA256Str(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * Post text as sent to the server: unchanged (null becomes ""). Nothing decodes post text on the
     * way back and PlayVideoActivity sends its text raw, so encoding here would show up garbled.
     */
    public static String getString(String text) {
        return text == null ? "" : text;
    }

    /** Size in bytes; 0 when the file does not exist. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * Fetches a Qiniu upload token into ConfigSetting.token. Reply: {"status":200,"data":"<token>"}.
     */
    public void getToken() {
        NetWorkUtil.defalutHttpsRequest(Constant.getToken, new FormBody.Builder().build(), new RequestCallBack() {
            @Override
            public void success(String body) {
                try {
                    JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                    if (object.get("status").getAsString().equals("200")) {
                        ConfigSetting.token = object.get("data").getAsString();
                    }
                } catch (Exception e) {
                    // keep the old token
                }
            }

            @Override
            public void faile() {
            }
        });
    }

    /** Counts one view of an APPDL post (fire and forget). */
    public void countAPPDLLIULAN(String id) {
        NetWorkUtil.defalutHttpsRequest(Constant.countAPPDL,
                new FormBody.Builder().add("id", id).build(), IGNORE);
    }

    public void sendBoadCast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /** Sends the paid QQ order (ConfigSetting.currentOrderNum, forPayItem) for the logged-in user. */
    public void uploadQQOrder() {
        String userId = LoginUtils.userLoginEntity == null ? "" : LoginUtils.userLoginEntity.getId() + "";
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("orderNum", ConfigSetting.currentOrderNum)
                .add("payItem", ConfigSetting.forPayItem)
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.uploadQQOrder, body, IGNORE);
    }

    private static final RequestCallBack IGNORE = new RequestCallBack() {
        @Override
        public void success(String body) {
        }

        @Override
        public void faile() {
        }
    };
}
