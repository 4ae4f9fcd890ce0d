package com.caltenex.tapplay.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.BannerActivity;
import com.caltenex.tapplay.activity.H5PayActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.activity.VideoActivity;
import com.caltenex.tapplay.activity.ZhuangBiActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.entity.ScreenActionEntity;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Home page (banner and grid from the server, grid and banner taps) and the banner page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private NewMainActivity main;
    private GridView grid;
    private Intent started;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        ScreenConfigSetting.currentActionEntityList = null;
        ConfigSetting.imageEntityList.clear();
        LoginUtils.isLogin = false;
    }

    @After
    public void tearDown() {
        ConfigSetting.isOpenWaWaHide = false;
        ConfigSetting.isOpenWaWa = false;
        LoginUtils.isLogin = false;
    }

    /** Opens the home page the way the launcher does, and waits for the grid from the server. */
    private void openHome() {
        Intent next = StartTest.launch();
        main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        grid = main.findViewById(R.id.action_content);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
    }

    private String tap(String type) {
        ListAdapter a = grid.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (((ScreenActionEntity) a.getItem(i)).getType().equals(type)) {
                grid.performItemClick(null, i, i);
                started = shadowOf(main).getNextStartedActivity();
                return started == null ? null : started.getComponent().getClassName();
            }
        }
        return "no " + type;
    }

    /** The grid from the server and each type's screen; the login gate; the claw machine's switches and network check. */
    @Test
    public void homeGridOpensEachPrankScreen() {
        ConfigSetting.isOpenWaWaHide = false;
        openHome();
        assertEquals(9, grid.getAdapter().getCount()); // 10 types, the claw machine hidden while its switch is off
        assertEquals("no CATCH", tap("CATCH"));

        assertEquals(ActionContentActivity.class.getName(), tap("CRACKSCREEN"));
        assertEquals("CRACKSCREEN", started.getStringExtra("TYPE"));
        assertEquals(LoginActivity.class.getName(), tap("KONGBU"));
        assertEquals("由于本功能有一定风险，需登录使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ZhuangBiActivity.class.getName(), tap("ZHUANGBI"));
        assertEquals(VideoActivity.class.getName(), tap("RECORDING"));

        ConfigSetting.isOpenWaWaHide = true;
        ScreenConfigSetting.currentActionEntityList = null; // the grid is fetched again
        openHome();
        assertEquals(LoginActivity.class.getName(), tap("CATCH"));
        LoginUtils.isLogin = true;
        ConfigSetting.isOpenWaWa = false;
        assertEquals(null, tap("CATCH"));
        assertEquals("娃娃机系统维护中", ShadowToast.getTextOfLatestToast());
        ConfigSetting.isOpenWaWa = true;
        assertEquals(H5PayActivity.class.getName(), tap("CATCH"));
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(null, tap("CATCH"));
        assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** The unlock broadcast sent after a rating fetches the grid again. */
    @Test
    public void ratingUnlockFetchesTheGridAgain() {
        openHome();
        Object before = grid.getAdapter().getItem(0);
        main.sendBroadcast(new Intent(ControlConstant.START_UPDATE_UI_LOCKED_HAOPING));
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 9 && grid.getAdapter().getItem(0) != before);
    }

    /** The banners come from the server (the launcher loads them); a "page" banner opens its link in BannerActivity; back closes it. */
    @Test
    public void bannerOpensLinkPage() {
        openHome();
        ViewPager bannerPages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        bannerPages.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url.endsWith("/pages/activity"));

        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) banner.findViewById(R.id.banner_web_view)).getLastLoadedUrl());
        banner.findViewById(R.id.banner_back).performClick();
        assertTrue(banner.isFinishing());
    }
}
