/*
 * Lets the user write a post, pick up to nine local images and choose up to three tags, then
 * publishes it. onCreate binds the views, starts an asynchronous tag fetch and attaches the image
 * grid to the shared path list. Publishing with images uploads them one at a time: each upload
 * callback posts a message to handler, which starts the next upload, or after the last one sends
 * the create request with the joined upload keys. Text-only posts go straight to the create
 * request. Network callbacks only post message codes, and handler does all view and loading-dialog
 * work from them.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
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
import com.caltenex.tapplay.communitymodule.adapter.MyGridViewSelectImgAdapter;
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
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 */
public class ReleasePhotoActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; each of these ids must exist in the layout, or
     * binding fails.
     */
    @BindView(R.id.tag_grid_view)
    MyGridView tag_grid_view;
    @BindView(R.id.select_photo)
    ImageView select_photo;
    @BindView(R.id.select_img_grid)
    MyGridView select_img_grid;
    @BindView(R.id.fabu_community)
    ImageView fabu_community;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.content_string)
    EditText content_string;
    @BindView(R.id.biaoqian)
    LinearLayout biaoqian;
    /**
     * Tags from the server, each carrying its own selected flag; filled inside the getTag callback
     * and displayed after TAGSUCCESS.
     */
    List<TagEntity> tagList;
    /**
     * Local file paths of the picked images, in upload order; the image adapter is built over this
     * same list, and deletions remove from it directly.
     */
    List<String> path;
    MyGridViewTagAdapter myGridViewTagAdapter;
    MyGridViewSelectImgAdapter myGridViewSelectImgAdapter;
    /**
     * Request code that onActivityResult checks before accepting the picker's result.
     */
    int REQUEST_IMAGE = 59632;
    private List<String> uploadImgList;
    /**
     * Names of the selected tags, at most three, kept in step with the select flags in tagList.
     */
    private List<String> currentTag;
    /**
     * Index in path of the next image to upload. It is reset with allPath before each publish and
     * increased after each successful upload.
     */
    private int currentPostion = 0;
    /**
     * Message codes used as case labels in handler, so they must stay distinct.
     */
    private final int UpLoadSuccess = 20178956;
    private final int TokenFailed = 201789578;
    private final int UpLoadFailed = 20178957;
    private final int TAGSUCCESS = 20178969;
    private final int CreatSUCCESS = 20178999;
    private final int CreatFaied = 201781239;
    /**
     * Comma-separated keys of uploaded images, for example "k1,k2" after two uploads; sent as
     * contentImg.
     */
    private String allPath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release_video);
        // Must run before getTag and the listener setup below, since both use bound fields.
        ButterKnife.bind(this);
        //初始化数据
        tagList = new ArrayList<>();
        currentTag = new ArrayList<>();
        uploadImgList = new ArrayList<>();
        // Asynchronous; the tag grid has no adapter, and so no items, until handler receives
        // TAGSUCCESS.
        getTag();
        tag_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected tag deselects it and removes its name. Tapping an unselected
                // tag adds it only while fewer than three are chosen; a fourth choice shows a
                // toast and returns before the refresh.
                if (tagList.get(position).getSelect()) {
                    tagList.get(position).setSelect(false);
                    currentTag.remove(tagList.get(position).getTagName());
                } else {
                    if (currentTag.size() < 3) {
                        currentTag.add(tagList.get(position).getTagName());
                        tagList.get(position).setSelect(true);
                    } else {
                        Log.e("标签", currentTag.get(0) + "," + currentTag.get(1) + "," + currentTag.get(2));
                        MyToast.showToast(ReleasePhotoActivity.this, "最多选择三个标签");
                        return;
                    }
                }
                // Redraws the grid so the changed select flags show.
                myGridViewTagAdapter.reflash(tagList);
            }
        });

        //初始化数据
        path = new ArrayList<>();
        //设置GridView的Adapter
        myGridViewSelectImgAdapter = new MyGridViewSelectImgAdapter(path, this);
        // The adapter starts over the empty path list; onActivityResult later refreshes it with
        // the same list.
        select_img_grid.setAdapter(myGridViewSelectImgAdapter);
    }


    @OnClick({R.id.select_photo, R.id.fabu_community, R.id.back})
    public void onClick(View view) {
        // Receives all three click bindings and dispatches on the view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fabu_community:
                // Only an exactly empty text is rejected; whitespace-only text passes.
                if (content_string.getText().toString().equals("")) {
                    MyToast.showToast(this, "请输入内容");
                    return;
                }
                if (!NetWorkUtil.isNetworkConnected(this)) {
                    MyToast.showToast(this, "请检查网络后重试");
                    return;
                }
                //发布内容
                DialogUtils.getIstance().showLoadingDialog(this);//显示加载页面
                // With images, publishing waits for the upload chain; without them, the text post
                // is sent at once.
                if (path.size() > 0) {
                    // Reset because an earlier failed attempt can leave the index and key string
                    // partly advanced, so a retry starts again from the first image.
                    currentPostion = 0;
                    allPath = "";
                    upLoadImg();
                } else {
                    fabuText();
                }
                break;
            //选择相册
            case R.id.select_photo:
                try {
                    // The picker limit is what remains of nine, for example two when seven images
                    // are already chosen.
                    if (9 - path.size() > 0) {
                        com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(9 - path.size());
                        Intent intent = new Intent(this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_IMAGE);
                    } else {
                        MyToast.showToast(this, "最多支持9张图片");
                    }
                } catch (Exception e) {
                    // Any failure while setting up or starting the picker ends here with a toast.
                    MyToast.showToast(this, "相册打开失败");
                }
                break;
        }
    }

    /**
     * 发布文字动态
     */
    public void fabuText() {
        // Joins the selected tags with commas and no trailing comma, for example ["a","b"] gives
        // "a,b"; with no tags it stays "".
        String tagName = "";
        for (int i = 0; i < currentTag.size(); i++) {
            if (i == currentTag.size() - 1) {
                tagName = tagName + currentTag.get(i);
            } else {
                tagName = tagName + currentTag.get(i) + ",";
            }
        }
        String kind = "TEXT";
        FormBody formBody = new FormBody.Builder()
                .add("userId", LoginUtils.userLoginEntity.getId() + "")
                .add("action", "movement")
                .add("objectType", "movement")
                .add("usrname", LoginUtils.userLoginEntity.getNickname())
                .add("headimg", LoginUtils.userLoginEntity.getHeader())
                .add("tag", tagName)
                .add("contentTxt", PublicFunction.getString(content_string.getText().toString()))
                .add("kind", kind)
                .build();

        // The callback reports only by posting a message, leaving dialog and view work to handler.
        NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, formBody, new RequestCallBack() {
            @Override
            public void success(String result) {

                try {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    // Only status 200 counts as success; any other status, a parse error or a
                    // missing field all post CreatFaied.
                    int status = jsonObject.get("status").getAsInt();
                    if (status == 200) {
                        Message message = Message.obtain();
                        message.what = CreatSUCCESS;
                        handler.sendMessage(message);
                    } else {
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
     * 发布包含图片的动态
     */
    public void fabuComment() {
        // Same tag joining as fabuText; this request also sends allPath as contentImg, with kind
        // PHOTOTEXT.
        String tagName = "";
        for (int i = 0; i < currentTag.size(); i++) {
            if (i == currentTag.size() - 1) {
                tagName = tagName + currentTag.get(i);
            } else {
                tagName = tagName + currentTag.get(i) + ",";
            }
        }
        Log.e("tagName", tagName);
        Log.e("allPathfabu", allPath + "ss");
        FormBody formBody = new FormBody.Builder()
                .add("userId", LoginUtils.userLoginEntity.getId() + "")
                .add("action", "movement")
                .add("objectType", "movement")
                .add("usrname", LoginUtils.userLoginEntity.getNickname())
                .add("headimg", LoginUtils.userLoginEntity.getHeader())
                .add("tag", tagName)
                .add("contentTxt", PublicFunction.getString(content_string.getText().toString()))
                .add("contentImg", allPath)
                .add("kind", "PHOTOTEXT")
                .build();
        // Called only from handler after the last upload, when allPath holds every key.
        NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, formBody, new RequestCallBack() {
            @Override
            public void success(String result) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

                    int status = jsonObject.get("status").getAsInt();
                    if (status == 200) {
                        Message message = Message.obtain();
                        message.what = CreatSUCCESS;
                        handler.sendMessage(message);
                    } else {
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
     * 获取标签信息
     */
    public void getTag() {
        // The tag request carries no form fields.
        FormBody formBody = new FormBody.Builder()
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.getTag, formBody, new RequestCallBack() {
            @Override
            public void success(String result) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

                    // Only status 200 adds tags and posts TAGSUCCESS; any other status, a parse
                    // error or a request failure posts nothing, so the tag section is never filled
                    // in.
                    int status = jsonObject.get("status").getAsInt();
                    if (status == 200) {
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        // Each entry's screenTag becomes an unselected TagEntity appended to
                        // tagList.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            TagEntity entity = new TagEntity();
                            JsonObject object = jsonArray.get(i).getAsJsonObject();
                            entity.setTagName(object.get("screenTag").getAsString());
                            tagList.add(entity);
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

    /**
     * 上传单个图片
     */

    private void upLoadImg() {
        // Uploads the file at currentPostion with a null key and the token held in ConfigSetting,
        // so the stored key is read from the response. The caller must ensure currentPostion is
        // less than path.size().
        MyApplication.uploadManager.put(new File(path.get(currentPostion)), null, ConfigSetting.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                // The index is advanced before the separator is chosen, so a comma
                                // follows every key except the last one. For two images the first
                                // upload gives "k1," and the second gives "k1,k2".
                                currentPostion++;

                                Log.e("currentPostion", currentPostion + "ss");
                                if (currentPostion == path.size()) {
                                    allPath += res.getString("key");
                                } else {
                                    allPath += res.getString("key") + ",";
                                }
                                Log.e("allPath", allPath + "ss");
                                Message message = Message.obtain();
                                message.what = UpLoadSuccess;
                                handler.sendMessage(message);
                            } else if (info.statusCode == ResponseInfo.InvalidToken) {
                                PublicFunction.getIstance().getToken();
                                Message message = Message.obtain();
                                message.what = TokenFailed;
                                handler.sendMessage(message);

                            } else {
                                // Any other upload failure also asks for a new token before
                                // reporting the failure.
                                PublicFunction.getIstance().getToken();
                                Message message = Message.obtain();
                                message.what = UpLoadFailed;
                                handler.sendMessage(message);
                            }
                            Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        } catch (JSONException e) {
                            PublicFunction.getIstance().getToken();
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so every case
     * below runs there and can safely touch views and the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UpLoadSuccess:
                    // One step of the upload chain: upload the next image while any remain,
                    // otherwise publish with the collected keys.
                    if (currentPostion < path.size()) {
                        Log.e("上传投的图片", path.size() + "ss");
                        if (currentPostion >= 0)
                            upLoadImg();
                    } else {
                        Log.e("上传投的图片", allPath);
                        fabuComment();
                    }
                    break;
                case UpLoadFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleasePhotoActivity.this, "上传失败，请重试");
                    break;
                case TokenFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleasePhotoActivity.this, "token失效,请重试");
                    break;
                // Shows the tag section and builds the tag adapter over tagList.
                case TAGSUCCESS:
                    biaoqian.setVisibility(View.VISIBLE);
                    myGridViewTagAdapter = new MyGridViewTagAdapter(tagList, ReleasePhotoActivity.this);
                    tag_grid_view.setAdapter(myGridViewTagAdapter);
                    break;
                // Closes the dialog and finishes, then records the publish both in the shared
                // ScreenConfigSetting flag and in saved preferences.
                case CreatSUCCESS:
                    DialogUtils.getIstance().closeLoadingDialog();
                    finish();
                    ScreenConfigSetting.isReleaseDongTai = true;
                    SharedPrefenceUtils.saveData("isReleaseDongTai", true);
                    MyToast.showToast(ReleasePhotoActivity.this, "发布成功");

                    break;
                case CreatFaied:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ReleasePhotoActivity.this, "发布失败,请重试");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: image picker returned selected items
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS) {
            // Accepts the result only for the picker request made in onClick.
            if (data != null && requestCode == REQUEST_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                Log.e("图片大小", images.get(0).path);
                // Appends to the paths already chosen; the limit set before opening the picker
                // keeps the total at nine or fewer.
                for (int i = 0; i < images.size(); i++) {
                    path.add(images.get(i).path);
                }
                myGridViewSelectImgAdapter.reflashData(path);
                myGridViewSelectImgAdapter.notifyDataSetChanged();
                // Set after each pick. Deleting removes the path at that position from the shared
                // list and redraws the grid, which also lowers the count used for the next picker
                // limit.
                myGridViewSelectImgAdapter.setOnDeleteClick(new Deletephoto() {
                    @Override
                    public void delete(int positon) {
                        path.remove(positon);
                        Log.e("path长度", path.size() + "sss");
                        myGridViewSelectImgAdapter.reflashData(path);
                        myGridViewSelectImgAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                MyToast.showToast(this, "相片获取失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause as a pair to the analytics agent, matching the activity
        // lifecycle.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
