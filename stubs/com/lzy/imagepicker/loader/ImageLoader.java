// Stand-in for the lzy imagepicker library's image loader type (com.lzy.imagepicker.loader.ImageLoader),
// which no registry serves. The app's PicassoImageLoader implements it; ui.ImageGridActivity draws
// its thumbnails through it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
