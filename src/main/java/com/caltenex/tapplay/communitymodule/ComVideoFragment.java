/*
 * Shows a pageable feed of community posts fetched with the tag VIDEOTEXT, with pull-to-refresh
 * and load-more. Both gestures end in getServerData, which posts page and rows to the movement
 * endpoint and reports the result to the handler as a message code: entities parsed, empty or
 * missing data, or failure. Before each request, onRefresh or the load-more listener sets
 * currentRefalshType. The handler reads it to decide whether to replace the list and rebuild the
 * adapter, or to append and finish load-more. Item taps open an ad screen, start an app download
 * or open post details.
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
 * ComVideoFragment
 * @description 社区视频动态列表
 */

public class ComVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View mView;
    @BindView(R.id.community_container)
    RecyclerView community_container;

    @BindView(R.id.commentEdit)
    EditText commentEdit;//评论框
    @BindView(R.id.commentLinear)
    LinearLayout commentLinear;//评论容器

    /**
     * Created once in onCreateView and set again each time the handler rebuilds the adapter after
     * a refresh.
     */
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request. It starts at 1, advances only after a reply with at least one entity,
     * and onRefresh resets it to 1. With countRows 10, the first fetch sends page=1 and rows=10,
     * and a full reply moves it to 2.
     */
    private int currentPage=1;
    /**
     * Page size, sent as the rows form field.
     */
    private int countRows=10;
    /**
     * Guards load-more. It is set in the load-more listener and cleared on each reply path that
     * posts a message, so a second load-more request is dropped while one is in flight.
     */
    private Boolean isLoading=false;
    /**
     * Reused buffer that each reply fills and hands to the handler as msg.obj. The handler copies
     * its contents with addAll, so when the next reply clears it the displayed list keeps its
     * rows.
     */
    List<MovementEntity> tempMovementList=new ArrayList<>();
    /**
     * "DOWNReflash" makes the next successful reply replace the list, and "UPReflash" makes it
     * append. It starts in replace mode so the first load fills the empty list.
     */
    private String currentRefalshType="DOWNReflash";
    /**
     * Backing list passed to each adapter built here; the click handler also reads it by position.
     */
    private List<MovementEntity> movementEntityList;
    /**
     * Replaced by a new instance on each successful refresh, so its listeners are attached again
     * after each rebuild.
     */
    CommunityFirstAdapter communityAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_com_first,container,false);
        // Binding has to happen before any of the bound views are used below.
        ButterKnife.bind(this, mView);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        movementEntityList=new ArrayList<>();

        // Clears any child views left in the recycler before the adapter is attached.
        community_container.removeAllViewsInLayout();
        communityAdapter=new CommunityFirstAdapter(getActivity(),R.layout.community_item_layout, movementEntityList);
        community_container.setLayoutManager(linearLayoutManager);
        community_container.setAdapter(communityAdapter);

        // The adapter sends its load-more requests to req, which fetches the next page in append
        // mode.
        communityAdapter.setOnLoadMoreListener(req, community_container);
        setCLick();

        // Glide image requests are paused while the list is dragged or flung and resumed once it
        // is idle, so image loading does not slow down scrolling.
        community_container.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //加载图片
                        Glide.with(getActivity()).resumeRequests();
                        break;

                    default:
                        //禁止加载
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Color of the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        return mView;
    }


    /**
     * Posting to the layout delays the spinner and the first fetch until the view is attached,
     * where setRefreshing takes effect. The first fetch uses page 1 and, in the default mode,
     * replaces the list.
     */
    @Override
    protected void onFragmentFirstLoad() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData(currentPage,countRows);
            }
        });
    }

    /**
     * Attaches the item click listener. The handler calls it again after replacing the adapter,
     * because the listener belongs to the adapter instance.
     */
    public void setCLick(){
        communityAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                try{
                    // Kinds are tested in order with contains, so a kind containing "AD" opens the
                    // ad screen even if it would also match a later test.
                    if(movementEntityList.get(position).getKind().contains("AD")){
                        Intent intent=new Intent();
                        Bundle args=new Bundle();
                        // The whole entity is passed to AdActivity as a Serializable extra under
                        // the key "MovementEntity".
                        args.putSerializable("MovementEntity", movementEntityList.get(position));
                        intent.putExtras(args);
                        intent.setClass(getActivity(), AdActivity.class);
                        startActivity(intent);
                    }else if(movementEntityList.get(position).getKind().contains("APPDL")){
                        //计算推广APP浏览量
                        PublicFunction.getIstance().countAPPDLLIULAN(movementEntityList.get(position).getId()+"");
                        Log.e("app下载链接",movementEntityList.get(position).getContentVideo());
                        // Network status 1 downloads at once, statuses 3 and 4 ask through a
                        // dialog first, and any other value only shows a toast.
                        if(NetWorkUtil.getNetWorkStatus(getActivity())==1){
                            DownLoadCommentAPPUtils downLoadCommentAPPUtils=new DownLoadCommentAPPUtils(movementEntityList.get(position).getUsrname(),movementEntityList.get(position).getContentVideo(),movementEntityList.get(position).getAppid(),getActivity());
                            downLoadCommentAPPUtils.downLoadAPP();
                        }else if(NetWorkUtil.getNetWorkStatus(getActivity())==3||NetWorkUtil.getNetWorkStatus(getActivity())==4){
                            // The tapped entity is captured now, so the dialog's confirm callback
                            // downloads that item even if the list is replaced before the user
                            // answers.
                            final MovementEntity tapped=movementEntityList.get(position);
                            DialogUtils.getIstance().showDialogNoWIfi(getActivity(), new sharedListenser() {
                                @Override
                                public void friendShare() {
                                    DownLoadCommentAPPUtils downLoadCommentAPPUtils=new DownLoadCommentAPPUtils(tapped.getUsrname(),tapped.getContentVideo(),tapped.getAppid(),getActivity());
                                    downLoadCommentAPPUtils.downLoadAPP();
                                }
                            });
                        }else {
                            Toast.makeText(getActivity(),"网络延迟较高下载失败",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // Opening details needs a logged-in user; otherwise the login screen opens
                        // instead.
                        if(LoginUtils.isLogin){
                            Log.e("点击事件",movementEntityList.get(position).getKind());
                            Intent intent=new Intent();
                            // The details screen gets the entity through the static
                            // ConfigSetting.currentEntity and not through the intent, so it has to
                            // be set before startActivity.
                            ConfigSetting.currentEntity=movementEntityList.get(position);
                            intent.putExtra("CF","ComFirst");
                            intent.setClass(getActivity(), DynamicDetailsActivity.class);
                            startActivity(intent);
                        }else {
                            ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                        }
                    }
                }catch (Exception ex){
                    // Any failure in the tap handling, such as a null kind or a position past the
                    // end of the list, is only logged and the tap is ignored.
                    Log.e("点击事件",ex.toString());
                }
            }
        });
    }

    /**
     * The parameters shadow the fields, so the request sends the values passed in, while the page
     * increment after parsing writes the field. No views are touched here; every view update goes
     * through the handler.
     */
    public void getServerData(int currentPage, int countRows){
        FormBody body = new FormBody.Builder().add("page",""+currentPage)
                .add("rows",""+countRows).add("tag","VIDEOTEXT").build();
        NetWorkUtil.defalutHttpsRequest(Constant.getMovement, body ,
                new RequestCallBack() {
                    @Override
                    public void success(String resp) {
                        if(resp!=null){
                            try{
                                // A reply that is not a JSON object falls to the outer catch and
                                // is reported with the failure code.
                                JsonObject jsonObject=new JsonParser().parse(resp).getAsJsonObject();
                                JsonArray jsonArray;
                                try{
                                    // A missing or non-array "data" throws here and is handled
                                    // like an empty page. An empty array ends paging the same way.
                                    jsonArray=jsonObject.get("data").getAsJsonArray();
                                    if(jsonArray.size()==0){
                                        tempMovementList.clear();
                                        Message message=Message.obtain();
                                        message.what=201777059;
                                        message.obj=tempMovementList;
                                        handler.sendMessage(message);
                                        isLoading=false;
                                        return;
                                    }
                                }catch (Exception e){
                                    tempMovementList.clear();
                                    Message message=Message.obtain();
                                    message.what=201777059;
                                    message.obj=tempMovementList;
                                    handler.sendMessage(message);
                                    isLoading=false;
                                    return;
                                }

                                Gson gson=new Gson();
                                // Cleared before parsing so the buffer holds only this reply's
                                // entities.
                                tempMovementList.clear();
                                if (jsonArray.size()>0){
                                    for(int i=0;i<jsonArray.size();i++){
                                        MovementEntity entity = gson.fromJson(jsonArray.get(i).getAsJsonObject(), MovementEntity.class);
                                        entity.setCommentEntityList();
                                        entity.setImgList();
                                        entity.setDianZanEntityList();
                                        tempMovementList.add(entity);
                                    }
                                    // The page advances only after a non-empty parse, so a failed
                                    // or empty reply does not skip a page. For example, page 2
                                    // returning 10 rows sets the next request to page 3.
                                    ComVideoFragment.this.currentPage++;
                                }

                                Message message=Message.obtain();
                                message.what=20177704;
                                message.obj=tempMovementList;
                                handler.sendMessage(message);
                                isLoading=false;
                            }catch (Exception e){
                                isLoading=false;
                                Message message=Message.obtain();
                                message.what=20177703;
                                handler.sendMessage(message);
                            }
                        }
                    }
                    @Override
                    public void faile() {
                        // A network failure sends the same code as a parse failure, so both cases
                        // only stop the indicators.
                        isLoading=false;
                        Message message=Message.obtain();
                        message.what=20177703;
                        handler.sendMessage(message);
                        Log.e("获取动态","失败..");
                    }
                }
        );
    }
    /**
     * The no-argument constructor binds this handler to the Looper of the thread that creates the
     * fragment, and every view update from a reply runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704://返回动态消息成功
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (currentRefalshType.equals("DOWNReflash")){
                        // In replace mode the list is refilled and a fresh adapter is set, so the
                        // load-more and click listeners are attached again to the new instance.
                        community_container.removeAllViewsInLayout();
                        movementEntityList.clear();
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        communityAdapter=new CommunityFirstAdapter(getActivity(),R.layout.community_item_layout, movementEntityList);
                        community_container.setLayoutManager(linearLayoutManager);
                        community_container.setAdapter(communityAdapter);
                        communityAdapter.setOnLoadMoreListener(req, community_container);
                        setCLick();
                    }else if(currentRefalshType.equals("UPReflash")){
                        // Append mode adds rows to the shared backing list and tells the adapter
                        // that load-more finished, so it can request the next page.
                        movementEntityList.addAll((List<MovementEntity>) msg.obj);
                        communityAdapter.loadMoreComplete();
                    }
                    break;
                case 20177703://获取动态失败...
                    mSwipeRefreshLayout.setEnabled(true);
                    // Stops both the load-more and pull-to-refresh indicators and leaves
                    // currentPage unchanged, so a retry asks for the same page again.
                    communityAdapter.loadMoreComplete();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case 201777059://内容为空
                    // An empty refresh empties the list as well.
                    if (currentRefalshType.equals("DOWNReflash")){
                        movementEntityList.clear();
                    }
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // loadMoreEnd stops further paging after an empty page until onRefresh runs.
                    communityAdapter.loadMoreEnd(false);
                    break;
            }
        }
    };
    /**
     * The adapter fires this when the list nears its end. It is ignored while offline or while a
     * request is already running.
     */
    com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener req = new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if(!NetWorkUtil.isNetworkConnected(getActivity())||ComVideoFragment.this.isLoading){
                return;
            }
            isLoading=true;
            // Set before the request so the handler appends this reply instead of replacing the
            // list.
            currentRefalshType="UPReflash";
            // Pull-to-refresh stays blocked until the handler has the reply.
            mSwipeRefreshLayout.setEnabled(false);
            getServerData(currentPage,countRows);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so a login change triggers no reload here.
     */
    @Override
    public void loginReflash() {
    }

    @Override
    public void onRefresh() {
        // Ends load-more until the reply, then switches to replace mode and restarts from page 1.
        communityAdapter.loadMoreEnd(false);
        currentRefalshType="DOWNReflash";
        // After the first page parses, currentPage is 2, so the next load-more continues from
        // there.
        currentPage=1;
        getServerData(currentPage,countRows);
    }
}
