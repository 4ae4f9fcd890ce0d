/*
 * Hosts one screen-effect fragment chosen by the "TYPE" string extra, sets the matching title, and
 * offers app sharing through a share button and dialog. onCreate must bind views before the switch
 * because each case writes title_name. The share button is set up last with umShareListener, whose
 * success callback records the share both in preferences and in ScreenConfigSetting.isShared.
 * Share results returning through onActivityResult are passed on to the share SDK, pause and
 * resume are reported to the analytics agent, and onDestroy closes the loading and share dialogs.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.custormview.SharedButton;
import com.caltenex.tapplay.fragment.CrackScreenFragment;
import com.caltenex.tapplay.fragment.ElectricScreenFragment;
import com.caltenex.tapplay.fragment.FireScreenFragment;
import com.caltenex.tapplay.fragment.PhoneBlueFragment;
import com.caltenex.tapplay.fragment.ScreenFragment;
import com.caltenex.tapplay.fragment.SystemUpdateFragment;
import com.caltenex.tapplay.fragment.TeXiaoFragment;
import com.caltenex.tapplay.fragment.netsetting.AnimalFragment;
import com.caltenex.tapplay.fragment.netsetting.FireFragment;
import com.caltenex.tapplay.fragment.netsetting.KongbuFragment;
import com.caltenex.tapplay.fragment.netsetting.LightFragment;
import com.caltenex.tapplay.fragment.netsetting.RainFragment;
import com.caltenex.tapplay.fragment.netsetting.SystemErrorFragment;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.utils.FileUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SharedUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ActionContentActivity extends AppCompatActivity {
    /**
     * Replaced by the intent's "TYPE" extra in onCreate before the switch reads it.
     */
    private String TYPE = "";
    /**
     * Assigned only inside a matching switch case; both stay null when TYPE matches no case.
     */
    FragmentManager fm;
    FragmentTransaction transaction;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.action_frame_content)
    FrameLayout action_frame_content;
    @BindView(R.id.shared_app_btn)
     SharedButton shared_app_btn;
    /**
     * In this class only crackScreenFragment, rainFragment, kongBuFragment, lightFragment,
     * fireFragment, systemErrorFragment and animalScreenFragment are ever assigned, one per
     * launch, by the switch in onCreate.
     */
    ScreenFragment screenFragment;
    CrackScreenFragment crackScreenFragment;
    RainFragment rainFragment;
    KongbuFragment kongBuFragment;
    LightFragment lightFragment;
    FireFragment fireFragment;
    ElectricScreenFragment electricScreenFragment;
    TeXiaoFragment teXiaoFragment;
    SystemUpdateFragment systemUpdateFragment;
    PhoneBlueFragment phoneBlueFragment;
    SystemErrorFragment systemErrorFragment;
    FireScreenFragment fireScreenFragment;
    AnimalFragment animalScreenFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_content);
        // Must run before the switch, since every case calls title_name.setText.
        ButterKnife.bind(this);
        TYPE=getIntent().getStringExtra("TYPE");
        // Each case sets the title, begins a transaction, replaces the contents of
        // action_frame_content with a new fragment and commits; for example "RAIN" shows a
        // RainFragment. The "SYSTEM" case loads SystemErrorFragment. A value matching no case
        // leaves the frame without a fragment.
        switch (TYPE){
            case "CRACKSCREEN":
                title_name.setText("碎屏效果");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                crackScreenFragment=new CrackScreenFragment();
                // replace removes any fragment already in the container, including one the
                // fragment manager restored after recreation, so only one effect is shown.
                transaction.replace(R.id.action_frame_content,crackScreenFragment);
                transaction.commit();
                break;
            case "RAIN":
                title_name.setText("雨雪动效");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                rainFragment=new RainFragment();
                transaction.replace(R.id.action_frame_content,rainFragment);
                transaction.commit();
                break;
            case "KONGBU":
                title_name.setText("恐怖屏幕");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                kongBuFragment=new KongbuFragment();
                transaction.replace(R.id.action_frame_content,kongBuFragment);
                transaction.commit();
                break;
            case "LIGHT":
                title_name.setText("电击屏幕");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                lightFragment=new LightFragment();
                transaction.replace(R.id.action_frame_content,lightFragment);
                transaction.commit();
                break;
            case "FIRE":
                title_name.setText("火焰屏幕");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                fireFragment=new FireFragment();
                transaction.replace(R.id.action_frame_content,fireFragment);
                transaction.commit();
                break;
            case "SYSTEM":
                title_name.setText("系统升级");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                systemErrorFragment =new SystemErrorFragment();
                transaction.replace(R.id.action_frame_content, systemErrorFragment);
                transaction.commit();
                break;
            case "ANIMAL":
                title_name.setText("动物屏幕");
                fm=getSupportFragmentManager();
                transaction=fm.beginTransaction();
                animalScreenFragment=new AnimalFragment();
                transaction.replace(R.id.action_frame_content,animalScreenFragment);
                transaction.commit();
                break;

        }
        // Both cache folders are created on every launch, whatever TYPE is, before the share
        // button is configured with umShareListener.
        FileUtils.creatCacheFolder(this);
        FileUtils.creatCacheFolderZip(this);
         //友盟分享控件集成
        shared_app_btn.setData(this,SharedUtils.getShareBoardlistener(this,umShareListener),1);
    }
     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the share SDK can complete share flows started from the
        // share button.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Shows the share-app dialog; choosing to share from it calls friendShare, which opens the
     * share button's board.
     */
    public void sharedApp(){
        SpDialogUtils.getIstance().showSharedAPPDialog(this, new sharedListenser() {
            @Override
            public void friendShare() {
                shared_app_btn.showShared();
            }
         });
    }
    @OnClick(R.id.back)
    public void onClick(View view) {
        // Only the back view is wired to this method; the loading dialog is closed before finish
        // so it does not outlive the activity.
        switch (view.getId()) {
            case R.id.back:
                DialogUtils.getIstance().closeLoadingDialog();
                finish();
                break;
        }
    }

    /**
     * Only onResult acts: it logs the platform, shows a toast, and sets "isShared" to true both in
     * preferences and in the static ScreenConfigSetting.isShared. Start, error and cancel do
     * nothing.
     */
    UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("分享成功",share_media+"平台");
            MyToast.showToast("分享成功");
            SharedPrefenceUtils.saveData("isShared",true);
            ScreenConfigSetting.isShared=true;
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    @Override
    protected void onDestroy() {
        // Closing the dialogs is wrapped so any exception from them is swallowed and
        // super.onDestroy still runs.
        try {
            DialogUtils.getIstance().closeLoadingDialog();
            SpDialogUtils.getIstance().closeSharedAPPDialog();
            SpDialogUtils.getIstance().closescoreMarketDialog();
        }catch (Exception e){

        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees when this page starts and
        // stops.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
