/*
 * Activity base class that sets up the process-wide Universal Image Loader singleton. The instance
 * initImageLoader passes the activity itself to the static version. The static version first tries
 * a configuration with an unlimited disk cache in a ".multipleImage/Cache" folder and a
 * weak-reference memory cache. If any step of that throws, it retries with a simpler
 * configuration. Exceptions from either attempt are only printed, so callers are never told that
 * setup failed.
 */
package com.bellarel.caricature.maker.Adapter.ShapeRecyclerAdapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Same values as the constants in Action.
     */
    public static final String ACTION_MULTIPLE_PICK="luminous.ACTION_MULTIPLE_PICK";
    public static final String CACHE_DIR = ".multipleImage/Cache";
    public BaseActivity getActivity()
    {
        return this;
    }
    /**
     * Only prints the stack trace; nothing is sent or rethrown.
     */
    public static void sendExceptionReport(Exception exception)
    {
        exception.printStackTrace();
    }
    /**
     * Any exception is swallowed here, so calling this from an activity never interrupts it.
     */
    public void initImageLoader()
    {
        try
        {
            initImageLoader(getActivity());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the singleton once getInstance has run in either attempt, even when the later init
     * call threw. It returns null only if both attempts fail before getInstance.
     */
    public static ImageLoader initImageLoader(Context context)
    {
        ImageLoader imageloader = null;
        try
        {
            File file = StorageUtils.getOwnCacheDirectory(context, ".multipleImage/Cache");
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory
            // but dropping alpha. EXACTLY decodes at the exact target size.
            DisplayImageOptions displayimageoptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder = (new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)).defaultDisplayImageOptions(displayimageoptions).diskCache(new UnlimitedDiskCache(file));
            WeakMemoryCache weakmemorycache = new WeakMemoryCache();
            imageloader = ImageLoader.getInstance();
            imageloader.init(builder.memoryCache(weakmemorycache).build());
            // Turns off the library's own log output.
            L.writeLogs(false);
        }
        catch(Exception exception)
        {
            sendExceptionReport(exception);
            try
            {
                // The fallback drops cacheInMemory from the default options and leaves out the
                // custom disk cache, so the library's default disk cache applies.
                DisplayImageOptions displayimageoptions1 = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
                imageloader = ImageLoader.getInstance();
                imageloader.init((new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)).defaultDisplayImageOptions(displayimageoptions1).memoryCache(new WeakMemoryCache()).build());
                L.writeLogs(false);
            }
            catch(Exception exception1)
            {
                sendExceptionReport(exception1);
            }
        }
        return imageloader;
    }

}
