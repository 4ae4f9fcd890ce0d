/*
 * Shows a grid of animal effects, lets the user pick one when the item's getSuo condition is met,
 * previews it and, on select_this, makes sure the effect's folder exists before confirming and
 * launching the animal screen. The list comes from the server or from the static
 * ScreenConfigSetting.currentAnimalList. Network, download and scan callbacks post numbered
 * Messages to handler, and handler does the UI work and dialog closing. Calls must follow a fixed
 * order. onCreateView sets headPath and an empty adapter. onFragmentFirstLoad fills listPic.
 * setSelect sets the type, folder and URL that LoadSoure reads. The ScreenConfigSetting statics
 * carry the chosen list and type on to startCrack.
 */
package com.caltenex.tapplay.fragment.netsetting;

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

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.adapter.ActionGridViewAdapter;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.CacheDataBaseAnimalEntity;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;
import com.caltenex.tapplay.fragment.BaseFragment;
import com.caltenex.tapplay.interfaces.DownloadFileListenser;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.ScannerListenser;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.DownLoadFileUtils;
import com.caltenex.tapplay.utils.FileUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;

public class AnimalFragment extends BaseFragment {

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

    private int isShow;
    private List<TeXiaoActionEntity> listPic;
    /**
     * Index of the last tapped grid item; setSelect reads it for the selection flags.
     */
    private int postion;


    private ActionGridViewAdapter gridViewAdapter;
    /**
     * Message code for redrawing the grid after the selection flags change.
     */
    private final int UPDATEUI = 19088743;
    /**
     * Key for this effect's entry in ScreenConfigSetting.cacheDataBaseAnimalEntityList; set by
     * setSelect and read by LoadSoure and the scan-success case.
     */
    private String currentLoadType = "";
    /**
     * headPath is the root for effect folders and is set in onCreateView; currentPath is the
     * folder last passed to LoadSoure, and it is scanned after a download.
     */
    private String headPath = "", currentPath = "";
    /**
     * currentItemPath stays empty until the first selection on this instance, and setSelect treats
     * empty as "nothing chosen here yet".
     */
    private String currentItemPath = "", currentItemUrl = "";
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that creates the
     * fragment; all callbacks below report through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Request failure: close the loading dialog and ask the user to check the network.
                case 20177703:
                    //网络请求失败
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;
                case 20177704:
                    //列表数据加载成功
                    DialogUtils.getIstance().closeLoadingDialog();
                    // A new adapter is needed because onFragmentFirstLoad may have replaced
                    // listPic with the shared list, while the adapter from onCreateView still
                    // holds the old one. The item listener is set only here, so taps are handled
                    // only once data has loaded.
                    gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    setOnitemClick();

                    break;
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;
                case 2017895612:
                    MyToast.showToast("正在加载资源文件");
                    // After a download, the effect folder is scanned; the result returns through
                    // scannerListenser under the next two codes.
                    FileUtils.simpleScanningCache(new File(currentPath),scannerListenser);
                    break;

