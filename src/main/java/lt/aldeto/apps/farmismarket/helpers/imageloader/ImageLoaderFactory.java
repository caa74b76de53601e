/*
 * Builds a CachedImageLoader for one feature, chosen by an integer type constant, and gives each
 * type its own cache directory under the app's files dir. The catalog type passes a directory path
 * and so gets an unlimited cache, while every other type wraps an LruDiskCache with its own byte
 * limit. Each call creates a new loader and a new cache object, and nothing is kept between calls.
 * If an LruDiskCache cannot be created, its IOException is printed and the loader is built with a
 * null disk cache, which CachedImageLoader meets with a file count limit of 110.
 */
package lt.aldeto.apps.farmismarket.helpers.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;

public class ImageLoaderFactory {

    public static final String TAG = ImageLoaderFactory.class.getSimpleName();

    /**
     * Type codes accepted by createLoader. Any other value makes createLoader throw
     * IllegalArgumentException.
     */
    public static final int TYPE_CATALOG   = 1;
    public static final int TYPE_QUESTIONS = 2;
    public static final int TYPE_AGRONOMISTS = 3;
    public static final int TYPE_WORKERS = 4;
    public static final int TYPE_RSS     = 5;
    public static final int TYPE_AD      = 6;


    public static CachedImageLoader createLoader(Context context, int type) {
        switch (type) {
            case TYPE_CATALOG:
                // Passes a path rather than a cache, so the directory constructor applies
                // UnlimitedDiskCache with no size limit.
                return new CachedImageLoader(context, getCacheDirPath(context, "catalog_images"));

            case TYPE_QUESTIONS:

                LruDiskCache questionCache = null;

                try {
                    // Holds at most 50 * 1000 * 1000 = 50,000,000 bytes, in decimal megabytes, and
                    // evicts the least recently used files beyond that. HashCodeFileNameGenerator
                    // names each file after the hash code of its image URI.
                    questionCache = new LruDiskCache(
                            new File(getCacheDirPath(context, "question_images")),
                            new HashCodeFileNameGenerator(),
                            50 * 1000 * 1000
                    );
                } catch (IOException e) {
                    // On failure questionCache stays null, and the loader below is still built,
                    // only without this size-limited cache.
                    e.printStackTrace();
                }
                return new CachedImageLoader(context, questionCache);

            case TYPE_AGRONOMISTS:
                LruDiskCache agronomistCache = null;
                try {
                    // Same scheme with a 10,000,000-byte limit.
                    agronomistCache = new LruDiskCache(
                            new File(getCacheDirPath(context, "agronomists_images")),
                            new HashCodeFileNameGenerator(),
                            10 * 1000 * 1000
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new CachedImageLoader(context, agronomistCache);

            case TYPE_WORKERS:
                LruDiskCache workersCache = null;
                try {
                    // Same scheme with a 20,000,000-byte limit.
                    workersCache = new LruDiskCache(
                            new File(getCacheDirPath(context, "workers_images")),
                            new HashCodeFileNameGenerator(),
                            20 * 1000 * 1000
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new CachedImageLoader(context, workersCache);

            case TYPE_RSS:
                LruDiskCache rssCache = null;
                try {
                    // 50,000,000 bytes, the same limit as the question cache.
                    rssCache = new LruDiskCache(
                            new File(getCacheDirPath(context, "rss_images")),
                            new HashCodeFileNameGenerator(),
                            50 * 1000 * 1000
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new CachedImageLoader(context, rssCache);

            case TYPE_AD:
                LruDiskCache adCache = null;
                try {
                    // At 1,000,000 bytes this is the smallest cache.
                    // AldetoNotificationBuilder.getStyle fills it when it loads big pictures for
                    // notifications.
                    adCache = new LruDiskCache(
                            new File(getCacheDirPath(context, "ad_images")),
                            new HashCodeFileNameGenerator(),
                            1 * 1000 * 1000
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new CachedImageLoader(context, adCache);

            default:
                throw new IllegalArgumentException("Tried to get Image loader of unknown type");

        }
    }

    // Caches are being stored in: Package/files/image_loader_caches
    public static String getCacheDirPath(Context context, String cacheName) {
        // The File is turned into a String by concatenation. For example, a files dir of
        // /data/files with cacheName ad_images gives /data/files/image_loader_caches/ad_images.
        // This method does not create the directory.
        return context.getFilesDir().getAbsoluteFile()
                + File.separator
                + "image_loader_caches"
                + File.separator
                + cacheName;
    }

}
