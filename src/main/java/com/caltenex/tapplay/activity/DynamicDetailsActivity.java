package com.caltenex.tapplay.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.utils.DensityUtil;
import com.caltenex.tapplay.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：显示 ConfigSetting.currentEntity（作者、时间、文字、图片或视频、点赞和评论）。
 * extra "CF" 只说明从哪里打开。
 */
public class DynamicDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MovementEntity entity = ConfigSetting.currentEntity;
        if (entity == null) {
            finish();
            return;
        }
        setContentView(R.layout.dynamic_details_activity);
        findViewById(R.id.dynamic_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoadUtils.glideLoadNoStyleNetImages(this, entity.getHeadimg(), (ImageView) findViewById(R.id.dynamic_details_head));
        ((TextView) findViewById(R.id.dynamic_details_name)).setText(entity.getUsrname());
        ((TextView) findViewById(R.id.dynamic_details_time)).setText(entity.getCreateTime());
        ((TextView) findViewById(R.id.dynamic_details_text)).setText(entity.getContentTxt());

        //图片，点击全屏查看
        final List<String> imgList = entity.getImgList();
        if (imgList != null) {
            LinearLayout images = findViewById(R.id.dynamic_details_images);
            for (int i = 0; i < imgList.size(); i++) {
                final int index = i;
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(this, 240));
                params.topMargin = DensityUtil.dip2px(this, 8);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                images.addView(imageView, params);
                ImageLoadUtils.glideLoadNoStyleNetImages(this, imgList.get(i), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DynamicDetailsActivity.this, PhotoActivity.class);
                        intent.putExtra("CURRENT", index);
                        intent.putStringArrayListExtra("PATHLIST", new ArrayList<>(imgList));
                        startActivity(intent);
                    }
                });
            }
        }

        //视频：contentVideo = "缩略图,视频"，点击用系统播放器打开
        String contentVideo = entity.getContentVideo();
        if (entity.getKind() != null && entity.getKind().contains("VIDEOTEXT") && !TextUtils.isEmpty(contentVideo)
                && contentVideo.contains(",")) {
            String[] parts = contentVideo.split(",");
            final String videoUrl = parts[parts.length - 1];
            View video = findViewById(R.id.dynamic_details_video);
            video.setVisibility(View.VISIBLE);
            ImageLoadUtils.glideLoadNoStyleNetImages(this, parts[0], (ImageView) findViewById(R.id.dynamic_details_video_thumb));
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        MyToast.showToast("没有可以播放视频的应用");
                    }
                }
            });
        }

        List<String> dianZanList = entity.getDianZanEntityList();
        ((TextView) findViewById(R.id.dynamic_details_likes)).setText(dianZanList == null || dianZanList.isEmpty()
                ? "还没有人点赞" : "赞：" + TextUtils.join("、", dianZanList));
        List<String> commentList = entity.getCommentEntityList();
        ((TextView) findViewById(R.id.dynamic_details_comments)).setText(commentList == null || commentList.isEmpty()
                ? "暂无评论" : TextUtils.join("\n", commentList));
    }
}
