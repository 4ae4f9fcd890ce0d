/*
 * Lets the user write a post, pick up to three tags and at most one video, then publishes it as
 * either a text post or a video post. Tags are fetched once at startup, and picking a video stores
 * its path and adds one thumbnail to thumbnails. Publishing with a video uploads the thumbnail
 * bytes, then the video file, then a form carrying both stored keys. Without a video, only the
 * text form is sent. Network callbacks only post a message code to handler, which runs each next
 * step and all UI work on the thread that built the activity.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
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
import com.caltenex.tapplay.communitymodule.adapter.MyGridViewSelectVideoAdapter;
import com.caltenex.tapplay.communitymodule.adapter.MyGridViewTagAdapter;
import com.caltenex.tapplay.communitymodule.entity.TagEntity;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.MediaItem;

public class ReleaseVideoActivity  extends AppCompatActivity{


    @BindView(R.id.fabu_community)
    ImageView fabu_community;
    //返回按钮
    @BindView(R.id.back)
    ImageView back;
    //选择视频的按钮
    @BindView(R.id.select_photo)
    ImageView select_photo;

    /**
     * The text must be non-empty to publish, and it is sent as contentTxt after passing through
     * PublicFunction.getString.
     */
    @BindView(R.id.content_string)
    EditText content_string;

    @BindView(R.id.select_img_grid)
    MyGridView select_img_grid;

    /**
     * Made visible only by the TAGSUCCESS message, once tags have loaded.
     */
    @BindView(R.id.biaoqian)
    LinearLayout biaoqian;

    @BindView(R.id.tag_grid_view)
    MyGridView tag_grid_view;

    /**
     * Filled by the getTag callback and shared with myGridViewTagAdapter. Each entry's select flag
     * mirrors whether its name is in currentTag.
     */
    List<TagEntity> tagList = new ArrayList<>();

    /**
     * Selected tag names in the order they were picked, at most three. They are joined with commas
     * into the tag form field.
     */
    private List<String> currentTag = new ArrayList<>();

    MyGridViewSelectVideoAdapter myGridViewSelectVideoAdapter;

    MyGridViewTagAdapter myGridViewTagAdapter;


    /**
     * Null until initData. It holds at most one bitmap, because a pick is offered only while
     * currentNum is below countNum and currentNum moves with every add and delete.
     */
    List<Bitmap> thumbnails = null;

    /**
     * Compared with requestCode in onActivityResult to recognise the picker's result.
     */
    int REQUEST_IMAGE = 59632; // Giá trị bất kì



    /**
     * The switch in handler tells these codes apart only by equality, so each must differ from all
     * the others.
     */
    private final int UpLoadImagSuccess = 20178956;
    private final int UpLoadVIdeoSuccess = 201789932;
    private final int TokenFailed = 201789578;
    private final int UpLoadFailed = 20178957;

    private final int TAGSUCCESS = 20178969;
    private final int MAXVIDEO = 2017893214;

    private final int GETYUALN = 2017855991;
    private final int GETYUALNERROR = 2017855992;

    private final int CreatSUCCESS = 20178999;
    private final int CreatFaied = 201781239;





    /**
     * Empty until a video is picked. It is not cleared when the thumbnail is deleted, so the
     * publish check also looks at thumbnails.
     */
    private String currentVIdeoPath = "";
    private String allPath = "";
    /**
     * countNum is the video limit and currentNum the number of videos currently picked.
     */
    private int countNum = 1;
    private int currentNum = 0;
    /**
     * Keys returned by the upload service, sent together as "thumbKey,videoKey" in contentVideo.
     */
    private String  upLoadImagPath = "";
    private String  uploadVIdeoPath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_video);
        // Binding must come before initTagGridView, which sets a listener on tag_grid_view.
        // initData must also run, because it creates the thumbnails list that onClick reads.
        ButterKnife.bind(this);
        initTagGridView();
        initData();
    }
    /**
     * 初始化Tag
     */
    private void initTagGridView() {
        // Fresh lists are made before the asynchronous getTag call, so its callback fills the same
        // tagList instance the adapter later receives.
        tagList = new ArrayList<>();
        currentTag = new ArrayList<>();
        getTag();

        // Tapping toggles a tag. With three already selected, tapping a fourth unselected tag
        // shows a toast and changes nothing, while tapping a selected tag always removes it.
        tag_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tagList.get(position).getSelect()) {
                    tagList.get(position).setSelect(false);
                    // remove(Object) drops the first entry equal to this name.
                    currentTag.remove(tagList.get(position).getTagName());
                } else {
                    if (currentTag.size() >= 3) {
                        // Safe to read indexes 0 to 2 here because the size is at least three.
                        Log.e("标签", currentTag.get(0) + "," + currentTag.get(1) + "," + currentTag.get(2));
                        MyToast.showToast(ReleaseVideoActivity.this, "最多选择三个标签");
                        return;
                    }
                    currentTag.add(tagList.get(position).getTagName());
                    tagList.get(position).setSelect(true);
                }
                myGridViewTagAdapter.reflash(tagList);
            }
        });
    }
    /**
     * Reached through the debounced listeners set up by the view binder for these three ids.
     */
    @OnClick({R.id.fabu_community, R.id.back, R.id.select_photo})
    public void onClick(View view){
        switch (view.getId()){
            //提交内容
            case R.id.fabu_community:
                // Only an exactly empty string is rejected, so text of just spaces goes through.
                if (content_string.getText().toString().equals("")){
                    MyToast.showToast(this,"请输入内容");
                }else{
                    //已选择视频时先上传缩略图和视频
                    if(thumbnails.size()>0&&!currentVIdeoPath.equals("")){
                        DialogUtils.getIstance().showLoadingDialog(this);
                        upLoadImg();
                    }else {
                        DialogUtils.getIstance().showLoadingDialog(this);
                        fabuText();
                    }
                }

                break;
            //返回
            case R.id.back:
                finish();
                break;
            //选择视频
            case R.id.select_photo:
                try {
                    // With countNum at 1, a second pick is refused until the current thumbnail is
                    // deleted, which brings currentNum back to 0.
                    if (currentNum<countNum){
                        vn.tungdx.mediapicker.MediaOptions mediaOptions = new vn.tungdx.mediapicker.MediaOptions.Builder()
                                .selectVideo()
                                .canSelectMultiVideo(false)
                                .build();
                        MediaPickerActivity.open(this,REQUEST_IMAGE, mediaOptions);
                    }else{
                        MyToast.showToast(this,"最多只能选择一个视频");
                    }
                } catch (Exception e) {
                    Log.e("打开", e.toString());
                    MyToast.showToast(this, "相册打开失败");
                }
                break;
        }
    }
    /**
     *
     * 初始化数据
     * */
    private void initData() {

        // This one list instance is given to the adapter and later mutated and passed again
        // through reflashData.
        thumbnails = new ArrayList<Bitmap>();
        myGridViewSelectVideoAdapter = new MyGridViewSelectVideoAdapter(thumbnails,this);
        select_img_grid.setAdapter(myGridViewSelectVideoAdapter);


    }
    /**
     * 上传图片
     * */
    private void upLoadImg() {
        // Uploads the PNG bytes of the first thumbnail with ConfigSetting.token. It passes no key
        // and reads the stored key back from the response's key field.
        MyApplication.uploadManager.put(Bitmap2Bytes(thumbnails.get(0)), null, ConfigSetting.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // Three outcomes map to three message codes. An invalid token also calls
                    // PublicFunction getToken before reporting.
                    if (info.isOK()) {
                        upLoadImagPath = res.getString("key");
                        Message message = Message.obtain();
                        message.what = UpLoadImagSuccess;
                        handler.sendMessage(message);
                    } else if (info.statusCode == ResponseInfo.InvalidToken) {
                        PublicFunction.getIstance().getToken();
                        Message message = Message.obtain();
                        message.what = TokenFailed;
                        handler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.what = UpLoadFailed;
                        handler.sendMessage(message);
                    }
                    Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                } catch (Exception e) {
                }

            }
        }, null);

    }
    /**
     * 上传视频
     * */
    private void upLoadvideo() {
        // Runs only after the thumbnail upload succeeded, via the UpLoadImagSuccess message.
        // Unlike the image upload, this one also calls getToken on a non-token failure and on an
        // exception.
        MyApplication.uploadManager.put(new File(currentVIdeoPath), null, ConfigSetting.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if (info.isOK()) {
                        uploadVIdeoPath = res.getString("key");
                        Message message = Message.obtain();
                        message.what = UpLoadVIdeoSuccess;
                        handler.sendMessage(message);
                    } else if (info.statusCode == ResponseInfo.InvalidToken) {
                        PublicFunction.getIstance().getToken();
                        Message message = Message.obtain();
                        message.what = TokenFailed;
                        handler.sendMessage(message);
                    } else {
                        PublicFunction.getIstance().getToken();
                        Message message = Message.obtain();
                        message.what = UpLoadFailed;
                        handler.sendMessage(message);
                    }
                    Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                } catch (Exception e) {
                   PublicFunction.getIstance().getToken();
                }

            }
        }, null);

    }
    //BitMap转为ByteArray
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and the whole encoded image is
        // held in memory.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * 发布文本
     * userId 用户id
     * action 用户行为对象
     * objectType 对象类型
     * usrname 用户名称
     * headimg 用户头像
     * tag 标签，逗号分隔
     * contentTxt 文本内容
     * kind 类型
     * */
    public void fabuText() {
        // Joins the selected tags with commas and no trailing comma. For example, ["a","b","c"]
        // gives "a,b,c", and an empty selection gives "".
        String tagName = "";
        for (int i = 0;i<currentTag.size();i++){
            if (i==currentTag.size()-1){
                tagName+=currentTag.get(i)  ;
            }else{
                tagName+=currentTag.get(i)+","  ;
            }
        }
        Log.e("tagName", tagName);
        // LoginUtils.userLoginEntity must already be set, since its getters are called here while
        // the form is built.
        FormBody body = new FormBody.Builder()
                .add("userId", "" + LoginUtils.userLoginEntity.getId())
                .add("action", "movement")
                .add("objectType", "movement")
                .add("usrname", LoginUtils.userLoginEntity.getNickname())
                .add("headimg", LoginUtils.userLoginEntity.getHeader())
                .add("tag", tagName)
                .add("contentTxt", PublicFunction.getString(content_string.getText().toString()))
                .add("kind", "TEXT")
                .build();
        // Only a response whose status field is 200 counts as success. Any other status, a parse
        // error or a missing field sends CreatFaied, as does a transport failure through faile.
        NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, body, new RequestCallBack() {
            @Override
            public void success(String response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 200) {
                        Message message = Message.obtain();
                        message.what = CreatSUCCESS;
                        handler.sendMessage(message);
                    }else {
                        Message message = Message.obtain();
                        message.what = CreatFaied;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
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
     * 发布视频
     * userId 用户id
     * action 用户行为对象
     * objectType 对象类型
     * usrname 用户名称
     * headimg 用户头像
     * tag 标签，逗号分隔
     * contentTxt 文本内容
     * contentVideo 缩略图key与视频key，逗号分隔
     * kind 类型
     * */
    public void fabuComment() {
        // Same comma join as fabuText.
        String tagName = "";
        for (int i = 0;i<currentTag.size();i++){
            if (i==currentTag.size()-1){
                tagName+=currentTag.get(i)  ;
            }else{
                tagName+=currentTag.get(i)+","  ;
            }
        }
        // Same fields as the text post, plus contentVideo, with kind set to VIDEOTEXT.
        FormBody body = new FormBody.Builder()
                .add("userId", "" + LoginUtils.userLoginEntity.getId())
                .add("action", "movement")
                .add("objectType", "movement")
                .add("usrname", LoginUtils.userLoginEntity.getNickname())
                .add("headimg", LoginUtils.userLoginEntity.getHeader())
                .add("tag", tagName)
                .add("contentTxt", PublicFunction.getString(content_string.getText().toString()))
                .add("contentVideo", upLoadImagPath+","+uploadVIdeoPath)
                .add("kind", "VIDEOTEXT")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, body, new RequestCallBack() {
            @Override
            public void success(String response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 200) {
                        Message message = Message.obtain();
                        message.what = CreatSUCCESS;
                        handler.sendMessage(message);
                    }else {
                        Message message = Message.obtain();
                        message.what = CreatFaied;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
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
    //获取标签
    public void getTag() {
            // The tag list request carries an empty form.
            FormBody body = new FormBody.Builder()
                    .build();
            NetWorkUtil.defalutHttpsRequest(Constant.getTag, body, new RequestCallBack() {
                @Override
                public void success(String response) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                        // Each data item's screenTag becomes an unselected TagEntity appended to
                        // tagList. A non-200 status, a parse error or a transport failure sends no
                        // message, so the tag area never gets an adapter.
                        if (jsonObject.get("status").getAsInt() == 200) {
                            JsonArray array = jsonObject.get("data").getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                TagEntity tagEntity = new TagEntity();
                                tagEntity.setTagName(array.get(i).getAsJsonObject().get("screenTag").getAsString());
                                tagList.add(tagEntity);
                            }
                            Message message = Message.obtain();
                            message.what = TAGSUCCESS;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void faile() {
                }
            });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Xử lý kết quả chụp hoặc chọn
            if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // Lấy danh sách các phương tiện media
                List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                //记录当前的路径
                currentVIdeoPath =mSelected.get(0).getPathOrigin(this).toString();
                Log.e("路径---",mSelected.get(0).getPathOrigin(this)+"");
                // The size is cut to whole megabytes before the check. A file of 21,500,000 bytes
                // gives 21500000/1024/1024, about 20.5, stored as 20, so it is accepted.
                int fileSize = (int) (PublicFunction.getFileSize(new File(currentVIdeoPath))/1024/1024);
                Log.e("asfsa",fileSize+"MB");
                // Only 21 MB or more is rejected. The path stays in currentVIdeoPath but no
                // thumbnail is added, so a publish then takes the text route.
                if(fileSize>20){
                    Message message = Message.obtain();
                    message.what = MAXVIDEO;
                    handler.sendMessage(message);
                }else {
                    // The thumbnail is 400 by 225, a 16:9 frame.
                    // The kind must be a MediaStore thumbnail kind: Android 10+ throws on 0.
                    Bitmap bitmap = getVideoThumbnail(currentVIdeoPath,400,225, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bitmap == null) { // no frame could be read: reported instead of adding null
                        Message message = Message.obtain();
                        message.what = GETYUALNERROR;
                        handler.sendMessage(message);
                        return;
                    }
                    thumbnails.add(bitmap);
                    Message message = Message.obtain();
                    message.what = GETYUALN;
                    handler.sendMessage(message);
                    // The counter goes up only when a thumbnail was actually added, so it stays in
                    // step with thumbnails.
                    currentNum++;
                }

                
            }
        } catch (Exception e) {
            // Also catches an empty selection, where get(0) throws, and any failure reading the
            // file or its frame.
            Message message = Message.obtain();
            message.what = GETYUALNERROR;
            handler.sendMessage(message);
        }
    }
    /**
     *
     * 获取本地视频缩略图函数
     *
     * */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                    int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // Scales and centre-crops the frame to width by height and recycles the intermediate
        // bitmap. A null input gives null back.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Drives the publish chain and all UI updates. Image success starts the video upload, video
     * success sends the form, and the form result closes the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // The loading dialog stays open here because the video upload follows.
                case UpLoadImagSuccess:

                    upLoadvideo();
                break;
                case UpLoadFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleaseVideoActivity.this,"上传失败，请重试");
                    break;
                case UpLoadVIdeoSuccess:
                    fabuComment();
                    break;
                case TokenFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleaseVideoActivity.this,"token失效,请重试");
                    break;
                case TAGSUCCESS:
                    biaoqian.setVisibility(View.VISIBLE);
                    // The adapter is created only now, after tagList is filled, so tag clicks can
                    // happen only once items exist.
                    myGridViewTagAdapter = new MyGridViewTagAdapter(tagList,ReleaseVideoActivity.this);
                    tag_grid_view.setAdapter(myGridViewTagAdapter);
                    break;
                case CreatSUCCESS:
                    DialogUtils.getIstance().closeLoadingDialog();
                    // Besides finishing, the release is recorded both in the static
                    // ScreenConfigSetting flag and in shared preferences under isReleaseDongTai.
                    finish();
                    ScreenConfigSetting.isReleaseDongTai = true;
                    SharedPrefenceUtils.saveData("isReleaseDongTai", true);
                    MyToast.showToast(ReleaseVideoActivity.this,"发布成功");
                    break;
                case CreatFaied:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleaseVideoActivity.this,"发布失败,请重试");
                    break;
                case GETYUALN:
                    myGridViewSelectVideoAdapter.reflashData(thumbnails);
                    myGridViewSelectVideoAdapter.notifyDataSetChanged();
                    // The delete listener is set again on every successful pick. It always points
                    // at the same thumbnails list.
                    myGridViewSelectVideoAdapter.setOnDeleteClick(new Deletephoto() {
                        @Override
                        public void delete(int position) {
                            // Positions come from the same thumbnails list the adapter shows.
                            thumbnails.remove(position);
                            // 删除后允许重新选择视频
                            if (currentNum > 0) {
                                currentNum--;
                            }
                            Log.e("path长度",thumbnails.size()+"sss");
                            myGridViewSelectVideoAdapter.reflashData(thumbnails);
                            myGridViewSelectVideoAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case GETYUALNERROR:
                    MyToast.showToast(ReleaseVideoActivity.this,"获取缩略图错误，请重新选择尝试");
                    break;
                case MAXVIDEO:
                    MyToast.showToast(ReleaseVideoActivity.this,"请选择小于20MB的视频文件");
                    break;

            }
        }
    };
    /**
     * 这部分是统计
     *
     * */
    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired with onPause so each visible period of this screen
        // is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
