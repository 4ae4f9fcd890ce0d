package com.caltenex.tapplay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.ZhuangBiEntity;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.DensityUtil;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 装逼图模板列表：从 Constant.getZhuangbi 取模板，点一个模板进入 ZhuangBiCreatActivity。
 */
public class ZhuangBiActivity extends AppCompatActivity {

    private List<ZhuangBiEntity> zhuangBiEntityList = new ArrayList<>();
    private BaseAdapter adapter;
    // 网络回调不在主线程，结果交给主线程处理
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuang_bi_activity);
        findViewById(R.id.zhuang_bi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = findViewById(R.id.zhuang_bi_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return zhuangBiEntityList.size();
            }

            @Override
            public Object getItem(int position) {
                return zhuangBiEntityList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ZhuangBiActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(ZhuangBiActivity.this, 200)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImageLoadUtils.glideLoadNoStyleNetImages(ZhuangBiActivity.this, zhuangBiEntityList.get(position).getImage(), imageView);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 模板通过静态字段交给生成页
                ConfigSetting.currentZhuangbiEntity = zhuangBiEntityList.get(position);
                ActivityUtils.openActivity(ZhuangBiActivity.this, ZhuangBiCreatActivity.class);
            }
        });
        getZhuangBiList();
    }

    //获取模板列表
    public void getZhuangBiList() {
        DialogUtils.getIstance().showLoadingDialog(this);
        NetWorkUtil.defalutHttpsRequest(Constant.getZhuangbi, new FormBody.Builder().build(), new RequestCallBack() {
            @Override
            public void success(String data) {
                List<ZhuangBiEntity> list = null;
                try {
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    if (jsonObject.get("status").getAsString().equals("200")) {
                        list = new Gson().fromJson(jsonObject.get("data"), new TypeToken<List<ZhuangBiEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    list = null;
                }
                showResult(list, "加载失败");
            }

            @Override
            public void faile() {
                showResult(null, "请检查网络连接");
            }
        });
    }

    private void showResult(final List<ZhuangBiEntity> list, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getIstance().closeLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (list == null) {
                    MyToast.showToast(error);
                    return;
                }
                zhuangBiEntityList.clear();
                zhuangBiEntityList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
