/*
 * Banner image loader that treats each path as an Integer resource id and sets it on the view
 * directly.
 */
package com.caltenex.tapplay.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setImageResource((Integer) path);
    }
}
