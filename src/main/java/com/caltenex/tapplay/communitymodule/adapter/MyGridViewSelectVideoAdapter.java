package com.caltenex.tapplay.communitymodule.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

/**
 * The thumbnail of the video picked for a post, with a delete badge that reports its position.
 */
public class MyGridViewSelectVideoAdapter extends SelectGridAdapter<Bitmap> {

    public MyGridViewSelectVideoAdapter(List<Bitmap> thumbnails, Activity activity) {
        super(thumbnails, activity);
    }

    @Override
    void show(Bitmap thumbnail, ImageView image) {
        image.setImageBitmap(thumbnail);
    }
}
