package com.caltenex.tapplay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MenuDialog;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.custormview.NoticeDialog;
import com.caltenex.tapplay.custormview.NoticeEditConfigDialog;
import com.caltenex.tapplay.custormview.NoticeViewDialog;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;
import com.caltenex.tapplay.interfaces.UpdateSettingListenser;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.interfaces.sharedListenser;

/**
 * The app's dialogs. The ones that callers close later are kept here; every close* is a no-op
 * when that dialog is not open.
 */
public class SpDialogUtils {

    private static volatile SpDialogUtils instance;

    private Dialog noticeDialog;
    private Dialog noticeSetDialog;
    private Dialog payUnLockDialog;
    private Dialog scoreMarketDialog;
    private Dialog sharedAPPDialog;

    public static SpDialogUtils getIstance() {
        if (instance == null) {
            synchronized (SpDialogUtils.class) {
                if (instance == null) {
                    instance = new SpDialogUtils();
                }
            }
        }
        return instance;
    }

    /** The start notice with its "don't show again" box. */
    public void showDialogNotice(Activity activity, NoticesListenser listener) {
        close(noticeDialog);
        noticeDialog = new NoticeDialog(activity, R.style.MyDialog, listener);
        noticeDialog.show();
    }

    /** Closes the start notice and the delay/taps dialog, whichever is open. */
    public void closeNoticeDialog() {
        close(noticeDialog);
        noticeDialog = null;
        close(noticeSetDialog);
        noticeSetDialog = null;
    }

    /** The delay and tap-count dialog before a prank starts. */
    public void showDialogNoticeSet(Context context, NoticesListenser listener) {
        close(noticeSetDialog);
        noticeSetDialog = new NoticeEditConfigDialog(context, R.style.MyDialog, listener);
        noticeSetDialog.show();
    }

    public void showNoticeViewDialog(Activity activity, sharedListenser listener) {
        new NoticeViewDialog(activity, R.style.MyDialog, listener).show();
    }

    public void showDialogMenu(Context context, PayOrCommunityListenser listener) {
        new MenuDialog(context, R.style.MyDialog, listener).show();
    }

    public void showDialogPayUnLock(Context context, final ZhuangBiUnLockListesner listener) {
        close(payUnLockDialog);
        payUnLockDialog = new AlertDialog.Builder(context)
                .setMessage("成为会员即可解锁该特效，是否开通会员？")
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.unLock();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void closePayUnLockDialog() {
        close(payUnLockDialog);
        payUnLockDialog = null;
    }

    /**
     * Asks for a rating. OK opens this app's page in the market and unlocks the "好评" effects
     * (pref "score"); a device without a market only gets a toast.
     */
    public void showscoreMarketDialog(final Context context) {
        close(scoreMarketDialog);
        scoreMarketDialog = new AlertDialog.Builder(context)
                .setMessage("给我们一个五星好评即可解锁该特效，是否前往应用市场评分？")
                .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName()));
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MyToast.showToast(context, "未找到应用市场");
                        }
                        SharedPrefenceUtils.saveData("score", true);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void closescoreMarketDialog() {
        close(scoreMarketDialog);
        scoreMarketDialog = null;
    }

    public void showSharedAPPDialog(Activity activity, sharedListenser listener) {
        close(sharedAPPDialog);
        sharedAPPDialog = confirmDialog(activity, "分享本APP给好友即可解锁该特效，是否立即分享？", "去分享", listener);
    }

    public void closeSharedAPPDialog() {
        close(sharedAPPDialog);
        sharedAPPDialog = null;
    }

    public void showDialogShared(Activity activity, sharedListenser listener) {
        confirmDialog(activity, "分享本APP至朋友圈后即可解锁使用，是否立即分享？", "去分享", listener);
    }

    /** Explains the overlay permission; OK lets the caller open its settings page. */
    public void showDialogPermiss(Activity activity, sharedListenser listener) {
        confirmDialog(activity, "整蛊效果需要显示在其他应用的上层，请在接下来的页面中允许本应用的悬浮窗权限，否则整蛊无法生效。",
                "去开启", listener);
    }

    public void showDialogDelete(Context context, String message, sharedListenser listener) {
        confirmDialog(context, message, "确定", listener);
    }

    public void showDialogCommunityNoticeDialog(Context context, String page) {
        new AlertDialog.Builder(context)
                .setTitle("社区公告")
                .setMessage(page)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * A seek bar for one setting: type "TIME" (0-60 s), "CLICK" (1-20 taps) or "VIDEO_LENGTH"
     * (5-60 s). OK hands the chosen value and the type to SeekBarStop.
     */
    public void showDialogUpdate(Activity activity, final String type, String title, String subtitle, int value,
                                 String valueText, final UpdateSettingListenser listener) {
        final int min;
        int max;
        if ("CLICK".equals(type)) {
            min = 1;
            max = 20;
        } else if ("VIDEO_LENGTH".equals(type)) {
            min = 5;
            max = 60;
        } else {
            min = 0;
            max = 60;
        }
        final String unit = "CLICK".equals(type) ? "" : "''";

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(activity, 16);
        content.setPadding(padding, padding, padding, 0);
        if (subtitle != null && !subtitle.equals("")) {
            TextView sub = new TextView(activity);
            sub.setText(subtitle);
            content.addView(sub);
        }
        final TextView valueView = new TextView(activity);
        valueView.setText(valueText);
        valueView.setTextSize(20);
        valueView.setGravity(Gravity.CENTER);
        content.addView(valueView);
        final SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(max - min);
        seekBar.setProgress(Math.max(min, Math.min(max, value)) - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueView.setText((progress + min) + unit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        content.addView(seekBar);

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.SeekBarStop(seekBar.getProgress() + min, type);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private Dialog confirmDialog(Context context, String message, String ok, final sharedListenser listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.friendShare();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity's window is already gone
            }
        }
    }
}
