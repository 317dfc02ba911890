package com.chinaums.open.delegate;

import android.content.Context;
import android.graphics.Bitmap;

import com.chinaums.mpos.IManager;

/**
 * Singleton, but init is static and configures the image loader globally without needing
 * getInstance().
 */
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
        com.nostra13.universalimageloader.core.c options = new com.nostra13.universalimageloader.core.c.a().a().b().c().d()
                .e().a(Bitmap.Config.RGB_565).a(com.nostra13.universalimageloader.core.assist.d.c).f();
        com.nostra13.universalimageloader.core.e config = new com.nostra13.universalimageloader.core.e.a(context).a()
                .a(new com.nostra13.universalimageloader.cache.memory.a.b(5242880)).b().c().d().a(options).e();
        com.nostra13.universalimageloader.core.d.a().a(config);
    }
}
