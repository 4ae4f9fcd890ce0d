/*
 * Shows a grid of electric-effect pictures above a 16:9 preview, stores the chosen colour in the
 * ScreenConfigSetting statics and, once confirmed, broadcasts the start action and closes the
 * app's activities. onCreateView binds the views, sizes the preview and installs the grid click
 * listener. Tapping an item whose isLocked is 1 updates the preview, shows select_this and makes
 * that item the only selected one. select_this opens a notice dialog with this fragment as its
 * NoticesListenser: confirm runs startCrack, and cancel closes the dialog.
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

public class ElectricScreenFragment extends BaseFragment implements NoticesListenser{

    View mView;
    @BindView(R.id.picture_select)
    MyGridView picture_select;
    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;
    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;
    @BindView(R.id.select_this)
    Button select_this;
    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;
    /**
     * Holds the index of the grid item tapped last, set before the lock check, so it changes even
     * for items that are ignored.
     */
    private int postion;
    private int start_type = 3;
    private GridViewContentAdapter gridViewAdapter;//自定义的适配器
    private List<PictureBean> listPic;
    /**
     * Message code for a grid refresh; handleMessage acts only on this value.
     */
    private final int UPDATEUI =19088743;
    /**
     * Loaded from the isshow setting with default 0, and overwritten by confirm.
     */
    private int isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this,mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow",0);
        // The preview height is 9/16 of ScreenConfigSetting.width using integer division. For
        // example, a width of 1080 gives 9720 / 16 = 607.
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);
        // getLocalList returns a new empty list, so the adapter starts with no items. The click
        // listener below reads and flags this same list instance.
        listPic=getLocalList();//获取初始数据
        gridViewAdapter=new GridViewContentAdapter(listPic, getActivity());//新建适配器
        picture_select.setAdapter(gridViewAdapter);//设置适配器
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postion = position;
                // Items whose getIsLocked is not 1 are ignored entirely, with no colour, preview
                // or selection change.
                if (listPic.get(postion).getIsLocked() == 1){
                    // Positions 0 to 3 pick blue, red, green and yellow. Any other position keeps
                    // the current colour and preview but is still selected below.
                    switch (position){
                        case 0:
                            ScreenConfigSetting.currentElectricColor = ScreenConfigSetting.blueElectricColor;
                            action_yulantu.setImageResource(R.mipmap.light_blue_y1);
                            break;
                        case 1:
                            ScreenConfigSetting.currentElectricColor = ScreenConfigSetting.redElectricColor;
                            action_yulantu.setImageResource(R.mipmap.light_red_y);
                            break;
                        case 2:
                            ScreenConfigSetting.currentElectricColor = ScreenConfigSetting.greenElectricColor;
                            action_yulantu.setImageResource(R.mipmap.light_gr_y);
                            break;
                        case 3:
                            ScreenConfigSetting.currentElectricColor = ScreenConfigSetting.yellowElectricColor;
                            action_yulantu.setImageResource(R.mipmap.light_yel_y);
                            break;
                        default:
                            break;
                    }
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);
                    // An item that is already selected skips the rewrite and refresh. Otherwise
                    // the loop leaves exactly the tapped item selected and clears every other
                    // flag.
                    if (!listPic.get(postion).getSelect()){
                        for (int i = 0;i<listPic.size();i++){
                            if (postion == i){
                                listPic.get(i).setSelect(true);
                            }else{
                                listPic.get(i).setSelect(false);
                            }
                        }
                        // The refresh is posted through the handler, so notifyDataSetChanged runs
                        // when the handler's looper processes the message rather than inside this
                        // callback.
                        Message message = Message.obtain();
                        message.what = UPDATEUI;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        return mView;
    }

    @OnClick({ R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),ElectricScreenFragment.this);
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Any message code other than
     * UPDATEUI is ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    public void sendBoradCast(String action){
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Shows a toast quoting countDownTime and clickTotal, then broadcasts START_DIANJI. It then
     * finishes the host activity and every activity in MyApplication.allActivity, and empties that
     * list so it no longer holds finished activities.
     */
    public void startCrack(){
        MyToast.showToast(getActivity(),"电击屏幕将于"+ScreenConfigSetting.countDownTime+"''后执行"
                +"并且点击"
                +ScreenConfigSetting.clickTotal
                +"次后执行。"
        );
        sendBoradCast(ControlConstant.START_DIANJI);
        getActivity().finish();
        for (Activity activity:MyApplication.allActivity){
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }

    private List<PictureBean> getLocalList(){

        return new ArrayList<>();
    }

    @Override
    public void confirm(int state) {
        isShow = state;
        startCrack();
    }

    @Override
    public void cancel() {
        SpDialogUtils.getIstance().closeNoticeDialog();
    }
}
