/*
 * Shows a picture template, lets the user fill in up to seven text parameters, asks the template's
 * URL to generate a picture, and then saves or shares that picture. onCreate reads the template
 * from ConfigSetting, loads its preview image, and turns the keys of its parameter JSON into
 * canshu, revealing one edit box per key with the key's value as its hint. Pressing generate sends
 * the typed values to the template URL. The network callback posts a message to handler, which
 * rebuilds the picture URL as a query string, replaces the single entry of imgUrlList and reloads
 * the ImageView. Save and share both read the ImageView's drawing cache, so they act on whatever
 * picture is currently shown.
 */
package com.caltenex.tapplay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.custormview.SharedButton;
import com.caltenex.tapplay.entity.ZhuangBiEntity;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.SharedUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangBiCreatActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;//返回
    @BindView(R.id.et1)
    EditText et1;//编辑框1
    @BindView(R.id.et2)
    EditText et2;//编辑框2
    @BindView(R.id.et3)
    EditText et3;//编辑框3
    @BindView(R.id.et4)
    EditText et4;//编辑框4
    @BindView(R.id.et5)
    EditText et5;//编辑框5
    @BindView(R.id.et6)
    EditText et6;//编辑框6
    @BindView(R.id.et7)
    EditText et7;//编辑框7
    @BindView(R.id.now_creat)
    Button now_creat;//生成按钮
    @BindView(R.id.now_save)
    Button now_save;//保存按钮
    @BindView(R.id.zhuangbi_img)
    ImageView zhuangbi_img;//装逼图片
    @BindView(R.id.shared_image)
    Button shared_image;
    @BindView(R.id.shared_app_btn)
    SharedButton shared_app_btn;
    /**
     * The template supplies the preview image, the parameter JSON, the request URL and an optional
     * type suffix, all read through getters.
     */
    ZhuangBiEntity zhuangBiEntity;//装逼实体类
    /**
     * Keys are kept in the order the JSON iterator returned them. Index 0 pairs with et1 and index
     * 6 with et7 in onCreate, creatNowImg and handler, so all three must keep the same pairing.
     */
    private List<String> canshu;//参数名称集合
    /**
     * After onCreate this holds one URL: the template image at first, then the generated picture
     * after a success message. PhotoActivity receives it as PATHLIST, and the community share
     * reads index 0.
     */
    private List<String> imgUrlList;//图片链接集合，用于点击图片跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuang_bi_creat);
        ButterKnife.bind(this);
        // The template comes in ConfigSetting.currentZhuangbiEntity; without one the screen closes.
        zhuangBiEntity = ConfigSetting.currentZhuangbiEntity;
        if (zhuangBiEntity == null) {
            finish();
            return;
        }
        // Seeded with the template's preview, so tapping the picture before generating still opens
        // it in PhotoActivity.
        imgUrlList = new ArrayList<>();
        imgUrlList.add(zhuangBiEntity.getImage());
        ImageLoadUtils.loadNoCompressNetImages(this, zhuangBiEntity.getImage(), zhuangbi_img);
        canshu = new ArrayList<>();
        //处理json数据，剥离出参数
        if (zhuangBiEntity != null) {
            try {
                // The parameter text must be a JSON object whose keys are parameter names and
                // whose values become the hints. If it does not parse, the catch below only logs,
                // canshu stays empty, and generating then sends no parameters.
                JSONObject jsonObject = new JSONObject(zhuangBiEntity.getCanshu());
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next() + "";
                    Log.e("当前key", key);
                    canshu.add(key);
                }
                // Keys past the seventh fall through the switch. For example, with nine keys, et1
                // to et7 are shown and keys 8 and 9 get no box, here, in creatNowImg or in
                // handler.
                for (int i = 0; i < canshu.size(); ++i) {
                    switch (i) {
                        case 0:
                            et1.setVisibility(View.VISIBLE);
                            et1.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 1:
                            et2.setVisibility(View.VISIBLE);
                            et2.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 2:
                            et3.setVisibility(View.VISIBLE);
                            et3.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 3:
                            et4.setVisibility(View.VISIBLE);
                            et4.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 4:
                            et5.setVisibility(View.VISIBLE);
                            et5.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 5:
                            et6.setVisibility(View.VISIBLE);
                            et6.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                        case 6:
                            et7.setVisibility(View.VISIBLE);
                            et7.setHint(jsonObject.getString(canshu.get(i)));
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shared_app_btn.setData(this, SharedUtils.getShareBoardlistener(this, umShareListener), 2);
    }

    @OnClick({R.id.back, R.id.now_save, R.id.now_creat, R.id.zhuangbi_img, R.id.shared_image})
    public void onClick(View view) {
        // One method serves all five clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.now_save:
                try {
                    // Enabling the drawing cache makes getDrawingCache render the ImageView as
                    // currently displayed. If the cache cannot be built it returns null, compress
                    // then throws, and the catch below shows the failure toast.
                    zhuangbi_img.setDrawingCacheEnabled(true);
                    Boolean result = saveImageToGallery(this, zhuangbi_img.getDrawingCache());
                    if (result) {
                        MyToast.showToast("图片保存成功");
                    } else {
                        MyToast.showToast("图片保存失败,请查看图片后截图保存");
                    }
                } catch (Exception e) {
                    Log.e("保存异常", e.toString());
                    MyToast.showToast("图片保存失败,请查看图片后截图保存");
                }
                break;
            case R.id.now_creat:
                // This loading dialog is closed only by handler, when one of the two result
                // messages arrives.
                DialogUtils.getIstance().showLoadingDialog(this);
                creatNowImg();
                break;
            case R.id.shared_image:
                try {
                    // Opens a share board with a fixed list of platforms plus a custom community
                    // entry; taps on the board go to shareBoardlistener.
                    zhuangbi_img.setDrawingCacheEnabled(true);
                    final Bitmap bitmap = zhuangbi_img.getDrawingCache();
                    final UMImage image = new UMImage(this, bitmap);
                    // The custom entry has no SHARE_MEDIA, so shareBoardlistener recognises it by
                    // its display word. This label and the string compared there must stay
                    // identical.
                    new ShareAction(this).withMedia(image).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .addButton("分享到社区", "分享到社区", "icon_new", "icon_new")
                            .setShareboardclickCallback(shareBoardlistener)
                            .open();
                } catch (Exception e) {
                    MyToast.showToast("分享失败");
                }
                break;
            case R.id.zhuangbi_img:
                Log.e("点击事件", "执行");
                Intent intent = new Intent();
                intent.setClass(this, PhotoActivity.class);
                // CURRENT 0 selects the first entry of PATHLIST. The cast is valid because
                // onCreate creates imgUrlList as an ArrayList.
                intent.putExtra("CURRENT", 0);
                intent.putStringArrayListExtra("PATHLIST", (ArrayList<String>) imgUrlList);
                startActivity(intent);
                break;
        }
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null SHARE_MEDIA marks the custom community entry. Any other value shares the
            // current drawing cache straight to that platform, with umShareListener as the
            // callback.
            if (share_media == null) {
                if (snsPlatform.mShowWord.equals("分享到社区")) {
                    // The community screen gets imgUrlList's first URL rather than the bitmap, so
                    // it receives the template preview until a picture has been generated. Users
                    // who are not logged in are sent to LoginActivity instead.
                    if (LoginUtils.isLogin) {
                        Intent intent = new Intent();
                        intent.setClass(ZhuangBiCreatActivity.this, SharedCommunityActivity.class);
                        intent.putExtra("IMAGEPATH", imgUrlList.get(0));
                        startActivity(intent);
                    } else {
                        ActivityUtils.openActivity(ZhuangBiCreatActivity.this, LoginActivity.class);
                    }
                }
            } else {
                zhuangbi_img.setDrawingCacheEnabled(true);
                final Bitmap bitmap = zhuangbi_img.getDrawingCache();
                final UMImage image = new UMImage(ZhuangBiCreatActivity.this, bitmap);
                new ShareAction(ZhuangBiCreatActivity.this).setPlatform(share_media).setCallback(umShareListener).withMedia(image).share();
            }
        }

    };
    /**
     * Only onResult reacts, with a toast; start, error and cancel do nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result so the share SDK can finish platform flows that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生成图片
     */
    public void creatNowImg() {
        // Each key up to the seventh is sent with the text of its box exactly as typed, including
        // empty strings.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < canshu.size(); ++i) {
            switch (i) {
                case 0:
                    map.put(canshu.get(i), et1.getText().toString());
                    break;
                case 1:
                    map.put(canshu.get(i), et2.getText().toString());
                    break;
                case 2:
                    map.put(canshu.get(i), et3.getText().toString());
                    break;
                case 3:
                    map.put(canshu.get(i), et4.getText().toString());
                    break;
                case 4:
                    map.put(canshu.get(i), et5.getText().toString());
                    break;
                case 5:
                    map.put(canshu.get(i), et6.getText().toString());
                    break;
                case 6:
                    map.put(canshu.get(i), et7.getText().toString());
                    break;
            }
        }
        // The response text in result is not used, and the picture URL is rebuilt from the inputs
        // instead. Both callbacks only post a message, so the view work runs on handler's thread
        // whatever thread the callback arrives on.
        NetWorkUtil.defalutRequest(zhuangBiEntity.getUrl(), map, new RequestCallBack() {
            @Override
            public void success(String result) {
                Message message = new Message();
                message.what = 20177704;//图片生成成功
                handler.sendMessage(message);
            }

            @Override
            public void faile() {
                Message message = new Message();
                message.what = 201777059;//图片生成失败
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Created while the activity is built on the main thread, so it uses the main looper. Its two
     * what codes must match the ones posted in creatNowImg.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201777059://图片生成失败
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ZhuangBiCreatActivity.this, "图片生成失败");
                    break;
                case 20177704://图片生成成功
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast(ZhuangBiCreatActivity.this, "图片生成成功");
                    // Rebuilds the request as a query string: the first key gets '?', the others
                    // '&', and the values are appended unencoded. For example, URL u with keys
                    // name and age and boxes A and 5 gives u?name=A&age=5. With no keys, u stays
                    // unchanged.
                    String url = zhuangBiEntity.getUrl();
                    for (int i = 0; i < canshu.size(); ++i) {
                        switch (i) {
                            case 0:
                                url = url + "?" + canshu.get(i) + "=" + et1.getText().toString();
                                break;
                            case 1:
                                url = url + "&" + canshu.get(i) + "=" + et2.getText().toString();
                                break;
                            case 2:
                                url = url + "&" + canshu.get(i) + "=" + et3.getText().toString();
                                break;
                            case 3:
                                url = url + "&" + canshu.get(i) + "=" + et4.getText().toString();
                                break;
                            case 4:
                                url = url + "&" + canshu.get(i) + "=" + et5.getText().toString();
                                break;
                            case 5:
                                url = url + "&" + canshu.get(i) + "=" + et6.getText().toString();
                                break;
                            case 6:
                                url = url + "&" + canshu.get(i) + "=" + et7.getText().toString();
                                break;
                        }
                    }
                    // The old entry is removed before the new URL is added, which keeps imgUrlList
                    // at one element so index 0 is the picture on screen.
                    imgUrlList.remove(0);
                    // The type is appended right after the last value with no separator, so
                    // u?name=A followed by T gives u?name=AT.
                    if (zhuangBiEntity.getType() != null) {
                        url = url + zhuangBiEntity.getType();
                    }
                    Log.e("图片访问连接", url);
                    imgUrlList.add(url);
                    // Save and share are made visible here, only after a successful generation.
                    now_save.setVisibility(View.VISIBLE);
                    shared_image.setVisibility(View.VISIBLE);
                    // The displayed picture comes from loading the rebuilt URL; the earlier
                    // request's response is not used for it.
                    ImageLoadUtils.loadNoCompressNetImages(ZhuangBiCreatActivity.this, url, zhuangbi_img);
                    break;
            }
        }
    };

    /**
     * 保存出来的图片，扫描到相册，这里用了自己项目的默认文件夹名字
     *
     * @param context 上下文
     * @param bmp     图片的bitmap信息
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "屏幕碎了";
        // mkdir creates only the last directory level, and its result is ignored. If the folder is
        // missing, opening the stream below throws FileNotFoundException, and the method returns
        // false.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Writes JPEG at quality 50. Only this return value decides the result; the scan
            // broadcast below is sent either way once writing finishes.
            boolean isCompress = bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            // The stream is closed again when the try-with-resources block ends; a repeated close
            // has no effect.
            fos.close();
            // 把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file so that it shows up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isCompress) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when compression reports failure or an IOException is caught. Other exceptions,
        // such as those from a null bmp, propagate to the caller, which catches them.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
