package lt.aldeto.apps.farmismarket.helpers.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.b.a.d;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

import java.io.File;

import lt.aldeto.apps.grainprices.R;

/**
 * Both init methods build and apply a configuration only when a() returns false. Otherwise they
 * change nothing.
 */
public class CachedImageLoader extends d_2 {


    public CachedImageLoader(Context context, String cachePath) {
        initWithFile(context, cachePath);
    }

    public CachedImageLoader(Context context, com.c.a.a.a.a_2 diskCache) {
        initWithDiskCache(context, diskCache);
    }



    public void initWithFile(Context context, String cachePath) {
        c_2 options = createDisplayOptions();

        if(!a()) {
            File cacheDir = new File(cachePath);
            // 7 * 1024 * 1024 = 7,340,032. The 5 * 1000 and 20 * 1000 values here are 5000 and
            // 20000, lower than the 20000 and 30000 used by initWithDiskCache.
            e_2 configuration = new e_2.a_2(context)
                    .a(options)
                    .a(1000, 1000)
                    .b(7 * 1024 * 1024)
                    .a(new com.c.a.a.a.a.b(cacheDir))
                    .a(new com.c.a.b.d.a_2(context, 5 * 1000, 20 * 1000))
                    .a(4)
                    .a();

            a(configuration);
        }
    }

    /**
     * diskCache may be null: ImageLoaderFactory passes null when creating the cache throws.
     */
    public void initWithDiskCache(Context context, com.c.a.a.a.a_2 diskCache) {
        c_2 options = createDisplayOptions();

        if(!a()) {
            e_2.a_2 builder= new e_2.a_2(context)
                    .a(options)
                    .a(1000, 1000)
                    .a(diskCache)
                    .a(new com.c.a.b.d.a_2(context, 20 * 1000, 30 * 1000))
                    .b(7 * 1024 * 1024)
                    .a(4);

            // Extra limit applied only when no disk cache is given
            if(diskCache == null) {
                builder.c(110);
            }
            e_2 configuration = builder.a();
            a(configuration);
        }
    }

    /**
     * Both init paths use these options. RGB_565 stores 2 bytes per pixel and has no alpha
     * channel.
     */
    private c_2 createDisplayOptions() {
        return new c_2.a_2()
                .a(true)
                .b(true)
                .c(true)
                .a(R.drawable.ic_no_image)
                .b(R.drawable.ic_no_image)
                .a(d.IN_SAMPLE_POWER_OF_2)
                .a(Bitmap.Config.RGB_565)
                .a(new com.c.a.b.c.b())
                .a();
    }

}
