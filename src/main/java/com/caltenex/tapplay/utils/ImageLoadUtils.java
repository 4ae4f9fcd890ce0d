package com.caltenex.tapplay.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.target.Target;
import com.caltenex.crackscreenlibrary.ImageLoadUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide 3 loaders. Network pictures keep their downloaded source in Glide's disk cache
 * (DiskCacheStrategy.SOURCE), which is what {@link #isSave} looks up. A null/empty URL or a
 * context whose activity is gone leaves the ImageView unchanged.
 */
public class ImageLoadUtils {

    /** Plain network picture (with Glide's default cross-fade). */
    public static void glideLoadNoStyleNetImages(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context, url);
        if (glide != null) {
            glide.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /** The prank library's loader for overlay pictures. */
    public static void glideLoadNoLoadStyleNetImages(Context context, String url, ImageView imageView) {
        ImageLoadUtil.glideLoadNoLoadStyleNetImages(context, url, imageView);
    }

    /** Still picture or animated GIF: Glide 3 picks the decoder by the data it gets. */
    public static void glideLoadChangImages(Context context, String url, ImageView imageView) {
        glideLoadNoStyleNetImages(context, url, imageView);
    }

    public static void loadNetImages(Context context, String url, ImageView imageView) {
        glideLoadNoStyleNetImages(context, url, imageView);
    }

    /** A picture file on the device; not cached, since the same path may hold a new picture. */
    public static void loadLocalImages(Context context, String path, ImageView imageView) {
        RequestManager glide = with(context, path);
        if (glide != null) {
            glide.load(new File(path)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }

    /** Network picture at its full size, shown without the fade (it is saved from the view). */
    public static void loadNoCompressNetImages(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context, url);
        if (glide != null) {
            glide.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
        }
    }

    /**
     * Whether the picture at url has been downloaded into Glide's disk cache, so an effect can show
     * it offline. Glide 3 stores a source download under the SHA-256 of its OriginalKey (the URL
     * bytes, then the signature, which is empty by default); the same key is looked up in the same
     * DiskLruCacheWrapper instance Glide's default disk cache uses (same folder and size). Only
     * loads with DiskCacheStrategy.SOURCE or ALL store the source: every net loader above and
     * crackscreenlibrary.ImageLoadUtil do.
     */
    public static boolean isSave(Context context, String url) {
        if (context == null || url == null || url.equals("")) {
            return false;
        }
        try {
            Glide.get(context);
            DiskCache diskCache = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context),
                    DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            return diskCache.get(new SourceKey(url)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static RequestManager with(Context context, String url) {
        if (context == null || url == null || url.equals("")) {
            return null;
        }
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException e) {
            // the activity has been destroyed
            return null;
        }
    }

    /** Same disk-cache bytes as Glide's OriginalKey(url, EmptySignature). */
    private static class SourceKey implements Key {
        private final String url;

        SourceKey(String url) {
            this.url = url;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            messageDigest.update(url.getBytes(STRING_CHARSET_NAME));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SourceKey && ((SourceKey) o).url.equals(url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
