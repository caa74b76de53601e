package lt.aldeto.libraries.notificationcontroller.utils.helpers;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * Pixels for a size in dp on this device's screen.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
