package lt.aldeto.libraries.notificationcontroller.utils.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;

public class LayerFlattener {

    /**
     * Draws the layers into one bitmap of their size (1 px for a layer without one).
     */
    public static Bitmap flatten(LayerDrawable layers) {
        int width = Math.max(layers.getIntrinsicWidth(), 1);
        int height = Math.max(layers.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layers.setBounds(0, 0, width, height);
        layers.draw(new Canvas(bitmap));
        return bitmap;
    }
}
