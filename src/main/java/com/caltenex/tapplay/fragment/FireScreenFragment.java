/*
 * Shows a grid of fire-effect pictures above a 16:9 preview, together with a keep-fire switch. The
 * chosen fire type goes to ScreenConfigSetting and to saved settings, and confirmation broadcasts
 * the fire start action and closes the app's activities. onCreateView binds the views, sizes the
 * preview, wires the switch and installs the grid listener. Tapping an item whose isLocked is 1
 * stores its fire type, shows select_this and makes it the only selected item. select_this opens a
 * notice dialog answered through confirm or cancel.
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
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class FireScreenFragment extends BaseFragment implements NoticesListenser{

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
    @BindView(R.id.fire_setting_layout)
    LinearLayout fire_setting_layout;
    @BindView(R.id.fire_keep)
    SwitchButton fire_keep;
    /**
     * Holds the index of the grid item tapped last, set before the lock check.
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
     * Read from the isshow setting with default 0. confirm replaces it and also saves it back.
     */
    private int isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this,mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow",0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // Integer division sets the preview to a 16:9 box. For example, a width of 720 gives 6480
        // / 16 = 405.
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);
        // getLocalList returns a new empty list, so the adapter starts with no items. The grid
        // listener reads and flags this same list.
        listPic=getLocalList();//获取初始数据
        // Reveals the fire settings row and seeds the switch from the in-memory isKeepFire value
        // rather than reading preferences here.
        fire_setting_layout.setVisibility(View.VISIBLE);
        fire_keep.setChecked(ScreenConfigSetting.isKeepFire);
        fire_keep.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle writes both the static flag and the isKeepFire preference, so the
                // choice survives a restart. The two branches order the writes differently, but
                // neither write reads the other.
                if(isChecked){
                    SharedPrefenceUtils.saveData("isKeepFire",true);
                    ScreenConfigSetting.isKeepFire = true;
                }else{
                    ScreenConfigSetting.isKeepFire = false;
                    SharedPrefenceUtils.saveData("isKeepFire",false);
                }
            }
        });
        gridViewAdapter=new GridViewContentAdapter(listPic, getActivity());//新建适配器
        picture_select.setAdapter(gridViewAdapter);//设置适配器
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postion = position;
                // Items whose getIsLocked is not 1 are ignored, leaving the fire type and the
                // selection unchanged.
                if (listPic.get(postion).getIsLocked() == 1){
                    // Positions map to fire types 0, 1, 3 and 2, so tapping position 2 stores type
                    // 3 and position 3 stores type 2. Each choice goes into the static and into
                    // the CurrentFireType setting. Other positions keep the previous type but are
                    // still selected.
                    switch (position){
                        case 0:
                            ScreenConfigSetting.CurrentFireType = 0;
                            SharedPrefenceUtils.saveConfigSetting("CurrentFireType",0);
                            break;
                        case 1:
                            ScreenConfigSetting.CurrentFireType = 1;
                            SharedPrefenceUtils.saveConfigSetting("CurrentFireType",1);
                            break;
                        case 2:
                            ScreenConfigSetting.CurrentFireType = 3;
                            SharedPrefenceUtils.saveConfigSetting("CurrentFireType",3);
                            break;
                        case 3:
                            ScreenConfigSetting.CurrentFireType = 2;
                            SharedPrefenceUtils.saveConfigSetting("CurrentFireType",2);
                            break;
                        default:
                            break;
                    }
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);
                    // An already selected item skips the loop and refresh. Otherwise only the
                    // tapped item ends up with its select flag set.
                    if (!listPic.get(postion).getSelect()){
                        for (int i = 0;i<listPic.size();i++){
                            if (postion == i){
                                listPic.get(i).setSelect(true);
                            }else{
                                listPic.get(i).setSelect(false);
                            }
                        }
                        // The adapter refresh is queued on the handler instead of being run inside
                        // the click callback.
                        Message message = Message.obtain();
                        message.what = UPDATEUI;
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
                SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),FireScreenFragment.this);
                break;
            default:
                break;
        }
    }


    /**
     * Attached to the looper of the thread that builds the fragment, and acts only on UPDATEUI.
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
     * Toasts the countDownTime and clickTotal values and broadcasts START_Fire. It then finishes
     * the host activity and each activity in MyApplication.allActivity, and clears that list
     * afterwards.
     */
    public void startCrack(){
        MyToast.showToast(getActivity(),"火焰屏幕将于"+ScreenConfigSetting.countDownTime+"''后执行"
                +"并且点击"
                +ScreenConfigSetting.clickTotal
                +"次后执行。"
        );
        sendBoradCast(ControlConstant.START_Fire);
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
        SharedPrefenceUtils.saveConfigSetting("isshow",state);
        startCrack();
    }

    @Override
    public void cancel() {
        SpDialogUtils.getIstance().closeNoticeDialog();
    }
}
