package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.crackscreenlibrary.animal.BiHuAnimation;
import com.caltenex.crackscreenlibrary.animal.CatAnimation;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Crawling animals, from the animal page through the frames download to the overlay. */
@RunWith(RobolectricTestRunner.class)
public class AnimalPrankTest {
    private static final String ASK_DOWNLOAD = "当前效果资源文件不存在，下载后才可使用，是否下载？";
    private ServiceController<CrackScreenCoreServices> service;

    @Before
    public void setUp() {
        ScreenConfigSetting.currentAnimalList = null;
        ScreenConfigSetting.cacheAnimalEntityList = new ArrayList<>();
        if (ScreenConfigSetting.cacheDataBaseAnimalEntityList != null) {
            ScreenConfigSetting.cacheDataBaseAnimalEntityList.clear();   // frames cached by an earlier test
        }
        ScreenConfigSetting.countDownTime = 0;
        ScreenConfigSetting.clickTotal = 0;
        // MyApplication asks for the overlay service; the system creates it
        service = Robolectric.buildService(CrackScreenCoreServices.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void framesAreDownloadedOnceThenTheAnimalCrawlsOverTheScreen() {
        ActionContentActivity activity = open();
        View page = page(activity);
        pick(page, "GECKO", 7);
        page.findViewById(R.id.select_this).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ASK_DOWNLOAD, shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ScreenConfigSetting.cacheAnimalEntityList.size() == 6);
        List<String> frames = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            frames.add(activity.getExternalCacheDir().getAbsolutePath() + "/animal/bihu/" + i + ".png");
        }
        assertEquals(frames, ScreenConfigSetting.cacheAnimalEntityList);   // unpacked, scanned, in frame order

        page.findViewById(R.id.select_this).performClick();   // frames on disk: the delay / taps dialog
        ShadowLooper.idleMainLooper();   // the buttons ignore a second tap in the same instant
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals("GECKO", ControlConstant.currentAnimalType);
        assertEquals(frames, ControlConstant.cacheAnimalEntityList);
        View overlay = overlay(BiHuAnimation.class);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
    }

