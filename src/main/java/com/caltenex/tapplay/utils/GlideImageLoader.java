/*
 * Banner image loader that treats each path as a String and passes it to
 * ImageLoadUtils.glideLoadChangImages for loading.
 */
package com.caltenex.tapplay.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A non-String path makes this cast throw ClassCastException.
        ImageLoadUtils.glideLoadChangImages(context, (String) path, imageView);
    }
}
