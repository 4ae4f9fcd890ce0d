package com.caltenex.tapplay.zhuangbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.PhotoActivity;
import com.caltenex.tapplay.activity.SharedCommunityActivity;
import com.caltenex.tapplay.activity.ZhuangBiActivity;
import com.caltenex.tapplay.activity.ZhuangBiCreatActivity;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.communitymodule.view.PhotoViewPager;
import com.caltenex.tapplay.entity.ZhuangBiEntity;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuangBiTest {

    private static String server(String path) {
        return URI.create(System.getProperty("tapplay.server")).resolve(path).toString();
    }

    /** A tap; ButterKnife takes one tap per main-loop turn (a static flag), so the loop turns after it. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Template list → fill in → generate → save → full-screen photo → share to the community. */
    @Test
    public void generateSaveViewAndShareToCommunity() throws Exception {
        UserLoginEntity user = TestSupport.logIn();
        ZhuangBiActivity list = Robolectric.buildActivity(ZhuangBiActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.zhuang_bi_grid);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 2, 2); // the business-card template: name, job, phone
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZhuangBiCreatActivity.class.getName(), next.getComponent().getClassName());

        ZhuangBiCreatActivity creat = Robolectric.buildActivity(ZhuangBiCreatActivity.class, next).setup().get();
        EditText et1 = creat.findViewById(R.id.et1), et2 = creat.findViewById(R.id.et2), et3 = creat.findViewById(R.id.et3);
        assertEquals("输入职位", et2.getHint().toString());
        assertEquals(View.GONE, creat.findViewById(R.id.et4).getVisibility());
        et1.setText("张三");
        et2.setText("总经理");
        et3.setText("13800000000");
        click(creat, R.id.now_creat);
        TestSupport.waitFor(() -> creat.findViewById(R.id.now_save).getVisibility() == View.VISIBLE);
        assertEquals("图片生成成功", ShadowToast.getTextOfLatestToast());

        click(creat, R.id.now_save);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "屏幕碎了").listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);

        click(creat, R.id.zhuangbi_img);
        Intent photo = shadowOf(creat).getNextStartedActivity();
        List<String> urls = photo.getStringArrayListExtra("PATHLIST");
        String generated = urls.get(0);
        assertTrue(generated, generated.startsWith(server("/files/zb/card?name=张三&job=总经理&phone=13800000000")));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(generated).build()).execute()) {
            assertEquals("image/png", r.header("Content-Type")); // the stand-in draws the text onto the template
        }
        PhotoActivity photoActivity = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get();
        assertEquals("1/1", ((TextView) photoActivity.findViewById(R.id.photo_count)).getText().toString());
        ((PhotoViewPager) photoActivity.findViewById(R.id.photo_content)).getChildAt(0).performClick();
        assertTrue(photoActivity.isFinishing());

        click(creat, R.id.shared_image);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到社区", shadowOf(board).getItems()[5].toString());
        shadowOf(board).clickOnItem(5);
        Intent share = shadowOf(creat).getNextStartedActivity();
        assertEquals(SharedCommunityActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(generated, share.getStringExtra("IMAGEPATH"));

        SharedCommunityActivity community = Robolectric.buildActivity(SharedCommunityActivity.class, share).setup().get();
        TestSupport.waitFor(() -> community.findViewById(R.id.biaoqian).getVisibility() == View.VISIBLE
                && !ConfigSetting.token.isEmpty());
        GridView tags = community.findViewById(R.id.tag_grid_view);
        tags.performItemClick(null, 0, 0);
        tags.performItemClick(null, 2, 2);
        ((EditText) community.findViewById(R.id.content_string)).setText("看我的新名片");
        click(community, R.id.fabu_community);
        TestSupport.waitFor(community::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        FormBody mine = new FormBody.Builder().add("userId", user.getId()).add("type", "movement").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Constant.getMovement).post(mine).build()).execute()) {
            JsonObject post = JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("看我的新名片", post.get("contentTxt").getAsString());
            assertEquals("搞笑,碎屏", post.get("tag").getAsString());
            assertEquals("PHOTOTEXT", post.get("kind").getAsString());
        }
    }

    /** An empty parameter: the generator refuses and the screen says so; no template: the screen closes. */
    @Test
    public void emptyFieldAndMissingTemplate() {
        ConfigSetting.currentZhuangbiEntity = new Gson().fromJson("{\"image\":\"" + server("/files/zb_hongbao.png")
                + "\",\"canshu\":\"{\\\"name\\\":\\\"输入好友昵称\\\",\\\"money\\\":\\\"输入红包金额\\\"}\",\"url\":\""
                + server("/files/zb/hongbao") + "\"}", ZhuangBiEntity.class);
        ZhuangBiCreatActivity creat = Robolectric.buildActivity(ZhuangBiCreatActivity.class).setup().get();
        ((EditText) creat.findViewById(R.id.et1)).setText("小红");
        click(creat, R.id.now_creat);
        TestSupport.waitFor(() -> "图片生成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, creat.findViewById(R.id.now_save).getVisibility());

        ConfigSetting.currentZhuangbiEntity = null;
        assertTrue(Robolectric.buildActivity(ZhuangBiCreatActivity.class).setup().get().isFinishing());
    }

    /** Share to the community: no text → the screen's message; no picture to send → message, dialog closed. */
    @Test
    public void communityShareRefusals() {
        TestSupport.logIn();
        Intent intent = new Intent().putExtra("IMAGEPATH", server("/files/zb_card.png"));
        SharedCommunityActivity community = Robolectric.buildActivity(SharedCommunityActivity.class, intent).setup().get();
        click(community, R.id.fabu_community);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) community.findViewById(R.id.content_string)).setText("文字");
        ImageView photo = community.findViewById(R.id.select_photo);
        photo.layout(0, 0, 0, 0); // a picture view without size: its drawing cache is null
        click(community, R.id.fabu_community);
        assertEquals("图片获取失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
