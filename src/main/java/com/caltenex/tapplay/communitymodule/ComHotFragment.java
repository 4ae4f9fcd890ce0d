/*
 * Shows a pull-to-refresh, load-more list of HOT-tagged movement entries fetched page by page from
 * the server, and routes a tap on an entry by its kind. The first load starts in
 * onFragmentFirstLoad, a swipe calls onRefresh, and scrolling to the end calls the load-more
 * listener; all three go through getServerData. Its network callback parses the reply into
 * tempMovementList, advances currentPage on a non-empty page, and posts one of three message codes
 * to handler. handler then replaces the list on a refresh or appends to it on a load-more,
 * depending on currentRefalshType. isLoading blocks a second load-more while one is pending, and
 * the swipe layout is disabled during a load-more so that no refresh can be started by swiping.
 */
package com.caltenex.tapplay.communitymodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.AdActivity;
import com.caltenex.tapplay.activity.DynamicDetailsActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.communitymodule.adapter.CommunityFirstAdapter;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.fragment.BaseFragment;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.DownLoadCommentAPPUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ComHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView through
     * ComHotFragment$$ViewBinder; the swipeLayout id maps to mSwipeRefreshLayout.
     */
    @BindView(R.id.community_container)
    RecyclerView community_container;
    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.commentLinear)
    LinearLayout commentLinear;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    View mView;

    private LinearLayoutManager linearLayoutManager;// 第一布局
    /**
     * This is the single list the adapter shows; every adapter created here wraps this same
     * instance, so refreshes clear and refill it in place rather than replacing it.
     */
    private List<MovementEntity> movementEntityList;// 第一布局

    CommunityFirstAdapter communityAdapter;// 第一布局
    /**
     * Holds the next page to request, counting from 1. It is incremented only after a page with at
     * least one entry parses, and onRefresh resets it to 1; for example, after pages 1 and 2 load
     * it is 3.
     */
    private int currentPage = 1;// 当前页
    /**
     * Page size, sent to the server as the "rows" form field.
     */
    private int countRows = 10;
    private Boolean isLoading = false;// 是否正在加载

    /**
     * The network callback fills this buffer and hands it to handler as msg.obj. Each parse clears
     * it first, so handler copies its contents into movementEntityList with addAll instead of
     * keeping the buffer itself.
     */
    List<MovementEntity> tempMovementList = new ArrayList<>();// 第一布局数据源
    /**
     * Holds either "DOWNReflash" or "UPReflash". handler reads it when the reply arrives to choose
     * between replacing and appending, so it must be set before getServerData is called.
     */
    private String currentRefalshType = "DOWNReflash";// 刷新模式，默认是下拉刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_com_first, container, false);
        ButterKnife.bind(this, mView);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        movementEntityList = new ArrayList<>();

        community_container.removeAllViewsInLayout();
        communityAdapter = new CommunityFirstAdapter(getActivity(), R.layout.community_item_layout, movementEntityList);
        community_container.setLayoutManager(linearLayoutManager);
        community_container.setAdapter(communityAdapter);
        // The load-more listener and the item click listener belong to one adapter, so each new
        // adapter built in handler must have both attached again.
        communityAdapter.setOnLoadMoreListener(req, community_container);
        setCLick();

        community_container.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE: image requests are paused while the list is
                // dragged or settling and resumed once it stops.
                if (newState == 0) {// 停止滑动时，恢复加载
                    Glide.with(getActivity()).resumeRequests();
                } else {// 滑动时，停止加载
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);// 设置刷新监听器
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));// 设置刷新时颜色
        return mView;
    }


    // 延迟加载
    @Override
    protected void onFragmentFirstLoad() {
        // post runs after the view is laid out, so setRefreshing(true) takes effect. The request
        // runs in the default "DOWNReflash" mode, so its reply replaces the list.
        mSwipeRefreshLayout.post(new Runnable() {// 首次进入主动刷新
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData(currentPage, countRows);
            }
        });
    }


    //  上拉加载更多监听器
    com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener req = new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {// 网络连接正常
                if (!isLoading) {// 未在加载时进行上拉加载
                    // isLoading is set before the request and cleared when the callback posts its
                    // message, so repeated load-more requests are ignored until the reply comes
                    // back.
                    isLoading = true;
                    currentRefalshType = "UPReflash";
                    mSwipeRefreshLayout.setEnabled(false);// 正在加载时禁用刷新
                    getServerData(currentPage, countRows);
                }
            }
        }
    };

    // RecyclerView控件监听事件
    public void setCLick() {

        communityAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Kind is matched by substring in a fixed order: "AD" first, then "APPDL",
                    // otherwise a normal entry. A kind containing both goes to AdActivity, and a
                    // null kind throws and is only logged by the catch below.
                    if (movementEntityList.get(position).getKind().contains("AD")) {// 广告
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MovementEntity", movementEntityList.get(position));
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), AdActivity.class);
                        startActivity(intent);
                    } else if (movementEntityList.get(position).getKind().contains("APPDL")) {// APP下载
                        PublicFunction.getIstance().countAPPDLLIULAN(movementEntityList.get(position).getId() + "");// 增加浏览量
                        Log.e("app下载链接", movementEntityList.get(position).getContentVideo());
                        // Status 1 (wifi per the comment) downloads at once. Status 3 or 4 asks
                        // first through a dialog whose friendShare callback starts the download,
                        // and any other status only shows a toast.
                        if (NetWorkUtil.getNetWorkStatus(getActivity()) == 1) {// wifi
                            new DownLoadCommentAPPUtils(movementEntityList.get(position).getUsrname(), movementEntityList.get(position).getContentVideo(),
                                    movementEntityList.get(position).getAppid(), getActivity()).downLoadAPP();
                        } else if (NetWorkUtil.getNetWorkStatus(getActivity()) == 3 || NetWorkUtil.getNetWorkStatus(getActivity()) == 4) {// 先询问再下载
                            // The entity is captured now because the dialog callback runs later,
                            // when a refresh may already have cleared or refilled
                            // movementEntityList.
                            final MovementEntity tapped = movementEntityList.get(position);
                            DialogUtils.getIstance().showDialogNoWIfi(getActivity(), new sharedListenser() {
                                @Override
                                public void friendShare() {
                                    new DownLoadCommentAPPUtils(tapped.getUsrname(), tapped.getContentVideo(),
                                            tapped.getAppid(), getActivity()).downLoadAPP();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "网络延迟较高下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {// 普通动态
                        // Opening the details requires login. The tapped entity is passed through
                        // the static ConfigSetting.currentEntity rather than the Intent, and "CF"
                        // marks the source as ComFirst.
                        if (LoginUtils.isLogin) {
                            Log.e("点击事件", movementEntityList.get(position).getKind());
                            Intent intent = new Intent();
                            ConfigSetting.currentEntity = movementEntityList.get(position);
                            intent.putExtra("CF", "ComFirst");
                            intent.setClass(getActivity(), DynamicDetailsActivity.class);
                            startActivity(intent);
                        } else {
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                        }
                    }
                } catch (Exception e) {
                    Log.e("点击事件", e.toString());
                }
            }
        });
    }


    /**
     * A Handler made with no Looper binds to the thread that creates the fragment. getServerData's
     * callback only posts messages here and never touches views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704://  获取数据成功
                    mSwipeRefreshLayout.setEnabled(true);// 加载成功之后恢复可用
                    // 在上拉加载更多和下拉刷新之间切换
                    mSwipeRefreshLayout.setRefreshing(false);//  取消刷新
                    // A refresh builds a fresh adapter over the same list, which also clears the
                    // load-more-ended state that onRefresh set. The load-more and click listeners
                    // must then be reattached, because they belonged to the old adapter.
                    if (currentRefalshType.equals("DOWNReflash")) {// 下拉刷新
                        community_container.removeAllViewsInLayout();// 清除第一个布局原本的内容
                        movementEntityList.clear();
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        communityAdapter = new CommunityFirstAdapter(getActivity(), R.layout.community_item_layout, movementEntityList);
                        community_container.setLayoutManager(linearLayoutManager);
                        community_container.setAdapter(communityAdapter);
                        communityAdapter.setOnLoadMoreListener(req, community_container);
                        setCLick();
                    } else if (currentRefalshType.equals("UPReflash")) {// 上拉加载
                        // A load-more appends to the list the adapter shares, and loadMoreComplete
                        // lets the adapter request the next page again.
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        communityAdapter.loadMoreComplete();
                    }
                    break;
                case 201777059://  加载完成 无数据
                    // This code is sent both for an empty "data" array and for a missing or
                    // non-array "data". It marks the list as ended until onRefresh resets it, and
                    // an empty refresh empties the list as well.
                    if (currentRefalshType.equals("DOWNReflash")) {
                        movementEntityList.clear();
                    }
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    communityAdapter.loadMoreEnd(false);
                    break;
                case 20177703://  加载失败
                    /*刷新加载控件恢复原来状态方法*/
                    mSwipeRefreshLayout.setEnabled(true);
                    communityAdapter.loadMoreComplete();
                    mSwipeRefreshLayout.setRefreshing(false);//  取消刷新
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts page, rows and tag=HOT as a form to Constant.getMovement and reports only through
     * handler. An empty or missing "data" array posts the end code, parsed entries post the
     * success code, and a parse error or request failure posts the failure code. For example, a
     * reply of {"data":[]} sends 201777059, and a body that is not a JSON object sends 20177703.
     */
    public void getServerData(int page, int rows) {// 请求服务器
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.add("page", page + "")
                .add("rows", rows + "")
                .add("tag", "HOT")
                .build();

        NetWorkUtil.defalutHttpsRequest(Constant.getMovement, formBody, new RequestCallBack() {
            @Override
            public void success(String result) {
                if (result != null) {
                    try {
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        JsonArray jsonArray;
                        try {
                            // get("data") returns null when the key is absent, so getAsJsonArray
                            // throws and the inner catch treats the reply like an empty page; a
                            // "data" that is not an array throws the same way.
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
                        } catch (Exception e) {// 出现异常，表示获取失败
                            tempMovementList.clear();
                            Message msg = Message.obtain();
                            msg.what = 201777059;
                            msg.obj = tempMovementList;
                            handler.sendMessage(msg);
                            isLoading = false;
                            return;
                        }

                        Gson gson = new Gson();
                        MovementEntity movementEntity;
                        tempMovementList.clear();
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                movementEntity = gson.fromJson(jsonArray.get(i).getAsJsonObject(), MovementEntity.class);
                                // Each entity's comment, image and like lists are set up after
                                // Gson fills it and before it reaches the adapter.
                                movementEntity.setCommentEntityList();// 初始化评论列表
                                movementEntity.setImgList();// 初始化照片列表
                                movementEntity.setDianZanEntityList();// 初始化点赞列表
                                tempMovementList.add(movementEntity);
                            }
                            // currentPage advances only here, once per non-empty page, before the
                            // success message is sent.
                            currentPage++;
                        }

                        Message msg = Message.obtain();
                        msg.what = 20177704;
                        msg.obj = tempMovementList;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginReflash() {
    }

    // 下拉时刷新
    @Override
    public void onRefresh() {
        // Ends load-more until the reply (which builds a new adapter), so that no page is appended
        // meanwhile.
        communityAdapter.loadMoreEnd(false);// 重置上拉加载
        currentRefalshType = "DOWNReflash";
        // The success branch increments currentPage, so after a refresh with entries it is 2 and
        // the next load-more asks for page 2.
        currentPage = 1;
        getServerData(currentPage, countRows);
    }
}
