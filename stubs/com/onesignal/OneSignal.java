/*
 * Stand-in for the OneSignal push SDK (3.x public names), which is not served: no push server is
 * reached. The device gets an id of its own on first use, and pushes come through
 * NotificationExtenderService as intents.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        protected final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void init() {
            appContext = context;
        }
    }

    static Context appContext;
    static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Hands the device's id to the handler; there is no push registration token here.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        android.content.SharedPreferences prefs = appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        if (logCatLevel.compareTo(LOG_LEVEL.INFO) >= 0) {
            Log.i("OneSignal", "user id " + userId);
        }
        handler.idsAvailable(userId, null);
    }
}
