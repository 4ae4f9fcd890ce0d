/*
 * Shows a grid of picture items, lets the user pick one as the current effect type, and starts it
 * after a confirmation dialog. A grid click on an item whose isLocked equals 1 stores the position
 * in ScreenConfigSetting.currentTeXiaoType, shows select_this, hides use_liucheng, marks only that
 * item selected, and posts UPDATEUI to handler so the adapter redraws. Tapping select_this opens
 * the notice dialog with this fragment as its listener. confirm saves the state under "isshow" and
 * calls startCrack, which broadcasts START_TEXIAO and finishes every activity in
 * MyApplication.allActivity. listPic comes from getLocalList, which returns an empty list, so the
 * grid starts with no items.
 */
package com.caltenex.tapplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.adapter.GridViewContentAdapter;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.PictureBean;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class TeXiaoFragment extends BaseFragment implements NoticesListenser {

    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;
    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;
    @BindView(R.id.select_this)
    Button select_this;

    GridViewContentAdapter gridViewAdapter;
    @BindView(R.id.picture_select)
    MyGridView picture_select;

    View mView;

    private List<PictureBean> listPic;

    private int postion;
    private final int UPDATEUI = 19088743;

    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;
    private int isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        // Binding has to run first, because thrum_action and the other fields below are null until
        // it does.
        ButterKnife.bind(this, mView);
        // Defaults to 0 when nothing is stored yet; confirm overwrites both the stored value and
        // this field.
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // Gives the preview area a 16:9 shape from the screen width, for example a width of 1080
        // gives 1080*9/16 = 607 with integer division.
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);

        listPic = getLocalList();
        // The adapter gets the same list object, so selection changes made to its items show after
        // notifyDataSetChanged.
        gridViewAdapter = new GridViewContentAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postion = position;
                // A click on an item whose isLocked is not 1 is ignored completely.
                if (listPic.get(postion).getIsLocked()==1) {
                    // Every case stores the same position. A position above 3 leaves
                    // currentTeXiaoType unchanged, but the button and selection are still updated.
                    switch (position) {
                        case 0:
                            ScreenConfigSetting.currentTeXiaoType = position;
                            break;
                        case 1:
                            ScreenConfigSetting.currentTeXiaoType = position;
                            break;
                        case 2:
                            ScreenConfigSetting.currentTeXiaoType = position;
                            break;
                        case 3:
                            ScreenConfigSetting.currentTeXiaoType = position;
                            break;
                    }
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);
                    // Clicking the item that is already selected sends no redraw.
                    if (listPic.get(postion).getSelect() == false) {
                        //本次选中的图处理，状态
                        for (int i = 0; i < listPic.size(); i++) {
                            if (postion == i) {
                                listPic.get(i).setSelect(true);
                            } else {
                                listPic.get(i).setSelect(false);
                            }
                        }
                        Message message = Message.obtain();
                        message.what = UPDATEUI;
                        // The redraw is done in handleMessage on the handler's thread rather than
                        // directly in this listener.
                        handler.sendMessage(message);
                    }
                }
            }
        });
        return mView;
    }


    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // The result comes back through confirm or cancel, since this fragment is passed
                // as the NoticesListenser.
                SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),this);
                break;
        }

    }


    public void sendBoradCast(String action) {
        // An intent with only an action, so any receiver registered for that action gets it.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }


    public void startCrack() {
        // The text is built from countDownTime and clickTotal as they are at call time.
        MyToast.showToast(getActivity(), "选择的效果将于"+ ScreenConfigSetting.countDownTime+"''后执行并且点击"+ScreenConfigSetting.clickTotal+"次后执行。" +
                "如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        sendBoradCast(ControlConstant.START_TEXIAO);
        // The host activity is finished first, then every tracked one, and clear empties the list
        // so finished activities are not held.
        getActivity().finish();
        //关闭所有界面。
        for (Activity activity : MyApplication.allActivity) {
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }

    private List<PictureBean> getLocalList() {
        return new ArrayList<PictureBean>();
    }

    /**
     * An anonymous Handler from the no-argument constructor, bound to the looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATEUI:
                    // Only UPDATEUI is handled; any other what value is ignored.
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    public void confirm(int state) {
        // Saved before startCrack, because startCrack finishes the activities.
        SharedPrefenceUtils.saveConfigSetting("isshow",state);
        isShow=state;
        startCrack();
    }


    @Override
    public void cancel() {
        // Only closes the dialog; on cancel no state is saved or changed.
        SpDialogUtils.getIstance().closeNoticeDialog();
    }


}
