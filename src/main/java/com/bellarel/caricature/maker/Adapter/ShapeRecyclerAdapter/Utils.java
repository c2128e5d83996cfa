/*
 * Static helpers: one snapshots a view into a mutable ARGB_8888 bitmap, and the other sets up the
 * Universal Image Loader singleton in the same way as BaseActivity. Its two-step setup tries a
 * custom disk and weak memory cache first and then a fallback, and only prints errors.
 */
package com.bellarel.caricature.maker.Adapter.ShapeRecyclerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Utils {
    /**
     * The view must already be laid out with a non-zero size so that getDrawingCache returns a
     * bitmap.
     */
    public static Bitmap getCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The copy is taken before the cache is disabled, because disabling drops the cached
        // bitmap while the copy remains owned by the caller.
        Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    public static void sendExceptionReport(Exception exception)
    {
        exception.printStackTrace();
    }

    /**
     * Same two-step setup as BaseActivity.initImageLoader: the result is null only if both
     * attempts throw before getInstance.
     */
    public static ImageLoader initImageLoader(Context context)
    {
        ImageLoader imageloader = null;
        try
        {
            File file = StorageUtils.getOwnCacheDirectory(context, ".multipleImage/Cache");
            // RGB_565 halves memory per pixel compared with ARGB_8888 and has no alpha channel.
            DisplayImageOptions displayimageoptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder = (new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)).defaultDisplayImageOptions(displayimageoptions).diskCache(new UnlimitedDiskCache(file));
            WeakMemoryCache weakmemorycache = new WeakMemoryCache();
            imageloader = ImageLoader.getInstance();
            imageloader.init(builder.memoryCache(weakmemorycache).build());
            L.writeLogs(false);
        }
        catch(Exception exception)
        {
            sendExceptionReport(exception);
            try
            {
                // The fallback keeps disk caching but does not set in-memory caching or the custom
                // cache folder.
                DisplayImageOptions displayimageoptions1 = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
                imageloader = ImageLoader.getInstance();
                imageloader.init((new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)).defaultDisplayImageOptions(displayimageoptions1).memoryCache(new WeakMemoryCache()).build());
                L.writeLogs(false);
            }
            catch(Exception exception1)
            {
                // The second failure is only printed, so the caller may get a loader that was
                // never initialised.
                sendExceptionReport(exception1);
            }
        }
        return imageloader;
    }
}
