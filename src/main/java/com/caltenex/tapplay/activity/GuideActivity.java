/*
 * Shows a four-page full-screen introduction in a ViewPager. Once the user leaves it, records that
 * the guide was seen and opens NewMainActivity. onCreate builds an adapter over viewList, and
 * initView inflates the pages, fills that list and attaches the adapter. onPageSelected keeps
 * currentItem current, and both the button on the last page and a leftward swipe on that page call
 * goToActivity.
 */
package com.caltenex.tapplay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//引导页面
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<View> viewList;
    private View view1, view2, view3, view4;
    private ImageView[] dots;

    // 进入按钮
    private Button btnStart;
    private int currentItem = 0;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        sharedPreferences = getSharedPreferences("CONFIG", Activity.MODE_PRIVATE);
        // The adapter reads viewList only when it is called, so it can be created before initView
        // fills the list. The list must still be filled before setAdapter, because getCount
        // dereferences it.
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough to match a key to its view.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created once and kept in viewList; the pager only adds them to the
                // container and removes them from it.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        initView();

    }

    public void initView() {
        viewPager = findViewById(R.id.viewPage);
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        view1 = inflater.inflate(R.layout.guide_view1, null);
        view2 = inflater.inflate(R.layout.guide_view12, null);
        view3 = inflater.inflate(R.layout.guide_view3, null);
        view4 = inflater.inflate(R.layout.guide_view4, null);

        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Index 3 is the fourth and last page; the start button is part of that page's layout.
        btnStart = (Button) viewList.get(3).findViewById(R.id.now_input);

        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToActivity();
            }
        });
        // Detects a leftward swipe on the last page, where there is no page after it for the
        // ViewPager to move to.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);
                        int width = outSize.x;
                        // Only a swipe on the last page leaves the guide. On a screen 1080 pixels
                        // wide the threshold is 1080 / 4 = 270, so moving the finger from x 800 to
                        // x 500 (300 pixels left) opens the main screen.
                        if (currentItem == 3) {
                            //向左滑
                            if ((startX - endX) >= width / 4) {
                                goToActivity();
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works.
                return false;
            }
        });
    }

    /**
     * Marks the guide as seen under the key ISRUNED, opens NewMainActivity, and finishes so that
     * Back does not return to the guide.
     */
    private void goToActivity() {
        // 设置已经引导
        SharedPrefencesUtils.getIstance().saveData("ISRUNED", true);
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, NewMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("当前页面wancheng---", position + "");
        // The touch listener checks currentItem to know whether the last page is showing.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i("当前页面wancheng---state", state + "");
    }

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
