/*
 * Stand-in for Fabric (the crash reporting host), which is not served: starting it with its kits
 * does nothing; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