                case 201777059:
                    MyToast.showToast("加载失败");
                    DialogUtils.getIstance().closeLoadingDialog();
                    break;
                case 2017895614:
                    // Sorting by length and then by text keeps numbered file names in numeric
                    // order. The sorted list is cached under currentLoadType as JSON and also
                    // becomes the list startCrack shows.
                    ArrayList<String> listStrings = (ArrayList<String>) msg.obj;
                    Collections.sort(listStrings,comparator);
                    CacheDataBaseAnimalEntity animalEntity = new CacheDataBaseAnimalEntity();
                    Gson gson = new Gson();
                    animalEntity.setTypeAnimal(currentLoadType);
                    animalEntity.setAnimalJsonObject(gson.toJson(listStrings).toString());
                    // Appended with no check for an existing entry of the same type; LoadSoure
                    // uses the first match it finds.
                    ScreenConfigSetting.cacheDataBaseAnimalEntityList.add(animalEntity);
                    ScreenConfigSetting.cacheAnimalEntityList = listStrings;
                    DialogUtils.getIstance().closeLoadingDialog();
                    break;
                case 2017895615:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("资源加载失败");
                    break;
                case 2017895613:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("资源下载失败");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Forwards scan results from FileUtils to handler, with the file list carried in msg.obj.
     */
    ScannerListenser scannerListenser = new ScannerListenser() {
        @Override
        public void scannerSuccess(ArrayList<String> list) {
            Message message = Message.obtain();
            message.what = 2017895614;
            message.obj = list;
            handler.sendMessage(message);
        }

        @Override
        public void scannerFailed() {
            Message message = Message.obtain();
            message.what = 2017895615;
            handler.sendMessage(message);
        }
    };
    /**
     * Forwards the download outcome to handler; success starts the folder scan.
     */
    DownloadFileListenser downloadFileListenser = new DownloadFileListenser() {
        @Override
        public void downLoadSuccess() {
            Message message = Message.obtain();
            message.what = 2017895612;
            handler.sendMessage(message);
        }

        @Override
        public void downLoadFailed() {
            Message message = Message.obtain();
            message.what = 2017895613;
            handler.sendMessage(message);
        }
    };
    /**
     * Orders strings by length first, then by natural string order.
     */
    Comparator comparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            int ret = 0;
            // Returns -1 whenever either argument is null.
            if (o1 == null || o2 == null) {
                ret = -1;
            } else {
                // Example: "a9.png" against "a10.png" has lengths 6 and 7, so this returns -1 and
                // a9 comes first; plain compareTo would put a10 first because '1' < '9'.
                if (o1.length() > o2.length()) {
                    ret = 1;
                } else if (o1.length() < o2.length()) {
                    ret = -1;
                } else if (o1.compareTo(o2) > 0) {
                    ret = 1;
                } else if (o1.compareTo(o2) < 0) {
                    ret = -1;
                } else {
                    ret = 0;
                }
            }
            return ret;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; ButterKnife fills the @BindView fields, which must happen
        // before thrum_action is used.
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        //得到配置参数
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
        ViewGroup.LayoutParams params = thrum_action.getLayoutParams();
        // A 16:9 preview area: for a width of 1080, 1080 * 9 / 16 = 607 after integer division.
        params.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(params);
        listPic = new ArrayList<>();
        //动物加载
        gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);
        headPath = getActivity().getExternalCacheDir().getAbsolutePath() + "/animal/";
        return mView;
    }

    /**
     * Gates selection on the item's getSuo value. "0" selects at once. "1" needs a logged-in user
     * whose VIP value is "1"; otherwise the pay dialog or the login screen opens. "2" needs the
     * "score" preference, and "3" needs the "isShared" preference. Any other value does nothing.
     */
    public void setOnitemClick() {
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in the field, because setSelect reads postion when it sets the flags.
                postion = position;
                if (listPic.get(postion).getSuo().equals("0")) {
                    //免费
                    setSelect(position);
                } else if (listPic.get(postion).getSuo().equals("1")) {
                    //锁定
                    if (LoginUtils.isLogin) {
                        //判断是否是vip
                        if (null != LoginUtils.userLoginEntity.getVip() && LoginUtils.userLoginEntity.getVip().equals("1")) {
                            // A null VIP value fails the check and leads to the pay dialog.
                            setSelect(position);
                        } else {
                            //加载支付的
                            showPayDialog();
                        }
                    } else {
                        // Without login the item stays unselected and the login screen opens.
                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    }
                } else if (listPic.get(postion).getSuo().equals("2")) {
                    if (SharedPrefenceUtils.getValue("score", false)) {
                        setSelect(position);
                    } else {
                        // Without the "score" flag, the score market dialog opens instead of
                        // selecting.
                        SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                    }
                } else if (listPic.get(postion).getSuo().equals("3")) {
                    if (SharedPrefenceUtils.getValue("isShared", false)) {
                        setSelect(position);
                    } else {
                        ((ActionContentActivity) getActivity()).sharedApp();
                    }
                }
            }
        });
    }

    //选中动物效果并显示预览图
    public void setSelect(int position) {
        // Runs on every call, even when the tap does not change the selection.
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);
        // Tapping the item that is already selected on this page does nothing. A change of
        // selection, or the first pick on a page whose shared list kept an earlier selection,
        // updates the flags, redraws the grid and resets the type and path.
        if (!listPic.get(postion).getSelect() || currentItemPath.equals("")) {
            // Leaves exactly one item flagged, the one at postion.
            for (int j = 0; j < listPic.size(); j++) {
                if (postion == j) {
                    //选中
                    listPic.get(j).setSelect(true);
                } else {
                    listPic.get(j).setSelect(false);
                }
            }
            // The redraw is queued through handler, so it runs after this method returns.
            Message message = Message.obtain();
            message.what = UPDATEUI;
            handler.sendMessage(message);
            // Sets the static type used by startCrack, the cache key and the folder name under
            // headPath. A name outside these seven cases keeps the type, folder and URL from the
            // previous selection.
            switch (listPic.get(position).getName()) {
                case "GECKO":
                    ScreenConfigSetting.currentAnimalType = "GECKO";
                    currentLoadType = "GECKO";
                    currentItemPath = "bihu";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "TUZI":
                    ScreenConfigSetting.currentAnimalType = "TUZI";
                    currentLoadType = "TUZI";
                    currentItemPath = "tuzi";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "QINGWA":
                    ScreenConfigSetting.currentAnimalType = "QINGWA";
                    currentLoadType = "QINGWA";
                    currentItemPath = "qingwa";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "XIYI":
                    ScreenConfigSetting.currentAnimalType = "XIYI";
                    currentLoadType = "XIYI";
                    currentItemPath = "xiyi";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "BUTTERFLY":
                    ScreenConfigSetting.currentAnimalType = "BUTTERFLY";
                    currentLoadType = "BUTTERFLY";
                    currentItemPath = "hudie";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "CAT":
                    ScreenConfigSetting.currentAnimalType = "CAT";
                    currentLoadType = "CAT";
                    currentItemPath = "cat";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
                case "KONGLONG":
                    ScreenConfigSetting.currentAnimalType = "KONGLONG";
                    currentLoadType = "KONGLONG";
                    currentItemPath = "konglong";
                    currentItemUrl = listPic.get(position).getUrl();
                    break;
            }
            // Loads the item's getMidImage into the preview view.
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
        }
    }

    /**
     * Builds the folder as headPath plus name, for example ".../animal/" + "cat". If the folder
     * exists, it loads the cached file list for currentLoadType and shows the notice dialog;
     * confirming there calls startCrack. If no cache entry matches, cacheAnimalEntityList keeps
     * its previous value. If the folder is missing, it asks before downloading.
     */
    public void LoadSoure(String name, final String url) {
        final String upZip = headPath + name;
        // Set before either branch, so the scan after a download knows which folder to read.
        currentPath = upZip;
        if (FileUtils.isExists(upZip)) {
            for (int i = 0; i < ScreenConfigSetting.cacheDataBaseAnimalEntityList.size(); i++) {
                if (ScreenConfigSetting.cacheDataBaseAnimalEntityList.get(i).getTypeAnimal().equals(currentLoadType)) {
                    Gson gson = new Gson();
                    // A TypeToken is needed because the generic ArrayList<String> type is erased
                    // at runtime.
                    ScreenConfigSetting.cacheAnimalEntityList = gson.fromJson(ScreenConfigSetting.cacheDataBaseAnimalEntityList.get(i).getAnimalJsonObject(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                }
            }
            SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
        } else {
            // friendShare is this dialog's confirm callback.
            SpDialogUtils.getIstance().showDialogDelete(getActivity(), "当前效果资源文件不存在，下载后才可使用，是否下载？", new sharedListenser() {
                @Override
                public void friendShare() {
                    // The target folder is created before the download writes into it.
                    FileUtils.creatCacheFolder(upZip);
                    DialogUtils.getIstance().showLoadingDialog(getActivity());
                    MyToast.showToast("正在下载资源文件");
                    DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils(name, url, upZip, getActivity(), downloadFileListenser);
                    downLoadFileUtils.downLoadAPP();
                }
            });
        }
    }

    @Override
    protected void onFragmentFirstLoad() {
        // Reuses the list held in ScreenConfigSetting, so the server is asked only while that
        // static is null or empty. The posted message builds the adapter and the item listener.
        if (null != ScreenConfigSetting.currentAnimalList && ScreenConfigSetting.currentAnimalList.size() > 0) {
            //使用缓存的数据
            listPic = ScreenConfigSetting.currentAnimalList;
            Message message = Message.obtain();
            message.what = 20177704;
            handler.sendMessage(message);
        } else {
            getServerData();
        }
    }

    //请求支付
    public void showPayDialog() {
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                // Records the purchase item in the shared ConfigSetting before the payment dialog
                // opens.
                ConfigSetting.forPayItem = "suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                PayUtils payUtils = new PayUtils(getActivity());
                payUtils.showPayDialog();
            }
        });
    }

    @OnClick(R.id.select_this)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // Uses the folder and URL set by the last setSelect.
                LoadSoure(currentItemPath, currentItemUrl);
                break;
            default:
                break;
        }
    }

    public void getServerData() {
        // The loading dialog is closed by whichever handler case the result posts.
        DialogUtils.getIstance().showLoadingDialog(getActivity());
        FormBody formBody = new FormBody.Builder()
                .add("type", "ANIMAL")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, formBody, new RequestCallBack() {
            @Override
            public void success(String response) {
                // A null response posts no message, so the loading dialog stays open.
                if (null != response) {
                    //解析数据
                    try {
                        // Expects a JSON object with a "data" array. Bad JSON or a missing key
                        // throws and is reported with the same code as an empty array.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray array = jsonObject.get("data").getAsJsonArray();
                        if (array.size() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < array.size(); i++) {
                                TeXiaoActionEntity action = gson.fromJson(array.get(i).getAsJsonObject(), TeXiaoActionEntity.class);
                                // Appends to the current listPic, which is then published as the
                                // shared static list.
                                listPic.add(action);
                            }
                            ScreenConfigSetting.currentAnimalList = listPic;
                            //数据添加成功
                            Message message = Message.obtain();
                            message.what = 20177704;
                            handler.sendMessage(message);
                        } else {
                            //服务器异常
                            Message message = Message.obtain();
                            message.what = 201777059;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        //服务器异常
                        Message message = Message.obtain();
                        message.what = 201777059;
                        handler.sendMessage(message);
                    }
                }

            }

            @Override
            public void faile() {
                //加载失败
                Message message = Message.obtain();
                // Transport failure is reported with the network-error code.
                message.what = 20177703;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Both actions close the notice dialog; only confirm goes on to launch the effect.
     */
    NoticesListenser noticesListenser = new NoticesListenser() {
        @Override
        public void confirm(int state) {
            SpDialogUtils.getIstance().closeNoticeDialog();
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };

    /**
     * 发送切换效果的广播
     */
    public void sendBoradCast(String action) {
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 发送启动动物效果的广播并关闭所有页面
     */
    public void startCrack() {
        MyToast.showToast(getActivity(), "动物屏幕将于" + (ScreenConfigSetting.countDownTime) + "''后执行" + "并且点击" + ScreenConfigSetting.clickTotal + "次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        // Uses the file list set by LoadSoure or the scan and the type set by setSelect.
        ShowViewUtils.showAnimalScreen(ScreenConfigSetting.cacheAnimalEntityList, ScreenConfigSetting.currentAnimalType, getActivity());
        DialogUtils.getIstance().closeLoadingDialog();
        //关闭页面
        getActivity().finish();
        // Finishes every tracked activity, then clears the list so it holds no finished
        // activities.
        for (Activity activity : MyApplication.allActivity) {
            activity.finish();
        }
        MyApplication.allActivity.clear();

    }
}
