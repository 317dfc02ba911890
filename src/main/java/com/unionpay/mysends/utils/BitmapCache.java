/*
 * Memory cache of decoded images for Volley's ImageLoader. The loader asks getBitmap by URL key
 * and stores results through putBitmap, and the LruCache drops the least recently used entries
 * once the size budget is passed.
 */
package com.unionpay.mysends.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 获取Bitmap进行网络图片的加载
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// The budget and sizeOf both count kilobytes: a 256 MB heap is 262144 KB, so the cache
		// holds 32768 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	/**
	 * 根据图片Url获取Bitmap，没有为null
	 */
	@Override
	public Bitmap getBitmap(String url) {

		return cache.get(url);

	}

	/**
	 * 加入内容
	 */
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Null bitmaps are skipped, since LruCache does not accept null values.
		if (bitmap != null) {

			cache.put(url, bitmap);
		}
	}
}
