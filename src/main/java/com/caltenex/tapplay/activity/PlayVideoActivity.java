/*
 * Plays a local video named by the "PATH" extra and lets a logged-in user publish it with text as
 * a community post. onCreate sizes the player to 16:9 of the screen width, starts playback and
 * extracts a thumbnail bitmap. Tapping publish starts a chain driven by handler messages: upload
 * the thumbnail bytes, then on success upload the video file, then on success post a form that
 * carries both returned keys and the text. The network callbacks report only through Messages, so
 * each later step runs on the main thread. Failures close the loading dialog and show a toast.
 */
package com.caltenex.tapplay.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay_new.base.BaseActivity;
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

/**
 * 播放视频的界面
 */


public class PlayVideoActivity extends BaseActivity {

	@BindView(R.id.community_video)
	VideoView videoView;

	@BindView(R.id.content_text)
	EditText content_text;

	@BindView(R.id.fabu_shequ)
	Button fabu_shequ;

	@BindView(R.id.layout_video)
	LinearLayout layout_video;

	@BindView(R.id.back)
	ImageView back;
	 /**
	  * The same path is used for playback, for the thumbnail and as the file that upLoadvideo
	  * sends.
	  */
	 private  String videoPath;
	 Bitmap bitmap;
	List<Bitmap> thumbnails;

