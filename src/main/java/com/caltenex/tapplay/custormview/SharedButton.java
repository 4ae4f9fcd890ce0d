package com.caltenex.tapplay.custormview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Title-bar share button: a tap, or {@link #showShared()}, opens the umeng share board (WeChat,
 * moments, QQ, Qzone, Weibo) whose picks go to the listener given in {@link #setData}.
 */
public class SharedButton extends TextView implements View.OnClickListener {

    private Activity activity;
    private ShareBoardlistener shareBoardlistener;

    public SharedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("分享");
        }
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setOnClickListener(this);
    }

    /**
     * @param mode 1 from ActionContentActivity, 2 from ZhuangBiCreatActivity. Both pass SharedUtils'
     *             app-link listener, which shares to a platform only, so both get the same board
     *             (the custom "分享到社区" entry belongs to ZhuangBiCreatActivity's own picture board).
     */
    public void setData(Activity activity, ShareBoardlistener shareBoardlistener, int mode) {
        this.activity = activity;
        this.shareBoardlistener = shareBoardlistener;
    }

    public void showShared() {
        if (activity == null) {
            return;
        }
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    @Override
    public void onClick(View v) {
        showShared();
    }
}
