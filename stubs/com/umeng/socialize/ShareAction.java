// Stand-in for the umeng share SDK (not served by any registry): ShareAction shows a real share board
// (a list dialog), but share() cannot reach any platform here and always reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    static String label(SHARE_MEDIA platform) {
        if (platform == null) {
            return "未知平台";
        }
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                return "新浪微博";
        }
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    /** A custom board button; the icons are not shown by this board. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    /** Shows the board: the display-list platforms, then the custom buttons. */
    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        final List<SHARE_MEDIA> platforms = new ArrayList<>();
        for (SHARE_MEDIA p : displayList) {
            entries.add(new SnsPlatform(label(p), p.name()));
            platforms.add(p);
        }
        for (SnsPlatform button : buttons) {
            entries.add(button);
            platforms.add(null);
        }
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(entries.get(which), platforms.get(which));
                        } else if (platforms.get(which) != null) {
                            setPlatform(platforms.get(which)).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Sharing cannot happen here: reported through onError, never onResult. */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("本机无法分享: " + label(platform) + " 未安装/不可用"));
    }
}
