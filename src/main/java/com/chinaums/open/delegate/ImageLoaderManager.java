/*
 * Configures the shared Universal Image Loader. Every display defaults to caching in memory and on
 * disk, honoring EXIF orientation, decoding as RGB_565 and downsampling by powers of two, with a 5
 * MiB LRU memory cache. init is static and does not need getInstance first.
 */
package com.chinaums.open.delegate;

import android.content.Context;
import android.graphics.Bitmap;

import com.chinaums.mpos.IManager;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ImageLoaderManager implements IManager {
    private static ImageLoaderManager instance;

    private ImageLoaderManager() {
    }

    public static synchronized ImageLoaderManager getInstance() {
        ImageLoaderManager imageLoaderManager;
        synchronized (ImageLoaderManager.class) {
            if (instance == null) {
                instance = new ImageLoaderManager();
            }
            imageLoaderManager = instance;
        }
        return imageLoaderManager;
    }

    public static void init(Context context) {
        // RGB_565 stores two bytes per pixel instead of four, halving decoded bitmap memory but
        // dropping alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // 5242880 bytes is 5 × 1024 × 1024, i.e. 5 MiB; denyCacheImageMultipleSizesInMemory keeps
        // one decoded size per image in that cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5242880)).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }
}
