/*
 * Shows the logged-in user's own "movement" posts in a paged list, with pull-to-refresh and
 * load-more. Both paths call getServerData. Its network callback parses the reply into
 * tempMovementList and posts a message to handler, and handleMessage then replaces or extends
 * movementEntityList depending on currentRefalshType. The listeners, the network callbacks and the
 * handler share currentPage, isLoading and currentRefalshType. A delete first asks for
 * confirmation, then sends a server request, and the handler refreshes the adapter afterwards.
 * Tapping an item opens an ad page, starts an app download or opens a detail page, chosen by the
 * entry's kind.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.communitymodule.adapter.MyPublicMovementAdapter;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.DownLoadCommentAPPUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MeReleaseActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    RelativeLayout bakc;
    @BindView(R.id.my_publish_movement)
    RecyclerView my_publish_movement;
    //下拉刷新控件
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //发表
    MyPublicMovementAdapter publishMovnmentAdapter;
    //布局管理器
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter is built on this list, and the click and delete code index into it, so its
     * positions have to match the positions the adapter shows.
     */
    private List<MovementEntity> movementEntityList;
    //下拉刷新为"DOWNReflash"，上拉刷新为"UPReflash"
    private String currentRefalshType = "DOWNReflash";
    //当前页数
    private int currentPage = 1;
    //每页请求的条数
    private int countRows = 10;
    //上拉加载是否正在进行中
    private Boolean isLoading = false;

    /**
     * Reused for every reply and sent as msg.obj. The next parse clears it, so the handler copies
     * its contents with addAll instead of keeping the reference.
     */
    List<MovementEntity> tempMovementList = new ArrayList<>();
    /**
     * 上拉刷新监听
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            //防止同时调用上拉和下拉刷新方法
            if (NetWorkUtil.isNetworkConnected(MeReleaseActivity.this)) {
                // isLoading is set only here and is cleared by getServerData's callback on its
                // parse, empty and failure paths. This lets only one load-more request run at a
                // time.
                if (!isLoading) {
                    isLoading = true;
                    // Tells the handler to append the reply to the list instead of replacing it.
                    currentRefalshType = "UPReflash";
                    // Pull-to-refresh stays off until the handler has the reply.
                    mSwipeRefreshLayout.setEnabled(false);
                    // currentPage has already been moved past the last non-empty page. For
                    // example, after page 1 loads it is 2, so this call requests page 2.
                    getServerData(currentPage, countRows);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_release);
        ButterKnife.bind(this);
        //初始化布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        //初始化数据
        movementEntityList = new ArrayList<>();
        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置下拉刷新的样式
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //创建适配器
        publishMovnmentAdapter = new MyPublicMovementAdapter(MeReleaseActivity.this, R.layout.my_publish_item_layout, movementEntityList);
        my_publish_movement.setLayoutManager(linearLayoutManager);
        my_publish_movement.setAdapter(publishMovnmentAdapter);
        //设置上拉刷新
        publishMovnmentAdapter.setOnLoadMoreListener(loadMoreListener, my_publish_movement);
        setDelete();
        setCLick();
        // Posted to the layout's queue so it runs after onCreate returns. The first load uses the
        // defaults, page 1 and "DOWNReflash", so the handler rebuilds the list from the reply.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData(currentPage, countRows);
            }
        });
    }

    /**
     * Posts page, rows, userId and type "movement". The callback answers in one of three ways:
     * 20177704 with the parsed page; 201777059 when "data" is missing, not an array or empty; or
     * 20177703 on a parse error or request failure. A null result sends no message and leaves
     * isLoading unchanged.
     */
    public void getServerData(int page, int rows) {
        FormBody form = new FormBody.Builder().add("page", page + "")
                .add("rows", rows + "")
                .add("userId", LoginUtils.userLoginEntity.getId() + "")
                .add("type", "movement")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.getMovement, form, new RequestCallBack() {
            @Override
            public void success(String result) {
                if (result != null) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        // A reply that is not a JSON object throws here and is caught by the outer
                        // catch, which reports 20177703.
                        JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                        JsonArray jsonArray;
                        // A missing or non-array "data" field is treated the same as an empty
                        // page, meaning no more data, rather than as a failure.
                        try {
                            jsonArray = jsonObject.get("data").getAsJsonArray();
                            if (jsonArray.size() == 0) {
                                tempMovementList.clear();
                                Message msg = Message.obtain();
                                msg.what = 201777059;
                                msg.obj = tempMovementList;
                                handler.sendMessage(msg);
                                isLoading = false;
                                return;
                            }
                        } catch (Exception e) {
                            tempMovementList.clear();
                            Message msg = Message.obtain();
                            msg.what = 201777059;
                            msg.obj = tempMovementList;
                            handler.sendMessage(msg);
                            isLoading = false;
                            return;
                        }
                        // For example, an array of 10 entries fills tempMovementList with 10
                        // entities and moves currentPage from 1 to 2. currentPage changes only
                        // when at least one entry was parsed.
                        tempMovementList.clear();
                        Gson gson = new Gson();
                        //解析数据
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject vauleJsonObject = jsonArray.get(i).getAsJsonObject();
                                MovementEntity movementEntity = gson.fromJson(vauleJsonObject, MovementEntity.class);
                                movementEntity.setCommentEntityList();
                                movementEntity.setImgList();
                                movementEntity.setDianZanEntityList();
                                tempMovementList.add(movementEntity);
                            }
                            currentPage++;
                        }
                        Message msg = Message.obtain();
                        msg.what = 20177704;
                        msg.obj = tempMovementList;
                        // msg.obj points at the shared tempMovementList, not at a copy.
                        handler.sendMessage(msg);
                        isLoading = false;
                    } catch (Exception e) {
                        isLoading = false;
                        Message msg = Message.obtain();
                        msg.what = 20177703;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void faile() {
                isLoading = false;
                Message msg = Message.obtain();
                msg.what = 20177703;
                handler.sendMessage(msg);
                Log.e("获取动态", "失败..");
            }
        });
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that constructs
     * the activity. The network callbacks only send messages, and all list and view changes happen
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //获取数据成功
                case 20177704:
                    // Pull-to-refresh was disabled while load-more ran, so each outcome turns it
                    // back on and stops the spinner.
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A refresh replaces the whole list and attaches a new adapter over the same
                    // list. The load-more, delete and click listeners belonged to the old adapter,
                    // so they must be registered again.
                    if (currentRefalshType.equals("DOWNReflash")) {
                        my_publish_movement.removeAllViewsInLayout();
                        movementEntityList.clear();
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        publishMovnmentAdapter = new MyPublicMovementAdapter(MeReleaseActivity.this, R.layout.my_publish_item_layout, movementEntityList);
                        my_publish_movement.setLayoutManager(linearLayoutManager);
                        my_publish_movement.setAdapter(publishMovnmentAdapter);
                        publishMovnmentAdapter.setOnLoadMoreListener(loadMoreListener, my_publish_movement);
                        setDelete();
                        setCLick();
                    } else if (currentRefalshType.equals("UPReflash")) {
                        // Extends the list the current adapter was built on. loadMoreComplete lets
                        // the adapter ask for the next page again.
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        publishMovnmentAdapter.loadMoreComplete();
                    }
                    break;
                //获取数据失败
                case 20177703:
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed load-more ends its loading state, so the next page can be asked for.
                    if (currentRefalshType.equals("UPReflash")) {
                        publishMovnmentAdapter.loadMoreComplete();
                    }
                    break;
                //没有更多数据
                case 201777059:
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Ends load-more, so no further page is requested until the next
                    // pull-to-refresh. An empty refresh empties the list as well.
                    if (currentRefalshType.equals("DOWNReflash")) {
                        movementEntityList.clear();
                    }
                    publishMovnmentAdapter.loadMoreEnd(false);
                    break;
                //删除成功
                case 2017895765:
                    MyToast.showToast(MeReleaseActivity.this, "删除成功");
                    // The callback has already removed the entry from movementEntityList, so this
                    // passes the shortened list to the adapter.
                    publishMovnmentAdapter.refalshData(movementEntityList);
                    break;
                //删除失败
                case 2017895766:
                    MyToast.showToast(MeReleaseActivity.this, "删除失败，请稍后再试");
                    break;
            }
        }
    };

    //设置删除监听
    public void setDelete() {
        // The adapter reports which position's delete was tapped. friendShare runs only when the
        // user confirms the dialog.
        publishMovnmentAdapter.setOnDeleteClick(new Deletephoto() {
            @Override
            public void delete(final int postion) {
                SpDialogUtils.getIstance().showDialogDelete(MeReleaseActivity.this, "是否删除这条动态？",
                        new sharedListenser() {
                            @Override
                            public void friendShare() {
                                deleteMovement(postion);
                            }
                        });
            }
        });
    }

    //删除事件
    public void deleteMovement(final int postion) {
        // The post id is read at the given position when the request is built. The position must
        // still be valid in movementEntityList at that moment.
        FormBody form = new FormBody.Builder().add("userId", LoginUtils.userLoginEntity.getId() + "")
                .add("objectId", movementEntityList.get(postion).getId() + "")
                .add("objectType", "movement")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.actiondelete, form, new RequestCallBack() {
            @Override
            public void success(String result) {
                try {
                    Log.e("删除动态", "删除动态" + result);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                    int status = jsonObject.get("status").getAsInt();
                    // Only status 200 counts as deleted. Any other status, a parse error or a
                    // request failure all lead to the failure toast.
                    if (status == 200) {
                        // Removes the entry inside the network callback, before the handler
                        // refreshes the adapter. The adapter catches up only when refalshData
                        // runs.
                        movementEntityList.remove(movementEntityList.get(postion));
                        Message msg = new Message();
                        msg.what = 2017895765;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2017895766;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2017895766;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void faile() {
                Message msg = new Message();
                msg.what = 2017895766;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Also reached through the debouncing listener that the view binder attaches to the back view.
     */
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Chooses the action from the tapped entry's kind. The checks run in order: "AD", then
     * "APPDL", then everything else. A kind that contains both strings opens the ad page.
     */
    public void setCLick() {
        publishMovnmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                try {
                    // Any exception in this block is caught and logged, including one from a null
                    // kind, so the tap does nothing.
                    if (movementEntityList.get(position).getKind().contains("AD")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MovementEntity", movementEntityList.get(position));
                        intent.putExtras(bundle);
                        intent.setClass(MeReleaseActivity.this, AdActivity.class);
                        startActivity(intent);
                    } else if (movementEntityList.get(position).getKind().contains("APPDL")) {
                        PublicFunction.getIstance().countAPPDLLIULAN(movementEntityList.get(position).getId() + "");
                        // Network status 1 starts the download at once. Status 3 or 4 first shows
                        // a dialog and downloads only if the user confirms. Any other status only
                        // shows a toast.
                        if (NetWorkUtil.getNetWorkStatus(MeReleaseActivity.this) == 1) {
                            new DownLoadCommentAPPUtils("下载", movementEntityList.get(position).getContentVideo(),
                                    movementEntityList.get(position).getAppid(), MeReleaseActivity.this).downLoadAPP();
                        } else if (NetWorkUtil.getNetWorkStatus(MeReleaseActivity.this) == 3 ||
                                NetWorkUtil.getNetWorkStatus(MeReleaseActivity.this) == 4) {
                            DialogUtils.getIstance().showDialogNoWIfi(MeReleaseActivity.this, new sharedListenser() {
                                @Override
                                public void friendShare() {
                                    new DownLoadCommentAPPUtils("下载", movementEntityList.get(position).getContentVideo(),
                                            movementEntityList.get(position).getAppid(), MeReleaseActivity.this).downLoadAPP();
                                }
                            });
                        } else {
                            Toast.makeText(MeReleaseActivity.this, "网络延迟较高下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Detail pages need a login. Without one the user is sent to LoginActivity
                        // instead.
                        if (LoginUtils.isLogin) {
                            Log.e("点击事件", movementEntityList.get(position).getKind());
                            Intent intent = new Intent();
                            // The entry is passed to the detail page through the static
                            // ConfigSetting.currentEntity, not through the intent. Only the "CF"
                            // flag travels as an extra.
                            ConfigSetting.currentEntity = movementEntityList.get(position);
                            intent.putExtra("CF", "ComFirst");
                            intent.setClass(MeReleaseActivity.this, DynamicDetailsActivity.class);
                            startActivity(intent);
                        } else {
                            ActivityUtils.openActivity(MeReleaseActivity.this, LoginActivity.class);
                        }
                    }
                } catch (Exception e) {
                    Log.e("点击事件", e.toString());
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Ends the adapter's load-more state before the list is rebuilt. The handler then attaches
        // a new adapter for the refreshed data.
        publishMovnmentAdapter.loadMoreEnd(false);
        currentRefalshType = "DOWNReflash";
        // Going back to page 1 means the next reply replaces the list instead of extending it.
        currentPage = 1;
        getServerData(currentPage, countRows);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent is told when the page starts and stops, so onResume and onPause must
        // call it in matching pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
