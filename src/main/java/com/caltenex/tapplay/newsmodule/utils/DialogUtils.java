package com.caltenex.tapplay.newsmodule.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.tapplay.interfaces.sharedListenser;

/**
 * The one loading dialog of the app, and the "not on Wi-Fi" download question.
 */
public class DialogUtils {

    private static DialogUtils istance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog loadingDialog;

    public static DialogUtils getIstance() {
        if (istance == null) {
            synchronized (DialogUtils.class) {
                if (istance == null) {
                    istance = new DialogUtils();
                }
            }
        }
        return istance;
    }

    /**
     * Shows a modal spinner with "加载中...", replacing one that is open.
     */
    public void showLoadingDialog(Context context) {
        closeLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            loadingDialog = dialog;
        } catch (Exception e) {
            // the activity is gone: nothing to show
        }
    }

    /**
     * Closes the loading dialog; nothing happens when none is open. Safe from any thread.
     */
    public void closeLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeLoadingDialog();
                }
            });
            return;
        }
        ProgressDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            // its window is already gone
        }
    }

    /**
     * Asks whether to download without Wi-Fi; OK calls friendShare().
     */
    public void showDialogNoWIfi(Context context, final sharedListenser listenser) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前不是WiFi网络，确定继续下载吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listenser.friendShare();
                    }
                })
                .show();
    }
}