    @Test
    public void aFailedDownloadClosesTheSpinnerAndOffersTheDownloadAgain() {
        String root = System.getProperty("tapplay.server").replaceFirst("/tanwanrequest/$", "");
        List<TeXiaoActionEntity> list = new ArrayList<>();
        list.add(new Gson().fromJson("{name:'GECKO',suo:'0',title:'壁虎',url:'" + root + "/files/animal/gone.zip'}",
                TeXiaoActionEntity.class));
        ScreenConfigSetting.currentAnimalList = list;   // a list whose zip the server does not have
        View page = page(open());
        pick(page, "GECKO", 1);
        page.findViewById(R.id.select_this).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.waitFor(() -> "资源下载失败".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof ProgressDialog) || !dialog.isShowing());
        }
        page.findViewById(R.id.select_this).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        assertEquals(ASK_DOWNLOAD, shadowOf(again).getMessage());
    }

    /** The page opened again shows the earlier pick still marked (the list is shared); tapping it loads that animal's frames. */
    @Test
    public void aTileStillMarkedFromAnEarlierVisitLoadsItsOwnFrames() {
        pick(page(open()), "TUZI", 7);
        View page = page(open());
        pick(page, "TUZI", 7);
        page.findViewById(R.id.select_this).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !ScreenConfigSetting.cacheAnimalEntityList.isEmpty());
        assertTrue(ScreenConfigSetting.cacheAnimalEntityList.get(0).contains("/animal/tuzi/"));
    }

    @Test
    public void framesInAFolderOfTheZipAreFoundAfterTheDownload() throws IOException {
        String root = System.getProperty("tapplay.server").replaceFirst("/tanwanrequest/$", "");
        OkHttpClient http = new OkHttpClient();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();   // the server's frames, packed in a folder
        try (Response r = http.newCall(new Request.Builder().url(root + "/files/animal/GECKO.zip").build()).execute();
             ZipInputStream in = new ZipInputStream(r.body().byteStream());
             ZipOutputStream out = new ZipOutputStream(zip)) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                out.putNextEntry(new ZipEntry("frames/" + entry.getName()));
                out.write(in.readAllBytes());
            }
        }
        String token;
        try (Response r = http.newCall(new Request.Builder().url(Constant.getToken)
                .post(new FormBody.Builder().build()).build()).execute()) {
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("file", "gecko.zip", RequestBody.create(MediaType.parse("application/zip"), zip.toByteArray()))
                .build();
        String key;
        try (Response r = http.newCall(new Request.Builder().url("http://" + System.getProperty("tapplay.upload") + "/")
                .post(upload).build()).execute()) {
            key = JsonParser.parseString(r.body().string()).getAsJsonObject().get("key").getAsString();
        }
        List<TeXiaoActionEntity> list = new ArrayList<>();
        list.add(new Gson().fromJson("{name:'GECKO',suo:'0',title:'壁虎',url:'" + root + "/files/" + key + "'}",
                TeXiaoActionEntity.class));
        ScreenConfigSetting.currentAnimalList = list;
        ActionContentActivity activity = open();
        View page = page(activity);
        pick(page, "GECKO", 1);
        page.findViewById(R.id.select_this).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.waitFor(() -> ScreenConfigSetting.cacheAnimalEntityList.size() == 6);
        for (int i = 1; i <= 6; i++) {
            assertEquals(activity.getExternalCacheDir().getAbsolutePath() + "/animal/bihu/frames/" + i + ".png",
                    ScreenConfigSetting.cacheAnimalEntityList.get(i - 1));
        }
    }

    @Test
    public void aSecondCatRunPlaysAfterTheFirstOverlayClosed() {
        Context app = RuntimeEnvironment.getApplication();
        ShowViewUtils.initData(NewMainActivity.class, app);   // as the main screen does: the sounds
        ControlConstant.TIME = 0;
        ControlConstant.CLICK_TOTAL = 0;
        for (int run = 0; run < 2; run++) {
            ShowViewUtils.showAnimalScreen(new ArrayList<>(), "CAT", app);
            ShadowLooper.idleMainLooper();
            CatAnimation cat = (CatAnimation) overlay(CatAnimation.class).findViewById(
                    com.caltenex.crackscreenlibrary.R.id.animal_content);
            assertNotNull("run " + run + " started its animation", ReflectionHelpers.getField(cat, "timer"));
            CrackScreenCoreServices.closeView();
            // the window is gone: the system destroys the animation's surface
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(cat)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    @Test
    public void startingAgainOrStoppingCancelsTheSoundTimer() {
        Context app = RuntimeEnvironment.getApplication();
        ShowViewUtils.initData(NewMainActivity.class, app);
        ControlConstant.TIME = 0;
        ControlConstant.CLICK_TOTAL = 0;
        for (String type : new String[]{"CAT", "GECKO"}) {
            ShowViewUtils.showAnimalScreen(new ArrayList<>(), type, app);
            ShadowLooper.idleMainLooper();
            View animal = overlay(type.equals("CAT") ? CatAnimation.class : BiHuAnimation.class)
                    .findViewById(com.caltenex.crackscreenlibrary.R.id.animal_content);
            Timer first = ReflectionHelpers.getField(animal, "timer");
            ReflectionHelpers.callInstanceMethod(animal, "start");
            assertCancelled(type + ": the timer of the first start", first);
            Timer second = ReflectionHelpers.getField(animal, "timer");
            ReflectionHelpers.callInstanceMethod(animal, "stop");
            assertCancelled(type + ": the timer after stop()", second);
            CrackScreenCoreServices.closeView();
        }
    }

    @Test
    public void anAnimationWhoseSurfaceWentBeforeItStartedStartsOnItsNextSurface() {
        Context app = RuntimeEnvironment.getApplication();
        for (int layout : new int[]{com.caltenex.crackscreenlibrary.R.layout.show_animal_layout_crack,
                com.caltenex.crackscreenlibrary.R.layout.show_bihu_layout_crack}) {
            View animal = LayoutInflater.from(app).inflate(layout, null, false)
                    .findViewById(com.caltenex.crackscreenlibrary.R.id.animal_content);
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(animal)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceDestroyed(holder);   // gone before start(): no timer to cancel yet
                callback.surfaceCreated(holder);     // and back
            }
            ReflectionHelpers.callInstanceMethod(animal, "start");
            assertNotNull(animal.getClass().getSimpleName() + " started on its new surface",
                    ReflectionHelpers.getField(animal, "timer"));
            ReflectionHelpers.callInstanceMethod(animal, "stop");
        }
    }

    private static void assertCancelled(String what, Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
        } catch (IllegalStateException cancelled) {
            return;
        }
        throw new AssertionError(what + " still runs");
    }

    private static ActionContentActivity open() {
        return Robolectric.buildActivity(ActionContentActivity.class, new Intent().putExtra("TYPE", "ANIMAL")).setup().get();
    }

    private static View page(ActionContentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.action_frame_content).getView();
    }

    /** Waits for the list and taps the tile of that name. */
    static void pick(View page, String name, int count) {
        GridView grid = page.findViewById(R.id.picture_select);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == count);
        for (int i = 0; i < count; i++) {
            if (((TeXiaoActionEntity) grid.getAdapter().getItem(i)).getName().equals(name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The overlay window that holds an animation of that kind. */
    private View overlay(Class<?> kind) {
        WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (kind.isInstance(view.findViewById(com.caltenex.crackscreenlibrary.R.id.animal_content))) {
                return view;
            }
        }
        throw new AssertionError("no overlay with " + kind.getSimpleName());
    }
}
