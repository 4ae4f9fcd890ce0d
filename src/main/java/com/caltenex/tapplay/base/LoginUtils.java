package com.caltenex.tapplay.base;

import android.content.Context;
import android.content.Intent;

import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.caltenex.tapplay.service.ControlConstant;
import com.google.gson.Gson;

/**
 * The logged-in user in memory. Restored at class init from the prefs "islogin" and "loginentity"
 * that LoginActivity / EditInfoActivity write, so a login survives a restart.
 */
public class LoginUtils {

    public static boolean isLogin;
    public static UserLoginEntity userLoginEntity;

    static {
        SharedPrefencesUtils prefs = SharedPrefencesUtils.getIstance();
        if (prefs.getBooleanValue("islogin", false)) {
            try {
                userLoginEntity = new Gson().fromJson(prefs.getStringValue("loginentity", ""), UserLoginEntity.class);
            } catch (Exception e) {
                userLoginEntity = null;
            }
            isLogin = userLoginEntity != null;
        }
    }

    /**
     * Logs out: forgets the user, clears its prefs and the claw machine's game session (uid, token),
     * and sends LOGIN_OUT (NewMainActivity goes back to the first tab).
     */
    public static void loginOut(Context context) {
        isLogin = false;
        userLoginEntity = null;
        SharedPrefencesUtils.getIstance().saveData("islogin", false);
        SharedPrefencesUtils.getIstance().saveStringData("loginentity", "");
        SharedPrefencesUtils.getIstance().saveStringData("uid", "");
        SharedPrefencesUtils.getIstance().saveStringData("token", "");
        context.sendBroadcast(new Intent(ControlConstant.LOGIN_OUT));
    }
}
