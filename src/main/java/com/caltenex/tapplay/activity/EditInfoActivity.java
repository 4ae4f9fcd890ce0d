/*
 * Shows the logged-in user's profile for editing and saves it to the server, optionally with a new
 * head image. onCreate fills the views from LoginUtils.userLoginEntity and configures the shared
 * ImagePicker. Tapping the head opens the picker, and onActivityResult stores the chosen file in
 * path. On save, a non-empty path sends the file through MyApplication.uploadManager first, its
 * key goes into uploadImagPath, and the handler then calls updateUserInfo; otherwise
 * updateNoHeadUserInfo posts the form without a header. Network outcomes become Message codes that
 * the handler acts on: it closes the loading dialog opened at save time, then shows a toast or
 * finishes.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PicassoImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity  extends AppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout bakc;

    @BindView(R.id.head_icon)
    ImageView head_icon;

    @BindView(R.id.nick_name)
    TextView nick_name;

    @BindView(R.id.user_sex)
    Spinner user_sex;

    @BindView(R.id.user_age)
    TextView user_age;

    @BindView(R.id.user_address)
    TextView user_address;

    @BindView(R.id.upload_user_info)
    Button upload_user_info;


    /**
     * Request code passed to startActivityForResult for the picker; onActivityResult accepts a
     * picked image only when it returns with this code.
     */
    int REQUEST_IMAGE = 59632;
    /**
     * Local file of the picked head image; while it is empty, a save skips the upload.
     */
    String path = "";
    /**
     * Message codes for the upload outcomes; the handler switches on these alongside the literal
     * codes sent by the update requests.
     */
    private final int UpLoadSuccess = 20178956;
    private final int TokenFailed = 201789578;
    private final int UpLoadFailed = 20178957;
    private final int TAGSUCCESS = 20178969;
    private final int CreatSUCCESS = 20178999;
    private final int CreatFaied = 201781239;

    /**
     * Key returned by a successful upload, sent as the header field; it stays empty until an
     * upload succeeds.
     */
    private String uploadImagPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(EditInfoActivity.this);

        // The fields are filled only for a logged-in user; otherwise the views keep their layout
        // defaults.
        if (LoginUtils.isLogin){
            ImageLoadUtils.loadNetImages(EditInfoActivity.this,LoginUtils.userLoginEntity.getHeader(),head_icon);
            // Index 0 is 男 and index 1 is 女; the selection below depends on this order, and a save
            // posts the selected label's text as sex.
            List<String> sexLabels = new ArrayList<String>();
            sexLabels.add("男");
            sexLabels.add("女");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditInfoActivity.this,R.layout.item_spinselect, sexLabels);
            adapter.setDropDownViewResource(R.layout.spinnar_item_down);
            user_sex.setAdapter(adapter);

            // A stored sex containing 男 selects index 0 and any other non-empty value selects 1; a
            // null or empty value leaves the spinner at its first item.
            if (LoginUtils.userLoginEntity.getSex() != null && ! LoginUtils.userLoginEntity.getSex().equals("")){
                if (LoginUtils.userLoginEntity.getSex().contains("男")) {
                    user_sex.setSelection(0);
                }else {
                    user_sex.setSelection(1);
                }
            }
            nick_name.setText(LoginUtils.userLoginEntity.getNickname());
            // A missing or empty age or address is shown as empty text.
            if (LoginUtils.userLoginEntity.getAge() != null && ! LoginUtils.userLoginEntity.getAge().equals("")){
                user_age.setText(LoginUtils.userLoginEntity.getAge());
            }else {
                user_age.setText("");
            }
            if (LoginUtils.userLoginEntity.getAddress() != null && ! LoginUtils.userLoginEntity.getAddress().equals("")){
                user_address.setText(LoginUtils.userLoginEntity.getAddress());
            }else {
                user_address.setText("");
            }
        }
        // ImagePicker is one shared instance, so these settings carry over to later uses. Multi
        // mode with a limit of 1 still returns a list, which onActivityResult reads at index 0.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(600);
        imagePicker.setFocusHeight(600);
        imagePicker.setOutPutX(600);
        imagePicker.setOutPutY(600);

    }

    @OnClick({R.id.back,R.id.head_icon,R.id.upload_user_info})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.head_icon:
                try {
                    // The picked image comes back in onActivityResult under REQUEST_IMAGE; if the
                    // picker cannot be started, a toast is shown instead.
                    startActivityForResult(new Intent(EditInfoActivity.this, ImageGridActivity.class), REQUEST_IMAGE);
                }catch (Exception e){
                    MyToast.showToast("相册打开失败");
                }
                break;
            case R.id.upload_user_info:
                // The handler closes this dialog when an outcome message arrives.
                DialogUtils.getIstance().showLoadingDialog(EditInfoActivity.this);
                // With a picked file the update waits until the upload supplies uploadImagPath;
                // without one the profile is posted at once with no header field.
                if (path != null && ! path.equals("")){
                    upLoadImg();
                }else {
                    updateNoHeadUserInfo();
                }
                break;
        }
    }

    /**
     * Posts the edited fields and the uploaded header key to Constant.updateuser. It is called
     * only from the UpLoadSuccess handler case, and only when uploadImagPath is non-empty. The
     * values are read from the views at call time, so edits made during the upload are included.
     */
    public void updateUserInfo(){
        try {
            Log.e("头像","修改");
            FormBody body = new FormBody.Builder()
                    .add("id",""+LoginUtils.userLoginEntity.getId())
                    .add("header",uploadImagPath)
                    .add("nickname",nick_name.getText().toString())
                    .add("sex",user_sex.getSelectedItem().toString())
                    .add("age",user_age.getText().toString())
                    .add("address",user_address.getText().toString())
                    .add("ip", ConfigSetting.ip)
                    .build();
            // The callback does not touch the views directly; each outcome is posted to the
            // handler as a message code.
            NetWorkUtil.defalutHttpsRequest(Constant.updateuser, body, new RequestCallBack() {
                @Override
                public void success(String result) {
                    try {
                        if (result != null) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject asJsonObject = jsonParser.parse(result).getAsJsonObject();
                            // status is read with getAsString, so both "200" and a numeric 200
                            // match.
                            if (asJsonObject.get("status").getAsString().equals("200")) {
                                Gson gson = new Gson();
                                // The session is replaced only when "data" is an object. Otherwise
                                // the stored session stays unchanged and the save is reported as
                                // failed.
                                if (asJsonObject.get("data").isJsonObject()) {
                                    LoginUtils.userLoginEntity = gson.fromJson(asJsonObject.get("data").getAsJsonObject(), UserLoginEntity.class);
                                    LoginUtils.isLogin = true;
                                    Message message = Message.obtain();
                                    // 20177704 leads the handler to close the dialog, broadcast
                                    // ControlConstant.UPDATE_INFO, finish and show a success
                                    // toast.
                                    message.what = 20177704;
                                    handler.sendMessage(message);
                                    // The server's user object is also stored as JSON under
                                    // loginentity, along with islogin true, matching the in-memory
                                    // update above.
                                    SharedPrefencesUtils.getIstance().saveStringData("loginentity",asJsonObject.get("data").getAsJsonObject().toString());
                                    SharedPrefencesUtils.getIstance().saveData("islogin",true);
                                } else {
                                    handler.sendEmptyMessage(22649);
                                }
                            } else {
                                // For a non-200 status, the server's msg text is shown through
                                // code 22681; if msg is absent, the catch below sends the generic
                                // failure instead.
                                Message message = Message.obtain();
                                message.what = 22681;
                                message.obj = asJsonObject.get("msg").getAsString();
                                handler.sendMessage(message);
                            }
                        }
                    }catch (Exception e){
                        // Any parse error, missing field or non-object body ends as the generic
                        // failure code 22649.
                        Message message = Message.obtain();
                        message.what = 22649;
                        handler.sendMessage(message);
                    }
                }
                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = 22649;
                    handler.sendMessage(message);
                }
            });

        }catch (Exception e){
            // Exceptions thrown while building the form or starting the request are also reported
            // as 22649.
            Message message = Message.obtain();
            message.what = 22649;
            handler.sendMessage(message);
        }

    }

    /**
     * Same request and response handling as updateUserInfo, but the form carries no header field.
     */
    public void updateNoHeadUserInfo(){
        try {
            Log.e("头像","没有修改");
            FormBody body = new FormBody.Builder()
                    .add("id",""+LoginUtils.userLoginEntity.getId())
                    .add("nickname",nick_name.getText().toString())
                    .add("sex",user_sex.getSelectedItem().toString())
                    .add("age",user_age.getText().toString())
                    .add("address",user_address.getText().toString())
                    .add("ip", ConfigSetting.ip)
                    .build();
            NetWorkUtil.defalutHttpsRequest(Constant.updateuser, body, new RequestCallBack() {
                @Override
                public void success(String result) {
                    try {
                    // A null result posts nothing to the handler.
                    if (result != null) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject asJsonObject = jsonParser.parse(result).getAsJsonObject();
                        if (asJsonObject.get("status").getAsString().equals("200")) {
                            Gson gson = new Gson();
                            if (asJsonObject.get("data").isJsonObject()) {
                                LoginUtils.userLoginEntity = gson.fromJson(asJsonObject.get("data").getAsJsonObject(), UserLoginEntity.class);
                                LoginUtils.isLogin = true;
                                Message message = Message.obtain();
                                message.what = 20177704;
                                handler.sendMessage(message);
                                SharedPrefencesUtils.getIstance().saveStringData("loginentity",asJsonObject.get("data").getAsJsonObject().toString());
                                SharedPrefencesUtils.getIstance().saveData("islogin",true);
                            } else {
                                handler.sendEmptyMessage(22649);
                            }
                        } else {
                            Message message = Message.obtain();
                            message.what = 22681;
                            message.obj = asJsonObject.get("msg").getAsString();
                            handler.sendMessage(message);
                        }
                    }
                    }catch (Exception e){
                        Message message = Message.obtain();
                        message.what = 22649;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void faile() {
                    Message message = Message.obtain();
                    message.what = 22649;
                    handler.sendMessage(message);
                }
            });

        }catch (Exception e){
            Message message = Message.obtain();
            message.what = 22649;
            handler.sendMessage(message);
        }
    }


    /**
     * Uploads the picked file with ConfigSetting.token and a null key. The completion callback
     * stores the returned key and signals the handler.
     */
    private  void upLoadImg() {
        //　上传七牛返回的json信息
        MyApplication.uploadManager.put(new File(path), null, ConfigSetting.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        // uploadImagPath is set before UpLoadSuccess is sent, so the handler
                        // already sees the key when it calls updateUserInfo.
                        uploadImagPath = response.getString("key");
                        Message message = Message.obtain();
                        message.what = UpLoadSuccess;
                        handler.sendMessage(message);
                    } else {
                        if (info.statusCode == ResponseInfo.InvalidToken) {//Token是否过期，如果是的请求token
                            // PublicFunction's getToken is called, but this upload is not retried;
                            // the user gets the TokenFailed toast and has to save again.
                            PublicFunction.getIstance().getToken();
                            Message message = Message.obtain();
                            message.what = TokenFailed;
                            handler.sendMessage(message);
                        }else {
                            Message message = Message.obtain();
                            message.what = UpLoadFailed;
                            handler.sendMessage(message);
                        }
                    }
                    // This log runs after the message is sent. A success response without key
                    // throws before both, and the JSONException branch only prints the stack
                    // trace.
                    Log.e("qiniu",key + ",\r\n "+info + ",\r\n " + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加图片返回
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves path and the shown head image unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IMAGE) {
                // Only the first item is used because the picker is limited to one selection;
                // setting path is what makes the next save upload the image.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                Log.e("图片大小",images.get(0).path);
                path = images.get(0).path;
                ImageLoadUtils.loadLocalImages(EditInfoActivity.this,images.get(0).path,head_icon);
                //图片选择完成，处理选择结果
            } else {
                // Reached when the items result arrives without data or with another request code.
                MyToast.showToast(EditInfoActivity.this,"相片获取失败");
            }
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity, so
     * the dialog, toasts and finish run there whatever thread the callbacks used.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704:
                    DialogUtils.getIstance().closeLoadingDialog();
                    PublicFunction.getIstance().sendBoadCast(EditInfoActivity.this,ControlConstant.UPDATE_INFO);
                    finish();
                    MyToast.showToast(EditInfoActivity.this,"信息修改成功");
                    break;
                case UpLoadSuccess:
                    // With an empty key no update request is made.
                    if (! uploadImagPath.equals("")){
                        updateUserInfo();
                    }
                    break;
                case TokenFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(EditInfoActivity.this,"token失效,请稍后重试");
                    break;
                case UpLoadFailed:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(EditInfoActivity.this,"头像上传失败，请稍后重试");
                    break;
                case CreatSUCCESS:
                    DialogUtils.getIstance().closeLoadingDialog();
                    finish();
                    MyToast.showToast(EditInfoActivity.this,"发布成功");
                    break;
                case 22681:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(EditInfoActivity.this,(String) msg.obj);
                    break;
                // 22649 and CreatFaied share the generic failure toast.
                case 22649:
                case CreatFaied:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(EditInfoActivity.this,"信息修改失败,请稍后重试");
                    break;

            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent is told when this page resumes; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
