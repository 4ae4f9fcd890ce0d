package com.caltenex.tapplay.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.AdActivity;
import com.caltenex.tapplay.activity.CommunityActivity;
import com.caltenex.tapplay.activity.DynamicDetailsActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.MeReleaseActivity;
import com.caltenex.tapplay.activity.PhotoActivity;
import com.caltenex.tapplay.activity.ReleasePhotoActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.UserLoginEntity;
import com.caltenex.tapplay.communitymodule.ComFirstFragment;
import com.caltenex.tapplay.communitymodule.ComHotFragment;
import com.caltenex.tapplay.communitymodule.ComVideoFragment;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.fragment.CommunityFragment;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.HTTPSUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Community feed, my posts, post details and ad page, and the list rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @Before
    public void setUp() {
        TestSupport.logIn();
        ConfigSetting.isOpenPageDialog = false;
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    // Community feed

    @Test
    public void feedListsPostsOpensDetailsAndPublishMenu() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView hot = list(fragment(activity, ComHotFragment.class));
        TestSupport.waitFor(() -> !data(hot).isEmpty());
        assertEquals("屏幕上爬了一只壁虎", data(hot).get(0).getContentTxt()); // the most liked post leads 热门

        RecyclerView first = list(fragment(activity, ComFirstFragment.class));
        TestSupport.waitFor(() -> !data(first).isEmpty());
        int post = indexOf(first, "用碎屏效果吓到了同桌，哈哈");
        assertEquals("用碎屏效果吓到了同桌，哈哈",
                ((TextView) row(first, post).findViewById(R.id.community_item_text)).getText().toString());
        row(first, post).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("用碎屏效果吓到了同桌，哈哈", ConfigSetting.currentEntity.getContentTxt());

        activity.findViewById(R.id.fabu_btn).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper ran
        ShadowDialog.getLatestDialog().findViewById(R.id.fabu_photo).performClick();
        assertEquals(ReleasePhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedTapsFollowKindNetworkAndLogin() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView first = list(fragment(activity, ComFirstFragment.class));
        TestSupport.waitFor(() -> !data(first).isEmpty());

        row(first, indexOf(first, "AD")).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("AD", ((MovementEntity) ad.getSerializableExtra("MovementEntity")).getKind());

        // APPDL: counted at the server; Wi-Fi downloads at once and opens the installer
        int appdl = indexOf(first, "APPDL");
        int views = clickNum("APPDL");
        row(first, appdl).performClick();
        TestSupport.waitFor(() -> clickNum("APPDL") == views + 1);
        TestSupport.waitFor(() -> installerStarted() != null);
        // mobile data asks first; a slow network only says so
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        row(first, appdl).performClick();
        assertEquals("当前不是WiFi网络，确定继续下载吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> installerStarted() != null);
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        row(first, appdl).performClick();
        assertEquals("网络延迟较高下载失败", ShadowToast.getTextOfLatestToast());

        // logged out: a post opens the login, publishing is refused
        LoginUtils.isLogin = false;
        row(first, indexOf(first, "TEXT")).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fabu_btn).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper ran
        ShadowDialog.getLatestDialog().findViewById(R.id.fabu_video).performClick();
        assertEquals("需要登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noticeDialogShowsOncePerPageText() {
        ConfigSetting.isOpenPageDialog = true;
        Robolectric.buildActivity(CommunityActivity.class).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("欢迎来到社区！请文明发言，发布整蛊视频时不要吓到老人和小孩。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.reset();
        CommunityActivity again = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView first = list(fragment(again, ComFirstFragment.class));
        TestSupport.waitFor(() -> !data(first).isEmpty());
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticeReplyAfterLeavingShowsNothing() {
        ActivityController<CommunityActivity> screen = Robolectric.buildActivity(CommunityActivity.class).setup();
        fragment(screen.get(), CommunityFragment.class).getPageDialog();   // the notice is asked for ...
        screen.destroy();   // ... and the user leaves before the reply
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loadMoreAppendsAndRefreshReplaces() {
        for (int i = 0; i < 10; i++) {
            textPost("1001", "第" + i + "条");
        }
        int all = posts().size();
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ComFirstFragment fragment = fragment(activity, ComFirstFragment.class);
        RecyclerView first = list(fragment);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeLayout);
        TestSupport.waitFor(() -> data(first).size() == 10);
        first.scrollToPosition(10); // the load-more row asks for page 2 ...
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (swipe.isEnabled()) { // ... and pull-to-refresh is off while it loads
            assertTrue(System.currentTimeMillis() < end);
            looper.runOneTask();
        }
        TestSupport.waitFor(() -> data(first).size() == Math.min(all, 20));
        assertTrue(swipe.isEnabled());
        do { // to the end of the list
            first.scrollToPosition(first.getAdapter().getItemCount() - 1);
            settle();
        } while (data(first).size() < all);

        // pulling down at the end of the list replaces it with page 1 (no page appended meanwhile)
        swipe.setRefreshing(true);
        fragment.onRefresh();
        layout(first); // the next frame comes before the reply
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        settle();
        assertEquals(10, data(first).size());
        assertEquals(10, uniqueIds(data(first)));
    }

    @Test
    public void emptyRefreshClearsListAndStopsSpinner() {
        // the video feed with no videos: spinner stops
        for (JsonObject p : posts("tag", "VIDEOTEXT")) {
            api("actiondelete", "userId", p.get("userId").getAsString(), "objectId", p.get("id").getAsString(),
                    "objectType", "movement");
        }
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ComVideoFragment video = fragment(activity, ComVideoFragment.class);
        SwipeRefreshLayout videoSwipe = video.getView().findViewById(R.id.swipeLayout);
        settle();
        TestSupport.waitFor(() -> !videoSwipe.isRefreshing());

        // my posts: the last post deleted elsewhere, a pull-down empties the list
        UserLoginEntity user = newUser();
        String id = textPost(user.getId(), "唯一的一条");
        MeReleaseActivity mine = Robolectric.buildActivity(MeReleaseActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_publish_movement);
        SwipeRefreshLayout swipe = mine.findViewById(R.id.swipeLayout);
        TestSupport.waitFor(() -> data(list).size() == 1);
        api("actiondelete", "userId", user.getId(), "objectId", id, "objectType", "movement");
        swipe.setRefreshing(true);
        mine.onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void myPostsLoadMoreAgainAfterAFailedPage() {
        UserLoginEntity user = newUser();
        for (int i = 0; i < 12; i++) {
            textPost(user.getId(), "第" + i + "条");
        }
        MeReleaseActivity mine = Robolectric.buildActivity(MeReleaseActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_publish_movement);
        TestSupport.waitFor(() -> data(list).size() == 10);
        OkHttpClient client = ReflectionHelpers.getStaticField(HTTPSUtils.class, "client");
        AtomicBoolean failed = new AtomicBoolean();
        ReflectionHelpers.setStaticField(HTTPSUtils.class, "client", client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("getmovement") && failed.compareAndSet(false, true)) {
                throw new IOException("network lost"); // page 2 fails once
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            list.scrollToPosition(10); // the load-more row asks for page 2
            TestSupport.waitFor(failed::get);
            settle();
        } finally {
            ReflectionHelpers.setStaticField(HTTPSUtils.class, "client", client);
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> data(list).size() == 12);
    }

    // My posts

    @Test
    public void myPostsDeleteAfterConfirmation() {
        String text = "我的动态 " + UUID.randomUUID();
        textPost("1001", text);
        MeReleaseActivity activity = Robolectric.buildActivity(MeReleaseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_publish_movement);
        TestSupport.waitFor(() -> !data(list).isEmpty());
        int position = indexOf(list, text);
        row(list, position).findViewById(R.id.my_publish_item_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除这条动态？", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        for (MovementEntity e : data(list)) {
            assertNotEquals(text, e.getContentTxt());
        }
        for (JsonObject p : posts("userId", "1001")) {
            assertNotEquals(text, p.get("contentTxt").getAsString());
        }
    }

    // Post details and ad page

    @Test
    public void detailsShowPostAndAdPageCountsAndDownloads() {
        ConfigSetting.currentEntity = entity("PHOTOTEXT");
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class).setup().get();
        assertEquals("屏幕上爬了一只壁虎",
                ((TextView) details.findViewById(R.id.dynamic_details_text)).getText().toString());
        ViewGroup images = details.findViewById(R.id.dynamic_details_images);
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        Intent photo = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("CURRENT", -1));
        assertEquals(ConfigSetting.currentEntity.getImgList(), photo.getStringArrayListExtra("PATHLIST"));

        MovementEntity adPost = entity("AD");
        int clicks = clickNum("AD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("MovementEntity", adPost);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        WebView web = ad.findViewById(R.id.ad_content);
        assertEquals(adPost.getContentVideo(), shadowOf(web).getLastLoadedUrl());
        TestSupport.waitFor(() -> clickNum("AD") == clicks + 1);

        // a download from the page: Wi-Fi at once, 3G after a confirm, else a toast
        String apk = entity("APPDL").getContentVideo();
        DownloadListener page = shadowOf(web).getDownloadListener();
        page.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        TestSupport.waitFor(() -> installerStarted() != null);
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        page.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> installerStarted() != null);
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        page.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        assertEquals("网络延迟较高下载失败", ShadowToast.getTextOfLatestToast());
    }

    // helpers (also used by CommunityPostTest)

    static void network(int type, int subtype) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper for a while: replies and posted work arrive. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            TestSupport.waitFor(() -> true);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** POSTs a form to the stand-in server's API and returns the reply. */
    static JsonObject api(String endpoint, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("tapplay.server") + endpoint).post(form.build()).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String textPost(String userId, String text) {
        return api("actioncreate", "userId", userId, "action", "movement", "objectType", "movement", "kind", "TEXT",
                "contentTxt", text).get("data").getAsString();
    }

    /** Every post the server lists (newest first), or those of one user ("userId") or tag ("tag"). */
    static List<JsonObject> posts(String... filter) {
        List<JsonObject> list = new ArrayList<>();
        String key = filter.length > 0 ? filter[0] : "tag";
        String value = filter.length > 0 ? filter[1] : "";
        for (JsonElement e : api("getmovement", "page", "1", "rows", "100000", key, value).getAsJsonArray("data")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static MovementEntity entity(String kind) {
        for (JsonObject p : posts()) {
            if (p.get("kind").getAsString().equals(kind) && p.get("userId").getAsString().matches("0|1002")) {
                MovementEntity e = new Gson().fromJson(p, MovementEntity.class);
                e.setImgList();
                return e;
            }
        }
        throw new AssertionError(kind);
    }

    private static int clickNum(String kind) {
        for (JsonObject p : posts()) {
            if (p.get("kind").getAsString().equals(kind)) return p.get("clickNum").getAsInt();
        }
        throw new AssertionError(kind);
    }

    /** A new account (third-party login makes one), held as the session. */
    private static UserLoginEntity newUser() {
        JsonObject data = api("login", "openid", UUID.randomUUID().toString(), "type", "qq", "nickname", "新人")
                .getAsJsonObject("data");
        LoginUtils.userLoginEntity = new Gson().fromJson(data, UserLoginEntity.class);
        LoginUtils.isLogin = true;
        return LoginUtils.userLoginEntity;
    }

    private static Intent installerStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && "application/vnd.android.package-archive".equals(intent.getType()) ? intent : null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.community_container);
    }

    /** The posts behind the list's rows. */
    static List<MovementEntity> data(RecyclerView list) {
        return ReflectionHelpers.getField(list.getAdapter(), "mData");
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Position of the first row with this text or kind. */
    private static int indexOf(RecyclerView list, String textOrKind) {
        return find(list, e -> textOrKind.equals(e.getContentTxt()) || textOrKind.equals(e.getKind()));
    }

    /** Position of the first row that matches, scrolling down (loading more pages) until there is one. */
    private static int find(RecyclerView list, Predicate<MovementEntity> match) {
        for (int tries = 0; tries < 30; tries++) {
            for (int i = 0; i < data(list).size(); i++) {
                if (match.test(data(list).get(i))) return i;
            }
            list.scrollToPosition(data(list).size());
            settle();
        }
        throw new AssertionError("no such row");
    }

    private static int uniqueIds(List<MovementEntity> list) {
        Set<String> ids = new HashSet<>();
        for (MovementEntity e : list) {
            ids.add(e.getId());
        }
        return ids.size();
    }
}
