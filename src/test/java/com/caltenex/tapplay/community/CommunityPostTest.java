package com.caltenex.tapplay.community;

import static com.caltenex.tapplay.community.CommunityFeedTest.posts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.PlayVideoActivity;
import com.caltenex.tapplay.activity.ReleasePhotoActivity;
import com.caltenex.tapplay.activity.ReleaseVideoActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Post photos, post a video (and a recorded one), and the publishing rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostTest {

    @Before
    public void setUp() {
        TestSupport.logIn();
    }

    // Post photos

    @Test
    public void photoPostWithTagsUploadsPicturesAndReachesTheServer() throws IOException {
        ReleasePhotoActivity activity = Robolectric.buildActivity(ReleasePhotoActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.biaoqian).getVisibility() == View.VISIBLE);
        GridView tags = activity.findViewById(R.id.tag_grid_view);
        for (int position : new int[]{0, 2, 3, 4}) {
            tags.performItemClick(null, position, position);
        }
        assertEquals("最多选择三个标签", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.content_string)).setText("两张截图");
        File one = file(100);
        File two = file(200);
        pickPictures(activity, one.getPath(), two.getPath());
        assertEquals(2, ((GridView) activity.findViewById(R.id.select_img_grid)).getAdapter().getCount());

        click(activity, R.id.fabu_community);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = latest();
        assertEquals("PHOTOTEXT", post.get("kind").getAsString());
        assertEquals("两张截图", post.get("contentTxt").getAsString());
        assertEquals("搞笑,碎屏,恐怖", post.get("tag").getAsString());
        String[] images = post.get("contentImg").getAsString().split(",");
        assertEquals(2, images.length);
        assertArrayEquals(Files.readAllBytes(one.toPath()), download(images[0]));
        assertArrayEquals(Files.readAllBytes(two.toPath()), download(images[1]));
    }

    @Test
    public void failedUploadThenRetrySendsFreshKeys() throws IOException {
        ReleasePhotoActivity activity = Robolectric.buildActivity(ReleasePhotoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_string)).setText("重试");
        File good = file(300);
        pickPictures(activity, good.getPath(), new File(good.getParent(), "gone.png").getPath());
        click(activity, R.id.fabu_community);
        TestSupport.waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        // the missing picture is removed with its delete badge, then the post is sent again
        GridView grid = activity.findViewById(R.id.select_img_grid);
        ShadowLooper.idleMainLooper();
        grid.getChildAt(1).findViewById(R.id.my_grid_view_select_delete).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        click(activity, R.id.fabu_community);
        TestSupport.waitFor(activity::isFinishing);
        JsonObject post = latest();
        assertEquals("重试", post.get("contentTxt").getAsString());
        String[] images = post.get("contentImg").getAsString().split(",");
        assertEquals(1, images.length);
        assertArrayEquals(Files.readAllBytes(good.toPath()), download(images[0]));
    }

    @Test
    public void pickerOffersOnlyTheFreePlacesUpToNine() {
        ReleasePhotoActivity activity = Robolectric.buildActivity(ReleasePhotoActivity.class).setup().get();
        pickPictures(activity, "/a1.png", "/a2.png", "/a3.png", "/a4.png", "/a5.png", "/a6.png", "/a7.png");
        click(activity, R.id.select_photo);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        assertEquals("完成(0/2)", findButton(picker.getWindow().getDecorView()).getText().toString());

        pickPictures(activity, "/a8.png", "/a9.png");
        click(activity, R.id.select_photo);
        assertEquals("最多支持9张图片", ShadowToast.getTextOfLatestToast());
    }

    // Post a video

    @Test
    public void videoPostUploadsThumbnailAndVideo() throws IOException {
        ReleaseVideoActivity activity = Robolectric.buildActivity(ReleaseVideoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_string)).setText("整蛊视频");
        GridView picked = activity.findViewById(R.id.select_img_grid);
        pickVideo(activity, file(5000)); // no frame can be read from it: refused, nothing held
        assertEquals("获取缩略图错误，请重新选择尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, picked.getAdapter().getCount());
        File video = file(5000);
        feedFrame(video);
        pickVideo(activity, video);
        assertEquals(1, picked.getAdapter().getCount());

        click(activity, R.id.fabu_community);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = latest();
        assertEquals("VIDEOTEXT", post.get("kind").getAsString());
        assertEquals("整蛊视频", post.get("contentTxt").getAsString());
        String[] parts = post.get("contentVideo").getAsString().split(",");
        assertEquals(2, parts.length);
        assertTrue(download(parts[0]).length > 0); // the thumbnail
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(parts[1]));
    }

    @Test
    public void recordedVideoPublishesFromItsPlayer() throws IOException {
        File video = file(6000);
        feedFrame(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("PATH", video.getPath());
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.content_text)).setText("录到的反应");
        click(activity, R.id.fabu_shequ);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = latest();
        assertEquals("VIDEOTEXT", post.get("kind").getAsString());
        assertEquals("录到的反应", post.get("contentTxt").getAsString());
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                download(post.get("contentVideo").getAsString().split(",")[1]));
    }

    // helpers

    /** Clicks a ButterKnife-bound view and runs the looper (its debouncer takes the next click after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A file of random bytes in the app's cache folder. */
    private static File file(int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random().nextBytes(bytes);
        File file = File.createTempFile("pick", ".bin", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The image picker hands these paths back (result 1004, "extra_result_items"). */
    private static void pickPictures(Activity activity, String... paths) {
        click(activity, R.id.select_photo);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        shadowOf(activity).receiveResult(request.intent, 1004, new Intent().putExtra("extra_result_items", items));
        ShadowLooper.idleMainLooper();
    }

    /** The media picker hands this video back. */
    private static void pickVideo(Activity activity, File video) {
        click(activity, R.id.select_photo);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getPath());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_media_selected", picked));
        ShadowLooper.idleMainLooper();
    }

    /** Lets the media retriever read a 2 s, 320x180 video with one frame from this file. */
    private static void feedFrame(File video) {
        String path = video.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000L, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
    }

    private static JsonObject latest() {
        return posts("userId", "1001").get(0);
    }

    private static byte[] download(String url) throws IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
