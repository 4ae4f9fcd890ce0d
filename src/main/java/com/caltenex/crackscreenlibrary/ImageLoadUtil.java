/*
 * Loads an image URL into an ImageView with Glide. It returns early on a null or empty URL and
 * swallows any exception.
 */
package com.caltenex.crackscreenlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil {
   public static void glideLoadNoLoadStyleNetImages(Context context, String uri, ImageView imageView) {
      try {
      if (uri == null || uri.equals("")) {
         return;
      }
         // Caches the original source data on disk and leaves the memory cache on.
         Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(imageView);
      } catch (Exception e) {

      }
   }
}
