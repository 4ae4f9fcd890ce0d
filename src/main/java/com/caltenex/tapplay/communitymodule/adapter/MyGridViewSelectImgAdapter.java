package com.caltenex.tapplay.communitymodule.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The pictures picked for a post (file paths), each with a delete badge that reports its position.
 */
public class MyGridViewSelectImgAdapter extends SelectGridAdapter<String> {

    public MyGridViewSelectImgAdapter(List<String> paths, Activity activity) {
        super(paths, activity);
    }

    @Override
    void show(String path, ImageView image) {
        // Picked gallery files do not change, so Glide's caches may keep them.
        Glide.with(activity).load(new File(path)).into(image);
    }
}
