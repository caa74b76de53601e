/*
 * Configures a Universal Image Loader instance, giving it either an unlimited disk cache in a
 * given directory or a disk cache supplied by the caller. Both constructors delegate to an init
 * method. That method applies the display options from createDisplayOptions together with limits
 * on the memory cache, the downloader and the thread pool. The two variants differ only in the
 * disk cache and the network timeouts: the directory variant uses 5 s to connect and 20 s to read,
 * and the supplied-cache variant uses 20 s and 30 s.
 */
package lt.aldeto.apps.farmismarket.helpers.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import lt.aldeto.apps.grainprices.R;

/**
 * Both init methods build and apply a configuration only when isInited() returns false. Otherwise
 * they change nothing.
 */
public class CachedImageLoader extends ImageLoader {


    public CachedImageLoader(Context context, String cachePath) {
        initWithFile(context, cachePath);
    }

    public CachedImageLoader(Context context, DiskCache diskCache) {
        initWithDiskCache(context, diskCache);
    }



    public void initWithFile(Context context, String cachePath) {
        DisplayImageOptions options = createDisplayOptions();

        if(!isInited()) {
            // UnlimitedDiskCache sets no size or file count limit on the files stored under
            // cachePath.
            File cacheDir = new File(cachePath);
            // The memory cache holds up to 7 * 1024 * 1024 = 7,340,032 bytes, and images decoded
            // for it are capped at 1000 by 1000 pixels. Four threads download and decode at once,
            // and the downloader timeouts are in milliseconds.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .memoryCacheExtraOptions(1000, 1000)
                    .memoryCacheSize(7 * 1024 * 1024)
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 20 * 1000))
                    .threadPoolSize(4)
                    .build();

            init(configuration);
        }
    }

    public void initWithDiskCache(Context context, DiskCache diskCache) {
        DisplayImageOptions options = createDisplayOptions();

        if(!isInited()) {
            // The builder is kept as a variable instead of being built inline, so that the file
            // count limit below can be added conditionally.
            ImageLoaderConfiguration.Builder builder= new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .memoryCacheExtraOptions(1000, 1000)
                    .diskCache(diskCache)
                    .imageDownloader(new BaseImageDownloader(context, 20 * 1000, 30 * 1000))
                    .memoryCacheSize(7 * 1024 * 1024)
                    .threadPoolSize(4);

            // Extra limit applied only when no disk cache is given
            if(diskCache == null) {
                builder.diskCacheFileCount(110);
            }
            ImageLoaderConfiguration configuration = builder.build();
            init(configuration);
        }
    }

    /**
     * Defaults used on every display call: images go into both the memory and disk caches, EXIF
     * orientation is applied, and ic_no_image appears for empty URIs and failed loads.
     * IN_SAMPLE_POWER_OF_2 downsamples only by powers of two (1, 2, 4, ...). RGB_565 stores 2
     * bytes per pixel with no alpha, so a 1000 by 1000 image takes 2,000,000 bytes instead of
     * 4,000,000.
     */
    private DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.ic_no_image)
                .showImageOnFail(R.drawable.ic_no_image)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

}
