/*
 * Shows a paged feed of MovementEntity items in a RecyclerView with pull-to-refresh and load-more.
 * Both paths call getServerData, which posts page and rows to Constant.getMovement, parses the
 * "data" array in the callback and reports to the Handler by message code. The handler either
 * replaces the list (mode "DOWNReflash") or appends to it (mode "UPReflash"). currentPage,
 * isLoading and currentRefalshType are shared by the request callback, the load-more listener and
 * onRefresh, and currentPage advances only when a page arrives with items. Item taps are routed by
 * kind to an ad screen, an app download, the details screen or login.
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

/**
 * 社区第一页
 */

public class ComFirstFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View mView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.community_container)
    RecyclerView community_container;
    private List<MovementEntity> movementEntityList;
    /**
     * Next page to request, starting at 1; it grows by one only when a response brings at least
     * one item, and onRefresh puts it back to 1.
     */
    private int currentPage = 1;
    private int countRows = 10;
    /**
     * Set only by load-more. Every path of the request callback except a null response clears it,
     * so a second load-more is ignored while one is in flight.
     */
    private Boolean isLoading = false;
    /**
     * Reused buffer for one parsed page; it is cleared at the start of each parse and sent by
     * reference in the message, and the handler copies its items with addAll.
     */
    List<MovementEntity> tempMovementList = new ArrayList<>();
    /**
     * "DOWNReflash" makes the handler replace the list and "UPReflash" makes it append; load-more
     * sets the latter and onRefresh the former.
     */
    private String currentRefalshType = "DOWNReflash";
    CommunityFirstAdapter communityAdapter;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.commentLinear)
    LinearLayout commentLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_com_first, container, false);
        ButterKnife.bind(this, mView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Backing list shared with the adapter; the handler changes it in place when appending and
        // reuses it for each new adapter on refresh.
        movementEntityList = new ArrayList<MovementEntity>();
        community_container.removeAllViewsInLayout();
        tempMovementList.clear();
        communityAdapter = new CommunityFirstAdapter(getActivity(), R.layout.community_item_layout, movementEntityList);

        community_container.setLayoutManager(linearLayoutManager);
        community_container.setAdapter(communityAdapter);
        communityAdapter.setOnLoadMoreListener(req, community_container);
        // Must follow adapter creation, since it registers on communityAdapter; the handler calls
        // it again whenever it replaces the adapter.
        setCLick();
        community_container.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0: scrolling has stopped
                if (newState == 0) {
                    //相当于Activity的onResume
                    Glide.with(getActivity()).resumeRequests();

                } else {
                    //相当于Activity的onStop
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        return mView;
    }

    @Override
    protected void onFragmentFirstLoad() {
        // Posted to the layout so the spinner and first request run from its message queue rather
        // than during view creation. With the default "DOWNReflash" mode and page 1, the result
        // replaces the list.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData(currentPage, countRows);
            }
        });
    }


    LoadMoreReq req = new LoadMoreReq();

    // request LoadMore
    class LoadMoreReq implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // When offline or with a request already running, the call does nothing.
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                if (!isLoading) {
                    isLoading = true;
                    // The reply will be appended; the mode stays "UPReflash" until onRefresh sets
                    // it back.
                    currentRefalshType = "UPReflash";
                    // Pull-to-refresh stays off until the handler has the reply.
                    mSwipeRefreshLayout.setEnabled(false);
                    getServerData(currentPage, countRows);
                }
            }
        }
    }


    public void setCLick() {
        // Taps are routed by the entity's kind string. A kind containing "AD" opens AdActivity
        // with the entity serialized in the extras, and one containing "APPDL" counts the view and
        // starts a download. Any other kind opens DynamicDetailsActivity for logged-in users and
        // LoginActivity otherwise. "AD" is tested first, so a kind such as "NEWAD" opens the ad
        // screen.
        communityAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (movementEntityList.get(position).getKind().contains("AD")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MovementEntity", movementEntityList.get(position));
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), AdActivity.class);
                        startActivity(intent);
                    } else if (movementEntityList.get(position).getKind().contains("APPDL")) {
                        PublicFunction.getIstance().countAPPDLLIULAN(movementEntityList.get(position).getId() + "");
                        Log.e("app下载链接", movementEntityList.get(position).getContentVideo());
                        // Status 1 downloads at once. Status 3 or 4 first shows the dialog and
                        // downloads only from its friendShare callback, and any other value shows
                        // a toast.
                        if (NetWorkUtil.getNetWorkStatus(getActivity()) == 1) {
                            new DownLoadCommentAPPUtils(movementEntityList.get(position).getUsrname(),
                                    movementEntityList.get(position).getContentVideo(),
                                    movementEntityList.get(position).getAppid(), getActivity()).downLoadAPP();
                        } else if (NetWorkUtil.getNetWorkStatus(getActivity()) == 3 || NetWorkUtil.getNetWorkStatus(getActivity()) == 4) {
                            // Holds the tapped entity itself, not its position, so the dialog
                            // callback downloads the right item even if the list has been
                            // refreshed by then.
                            final MovementEntity tapped = movementEntityList.get(position);
                            DialogUtils.getIstance().showDialogNoWIfi(getActivity(), new sharedListenser() {
                                @Override
                                public void friendShare() {
                                    new DownLoadCommentAPPUtils(tapped.getUsrname(),
                                            tapped.getContentVideo(),
                                            tapped.getAppid(), getActivity()).downLoadAPP();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "网络延迟较高下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (LoginUtils.isLogin) {
                        Log.e("点击事件", movementEntityList.get(position).getKind());
                        Intent intent = new Intent();
                        // The entity is handed over through the static ConfigSetting.currentEntity
                        // rather than the intent extras; the "CF" extra carries "ComFirst".
                        ConfigSetting.currentEntity = movementEntityList.get(position);
                        intent.putExtra("CF", "ComFirst");
                        intent.setClass(getActivity(), DynamicDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    }

                } catch (Exception e) {
                    // Any failure here, such as a null kind, is logged and the tap is dropped.
                    Log.e("点击事件", e.toString());
                }


            }
        });
    }

    /**
     * Posts page and rows as form fields, for example page "1" and rows "10" on first load, and
     * reports back only through handler messages. It sends 20177704 with a parsed page, 201777059
     * when "data" is empty or not an array, and 20177703 on a parse error or request failure.
     */
    public void getServerData(final int page, final int rows) {
        FormBody formBody = new FormBody.Builder().
                add("page", page + "").
                add("rows", rows + "").
                build();
        NetWorkUtil.defalutHttpsRequest(Constant.getMovement, formBody, new RequestCallBack() {
            @Override
            public void success(String response) {
                // A null response sends no message and leaves isLoading unchanged.
                if (response != null) {
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject object = parser.parse(response).getAsJsonObject();
                        JsonArray data = null;
                        try {
                            // A missing or non-array "data" throws here and takes the same path as
                            // an empty array.
                            data = object.get("data").getAsJsonArray();
                            if (data.size()==0) {
                                tempMovementList.clear();
                                Message message = Message.obtain();
                                message.what = 201777059;
                                message.obj = tempMovementList;
                                handler.sendMessage(message);
                                isLoading = false;
                                return;
                            }
                        } catch (Exception e) {
                            tempMovementList.clear();
                            Message message = Message.obtain();
                            message.what = 201777059;
                            message.obj = tempMovementList;
                            handler.sendMessage(message);
                            isLoading = false;
                            return;
                        }
                        Gson gson = new Gson();
                        tempMovementList.clear();
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                JsonObject item = data.get(i).getAsJsonObject();
                                // Each item is mapped onto MovementEntity by Gson, then its three
                                // no-argument set methods are called before it joins the page.
                                MovementEntity movementEntity = gson.fromJson(item, MovementEntity.class);
                                movementEntity.setCommentEntityList();
                                movementEntity.setImgList();
                                movementEntity.setDianZanEntityList();
                                tempMovementList.add(movementEntity);
                            }
                            // Advanced once per non-empty page: a refresh loads page 1 and leaves
                            // currentPage at 2, so the next load-more asks for page 2.
                            currentPage++;
                        }

                        Message message = Message.obtain();
                        message.what = 20177704;
                        message.obj = tempMovementList;
                        handler.sendMessage(message);
                        isLoading = false;

                    } catch (Exception e) {
                        isLoading = false;
                        Message message = Message.obtain();
                        message.what = 20177703;
                        handler.sendMessage(message);
                    }

                }

            }

            @Override
            public void faile() {
                isLoading = false;
                Message message = Message.obtain();
                message.what = 20177703;
                handler.sendMessage(message);
                Log.e("获取动态", "失败..");

            }
        });

    }

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructs the
     * fragment; all view and list changes happen here rather than in the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request succeeded
                case 20177704:

                    // Load-more had disabled pull-to-refresh, so success re-enables it and stops
                    // the spinner in either mode.
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (currentRefalshType.equals("DOWNReflash")) {
                        // A refresh builds a new adapter over the same list, so the load-more and
                        // click listeners are registered again on it.
                        community_container.removeAllViewsInLayout();
                        movementEntityList.clear();
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        communityAdapter = new CommunityFirstAdapter(getActivity(), R.layout.community_item_layout, movementEntityList);
                        community_container.setLayoutManager(linearLayoutManager);
                        community_container.setAdapter(communityAdapter);
                        communityAdapter.setOnLoadMoreListener(req, community_container);
                        setCLick();
                    } else if (currentRefalshType.equals("UPReflash")) {
                        // Appended in place on the adapter's own list, then loadMoreComplete ends
                        // the load-more state.
                        movementEntityList.addAll(((List<MovementEntity>) msg.obj));
                        communityAdapter.loadMoreComplete();

                    }
                    break;
                // request failed
                case 20177703:
                    // On failure the list is kept, swipe is re-enabled and both indicators stop;
                    // currentPage is unchanged, so the same page is requested again next time.
                    mSwipeRefreshLayout.setEnabled(true);
                    communityAdapter.loadMoreComplete();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                // no more data
                case 201777059:
                    // An empty refresh empties the list as well.
                    if (currentRefalshType.equals("DOWNReflash")) {
                        movementEntityList.clear();
                    }
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Reached in both modes, so after an empty refresh load-more stays ended as
                    // onRefresh left it.
                    communityAdapter.loadMoreEnd(false);

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Ends load-more until the reply, so that no page is appended meanwhile. The mode is then
        // set to "DOWNReflash" before the request, so the response replaces the list from page 1.
        communityAdapter.loadMoreEnd(false);
        currentRefalshType = "DOWNReflash";
        // Example: after three loaded pages currentPage is 4; here it becomes 1, and a non-empty
        // reply leaves it at 2.
        currentPage = 1;
        getServerData(currentPage, countRows);
    }

    @Override
    public void loginReflash() {

    }
}
