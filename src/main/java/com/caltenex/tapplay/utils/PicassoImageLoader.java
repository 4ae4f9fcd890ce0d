package com.caltenex.tapplay.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's loader. Picasso is not part of this build, so it loads the picked files with
 * Glide 3.
 */
public class PicassoImageLoader implements ImageLoader {

    private Context appContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        appContext = activity.getApplicationContext();
        DrawableRequestBuilder<File> request = Glide.with(activity).load(new File(path));
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }
}