	/**
	 * These codes are matched in handleMessage, and only their distinctness matters there.
	 */
	private final int UpLoadImagSuccess=20178956;
	private final int UpLoadVIdeoSuccess=201789932;
	private final int TokenFailed=201789578;
	private final int UpLoadFailed=20178957;
	private final int TAGSUCCESS=20178969;
	private final int MAXVIDEO=2017893214;
	private final int GETYUALN=2017855991;
	private final int GETYUALNERROR=2017855992;
	private final int CreatSUCCESS=20178999;
	private final int CreatFaied=201781239;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		ButterKnife.bind(this);
		setTitle("播放视频");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		videoPath=getIntent().getStringExtra("PATH");
		LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) layout_video.getLayoutParams();
		// The height is 9/16 of the screen width, truncated. For example, a width of 1080 gives
		// 9720/16 = 607.
		layoutParams.height=(ConfigSetting.width*9)/16;
		layout_video.setLayoutParams(layoutParams);
		videoView.setVideoURI(Uri.parse(videoPath));
		videoView.start();
		thumbnails=new ArrayList<>();
		// The thumbnail is held in thumbnails for upload. It is null when no frame can be decoded, and
		// publishing then stops at the bitmap check.
		// The kind must be a MediaStore thumbnail kind: Android 10+ throws on 0.
		bitmap=getVideoThumbnail(videoPath,400,225, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
		thumbnails.add(bitmap);
		// When a recording is flagged as successful with a non-empty path, both values are reset
		// once this screen has opened the video.
		if(com.caltenex.crackscreenlibrary.ControlConstant.isRecordVideoSuccess&&!com.caltenex.crackscreenlibrary.ControlConstant.currentVideoPath.equals("")){
			com.caltenex.crackscreenlibrary.ControlConstant.isRecordVideoSuccess=false;
			com.caltenex.crackscreenlibrary.ControlConstant.currentVideoPath="";
		}
	}
	public Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
		Bitmap bitmap = null;
		// extractThumbnail scales and center-crops the frame to width x height (400x225 here).
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame after the crop is made.
		bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
		bitmap =
				ThumbnailUtils.extractThumbnail(bitmap, width, height,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	@OnClick({R.id.fabu_shequ, R.id.back})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.fabu_shequ:
				if (LoginUtils.isLogin) {
					// Empty text stops publishing before the dialog opens or any upload starts.
					if (content_text.getText().toString().equals("")) {
						MyToast.showToast(this, "请输入内容");
						return;
					}
					try {
						// The dialog stays open across the whole upload chain, and the handler
						// closes it on failure or on final success.
						DialogUtils.getIstance().showLoadingDialog(this);
						if (bitmap != null) {
							upLoadImg();
						} else {
							// no thumbnail: nothing will be uploaded, so release the dialog
							DialogUtils.getIstance().closeLoadingDialog();
							Message message = Message.obtain();
							message.what = GETYUALNERROR;
							handler.sendMessage(message);
						}
					} catch (Exception e) {

					}
				} else {
					ActivityUtils.openActivity(this, LoginActivity.class);
				}
				break;
		}
	}

	private String upLoadImagPath="";
	private String uploadVIdeoPath="";
	private void upLoadImg() {
		// The key argument is null, so the stored name comes back in the response's "key" field,
		// which is kept for the final post.
		MyApplication.uploadManager.put(Bitmap2Bytes(thumbnails.get(0)), null, ConfigSetting.token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {

						try {
							if (info.isOK()) {
								upLoadImagPath=res.getString("key");
								Message message = Message.obtain();
								message.what = UpLoadImagSuccess;
								handler.sendMessage(message);
							} else {
								// On an invalid token a refresh is requested, but this upload is
								// not repeated: the user sees a toast and has to tap publish
								// again.
								if (info.statusCode == ResponseInfo.InvalidToken) {
									PublicFunction.getIstance().getToken();
									Message message = Message.obtain();
									message.what = TokenFailed;
									handler.sendMessage(message);
								}else{
									Message message = Message.obtain();
									message.what = UpLoadFailed;
									handler.sendMessage(message);
								}
							}
							Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
						} catch (Exception e) {

						}
					}
				}, null);
	}
	private void upLoadvideo(){
		// This runs only after a UpLoadImagSuccess message, so upLoadImagPath is already set when
		// the video key arrives.
		MyApplication.uploadManager.put(new File(videoPath), null, ConfigSetting.token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						try {
							if (info.isOK()) {
								uploadVIdeoPath=res.getString("key");
								Message message = Message.obtain();
								message.what = UpLoadVIdeoSuccess;
								handler.sendMessage(message);
							} else {
								if (info.statusCode == ResponseInfo.InvalidToken) {
									PublicFunction.getIstance().getToken();
									Message message = Message.obtain();
									message.what = TokenFailed;
									handler.sendMessage(message);
								}else{
									Message message = Message.obtain();
									message.what = UpLoadFailed;
									handler.sendMessage(message);
								}}
							Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
						} catch (Exception e) {
						}
					}
				}, null);
	}
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so 100 does not change the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	public void fabuComment() {

		FormBody body =
				new FormBody.Builder().add("userId", LoginUtils.userLoginEntity.getId() + "")
						.add("action", "movement").add("objectType", "movement")
						.add("usrname", LoginUtils.userLoginEntity.getNickname())
						.add("headimg", LoginUtils.userLoginEntity.getHeader()).add("tag", "")
						.add("contentTxt", content_text.getText().toString())
						.add("contentVideo", upLoadImagPath + "," + uploadVIdeoPath)
						.add("kind", "VIDEOTEXT").build();
		NetWorkUtil.defalutHttpsRequest(Constant.actioncreate, body, new RequestCallBack() {

			@Override
			public void success(String result) {
				try {
					JsonObject postData = new JsonParser().parse(result).getAsJsonObject();
					int status = postData.get("status").getAsInt();
					// Success requires "status" to be 200 in the JSON body. Unparseable bodies and
					// transport failures both lead to CreatFaied.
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
	 * The handler is created with the main thread's looper, so upload and request callbacks
	 * continue the chain on that thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case  UpLoadImagSuccess:
					// A stored thumbnail moves the chain to the video upload.
					upLoadvideo();
					break;

				case  UpLoadVIdeoSuccess:
					// Once both keys exist, the post is created.
					fabuComment();
					break;
				case  TokenFailed:
					DialogUtils.getIstance().closeLoadingDialog();
					MyToast.showToast(PlayVideoActivity.this, "token失效,请重试");
					break;
				case  UpLoadFailed:
					DialogUtils.getIstance().closeLoadingDialog();
					MyToast.showToast(PlayVideoActivity.this, "上传失败，请重试");
					break;
				case MAXVIDEO:
					MyToast.showToast(PlayVideoActivity.this, "请选择小于20MB的视频文件");
					break;
				case GETYUALNERROR:
					MyToast.showToast(PlayVideoActivity.this, "获取缩略图错误，请重新选择尝试");
					break;
				case  CreatSUCCESS:
					DialogUtils.getIstance().closeLoadingDialog();
					finish();
					MyToast.showToast(PlayVideoActivity.this, "发布成功");
					break;
				case CreatFaied:
					DialogUtils.getIstance().closeLoadingDialog();
					MyToast.showToast(PlayVideoActivity.this, "发布失败,请重试");
					break;

			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
