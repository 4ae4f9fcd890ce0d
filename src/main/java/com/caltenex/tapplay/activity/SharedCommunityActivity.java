/*
 * Lets the user publish a photo-with-text post: the image path given in the intent is shown, a tag
 * grid is filled from the server, and tapping publish uploads the displayed image and then submits
 * the post. The work runs as two chained asynchronous steps, the image upload and the create
 * request, whose callbacks only post message codes to handler. handleMessage makes every UI change
 * and starts the second step once the first reports success. allPath carries the uploaded image
 * key from the first step to the second, and currentTag holds the chosen tag names that
 * fabuComment joins into the form.
 */
package com.caltenex.tapplay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.communitymodule.adapter.MyGridViewTagAdapter;
import com.caltenex.tapplay.communitymodule.entity.TagEntity;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 动态->分享
 */
public class SharedCommunityActivity extends AppCompatActivity {

    @BindView(R.id.tag_grid_view)
    MyGridView tag_grid_view;
    @BindView(R.id.select_photo)
    ImageView select_photo;
    @BindView(R.id.fabu_community)
    ImageView fabu_community;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.content_string)
    EditText content_string;
    @BindView(R.id.biaoqian)
    LinearLayout biaoqian;



    /**
     * Created only when the tags arrive (TAGSUCCESS), so it is null until then.
     */
    MyGridViewTagAdapter myGridViewTagAdapter;
    /**
     * Filled by the getTag callback; each entity's select flag is toggled by grid clicks and must
     * agree with currentTag.
     */
    List<TagEntity> tagList;
    /**
     * Image location read from the IMAGEPATH intent extra and loaded into select_photo; the image
     * that gets uploaded is taken from the view, not read again from this path.
     */
    String path = "";
    //请求码
    int REQUEST_IMAGE = 59632;
    /**
     * Names of the selected tags in the order they were picked, never more than three.
     */
    private List<String> currentTag;
    private int currentPostion = 0;
    /**
     * Message codes for handler: each outcome of the tag fetch, upload and create request posts
     * one of them and handleMessage switches on them, so the values must stay distinct.
     */
    private final int UpLoadSuccess = 20178956;
    private final int TokenFailed = 201789578;
    private final int UpLoadFailed = 20178957;
    private final int TAGSUCCESS  = 20178969;
    private final int CreatSUCCESS = 20178999;
    private final int CreatFaied = 201781239;
    private List<String> uploadImgList;
    /**
     * Key read from the upload response and sent as contentImg; it stays empty until an upload
     * succeeds.
     */
    private String allPath ="";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TAGSUCCESS:
                    // tagList is already filled by the callback; the adapter wraps that same list,
                    // so later selection changes only need a refresh.
                    biaoqian.setVisibility(View.VISIBLE);
                    myGridViewTagAdapter = new MyGridViewTagAdapter(tagList,SharedCommunityActivity.this);
                    tag_grid_view.setAdapter(myGridViewTagAdapter);
                    break;
                case CreatSUCCESS:
                    //创造动态成功
                    DialogUtils.getIstance().closeLoadingDialog();
                    finish();
                    ScreenConfigSetting.isReleaseDongTai = true;
                    SharedPrefenceUtils.saveData("isReleaseDongTai",true);
                    MyToast.showToast(SharedCommunityActivity.this,"发布成功");

                    break;
                case CreatFaied:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(SharedCommunityActivity.this,"发布失败,请重试");
                    break;
                // The upload is done and allPath holds its key, so the create request can now be
                // sent.
                case UpLoadSuccess:
                    Log.e("上传投的图片",allPath);
                    fabuComment();
                    break;

                case TokenFailed:
                    // Each failure case closes the loading dialog so the user can tap publish
                    // again.
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(SharedCommunityActivity.this,"token失效,请重试");
                    break;
                case UpLoadFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(SharedCommunityActivity.this,"上传失败，请重试");
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_community);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);
        tagList = new ArrayList<>();
        currentTag = new ArrayList<>();
        uploadImgList = new ArrayList<>();
        // Asynchronous: the grid gets its adapter later, through the TAGSUCCESS message.
        getTag();
        // Tapping a tag toggles it, capped at three selected tags.
        tag_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                //设置选择状态
                if (tagList.get(position).getSelect()) {
                    // Deselecting removes the name by value, meaning the first equal string in
                    // currentTag.
                    tagList.get(position).setSelect(false);
                    currentTag.remove(tagList.get(position).getTagName());
                }
                else {
                    // Example: with three tags already chosen, tapping a fourth shows the toast
                    // and returns before any flag or list changes, so both stay in step.
                    if (currentTag.size() >= 3) {
                        Log.e("标签",currentTag.get(0)+","+currentTag.get(1)+","+currentTag.get(2));
                        MyToast.showToast(SharedCommunityActivity.this,"最多选择三个标签");
                        return;
                    }
                    currentTag.add(tagList.get(position).getTagName());
                    tagList.get(position).setSelect(true);
                }
                // Redraws the grid after either branch so the selection state is shown.
                myGridViewTagAdapter.reflash(tagList);
            }
        });

        path = getIntent().getStringExtra("IMAGEPATH");

        ImageLoadUtils.glideLoadNoStyleNetImages(SharedCommunityActivity.this, path, select_photo);

        Log.e("获取到地址",path);
    }

    /**
     * Publishing requires non-empty text and a network connection; it opens the loading dialog and
     * starts the upload. back finishes the activity.
     */
    @OnClick({R.id.select_photo, R.id.fabu_community, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case TokenFailed:
                DialogUtils.getIstance().closeLoadingDialog();
                MyToast.showToast(SharedCommunityActivity.this,"token失效,请重试");
                break;
            case R.id.fabu_community:
                //发布
                if (content_string.getText().toString().equals(""))
                {
                    MyToast.showToast(SharedCommunityActivity.this,"请输入内容");
                }
                else
                {
                    if (NetWorkUtil.isNetworkConnected(SharedCommunityActivity.this))
                    {

                        // This dialog stays open until a handler case closes it.
                        DialogUtils.getIstance().showLoadingDialog(SharedCommunityActivity.this);

                        // With the drawing cache enabled, getDrawingCache returns the view as
                        // rendered, so the uploaded image has the view's on-screen size; a null
                        // result closes the dialog and shows a toast.
                        select_photo.setDrawingCacheEnabled(true);
                        Bitmap bitmap = select_photo.getDrawingCache();
                        if (bitmap == null)
                        {
                            DialogUtils.getIstance().closeLoadingDialog();
                            MyToast.showToast("图片获取失败，请重试");
                        }
                        else
                        {
                            upLoadImg(bitmap);
                        }
                    }
                    else
                    {
                        MyToast.showToast(SharedCommunityActivity.this,"请检查网络后重试");
                    }
                }

                break;
            case R.id.back:
                finish();
                break;
        }
    }


    public void fabuComment()
    {
        // Joins the tags with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c";
        // an empty list gives "".
        String tagName = "";
        for (int i = 0; i < currentTag.size(); i++) {
            if (i == currentTag.size() - 1) {
                tagName += currentTag.get(i);
            } else {
                tagName += currentTag.get(i) + ",";
            }
        }
        Log.e("tagName", tagName);
        Log.e("allPathfabu",allPath+"ss");

        // The user fields are read from LoginUtils.userLoginEntity, so a logged-in user must be
        // set before publishing.
        FormBody requestBody = new FormBody.Builder()
                .add("userId", "" + LoginUtils.userLoginEntity.getId())
                .add("action", "movement")
                .add("objectType", "movement")
                .add("usrname", LoginUtils.userLoginEntity.getNickname())
                .add("headimg", LoginUtils.userLoginEntity.getHeader())//头像
                .add("tag", tagName)
                .add("contentTxt", PublicFunction.getString(content_string.getText().toString()))//内容
                .add("contentImg", allPath)//图片
                .add("kind", "PHOTOTEXT")//类型
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, requestBody, new RequestCallBack() {
            @Override
            public void success(String value) {
                    try {
                        JsonObject jsonObject = new JsonParser().parse(value).getAsJsonObject();


                        // Only status 200 counts as success; any other status, a parse error or a
                        // missing field, and faile() all post CreatFaied.
                        if(jsonObject.get("status").getAsInt() == 200)
                        {

                            Message message = Message.obtain();
                            message.what = CreatSUCCESS;
                            handler.sendMessage(message);
                        }
                        else
                        {
                            Message message = Message.obtain();
                            message.what = CreatFaied;
                            handler.sendMessage(message);
                        }

                    }catch (Exception e)
                    {

                        // Any exception while parsing is reported as a failure, so the loading
                        // dialog still gets closed.
                        Message message = Message.obtain();
                        message.what = CreatFaied;
                        handler.sendMessage(message);
                    }



            }

            @Override
            public void faile() {
                Message message = Message.obtain();
                message.what = CreatFaied;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Sends an empty form to Constant.getTag. On status 200, each data item's screenTag becomes a
     * TagEntity appended to tagList, and then TAGSUCCESS is posted. Any other status, an exception
     * or a failed request posts nothing, so the grid gets no adapter.
     */
    public void getTag()
    {
        FormBody requestBody = new FormBody.Builder()
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.getTag, requestBody, new RequestCallBack() {
            @Override
            public void success(String value) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(value).getAsJsonObject();
                    if(jsonObject.get("status").getAsInt() == 200)
                    {
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            TagEntity tagEntity = new TagEntity();
                            tagEntity.setTagName(jsonArray.get(i).getAsJsonObject().get("screenTag").getAsString());
                         tagList.add(tagEntity);
                        }
                        Message message = Message.obtain();
                        message.what = TAGSUCCESS;
                      handler.sendMessage(message);
                    }

                }catch (Exception e)
                {

                }



            }

            @Override
            public void faile() {

            }
        });

    }
    /**
     * Encodes the whole bitmap as PNG into memory; PNG is lossless, so the quality argument of 100
     * does not change the output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 上传图片 bitmap to bytes
     */

    private void upLoadImg(Bitmap bitmap) {
        // Uploads the bytes with ConfigSetting.token and passes a null key, so the stored key is
        // read back from the response instead.
        MyApplication.uploadManager.put(Bitmap2Bytes(bitmap), null,
                ConfigSetting.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {

                            if (info.isOK()) {
                                allPath = response.getString("key");
                                Log.e("allPath",allPath+"ss");
                                Message message = Message.obtain();
                                message.what = UpLoadSuccess;
                                handler.sendMessage(message);
                            } else {
                                // Both failure kinds call getToken before the user is told to
                                // retry; only an invalid token gets its own message.
                                if (info.statusCode == ResponseInfo.InvalidToken) {
                                    //token过期
                                    PublicFunction.getIstance().getToken();
                                    Message message = Message.obtain();
                                    message.what = TokenFailed;
                                    handler.sendMessage(message);
                                } else {
                                    PublicFunction.getIstance().getToken();
                                    Message message = Message.obtain();
                                    message.what = UpLoadFailed;
                                    handler.sendMessage(message);
                                    //上传图片失败
                                }
                            }
                            Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);

                        } catch (JSONException e) {
                            // If reading "key" from the response throws, only getToken runs and no
                            // message is posted, so no handler case runs for this upload.
                            PublicFunction.getIstance().getToken();
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics agent in pairs, matching the activity
        // lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
