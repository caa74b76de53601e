/*
 * Static helpers for notifications. They build a dispatcher and its default open intent, and they
 * read the optional "term-args" string array from push data by position. The argument getters
 * chain together: getArgOrDefault uses getArgAt, which uses hasArgAt. As a result, a null array,
 * an index past the end and an empty string all count as absent.
 */
package lt.aldeto.apps.farmismarket.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lt.aldeto.apps.farmismarket.NotificationDetailsActivity;
import lt.aldeto.libraries.notificationcontroller.NotificationControllerConfig;
import lt.aldeto.libraries.notificationcontroller.NotificationDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    public static final String TAG = NotificationUtils.class.getSimpleName();


    /**
     * Creates a new dispatcher on every call, each with setMaxDeliverable(5) and createDefaultIntent as its
     * default intent.
     */
    public static NotificationDispatcher createNotificationDispatcher(Context context) {
        return NotificationDispatcher.create(context)
                .withConfig(NotificationControllerConfig.newBuilder()
                        .setOpenIntent(NotificationUtils.createDefaultIntent(context))
                        .setMaxDeliverable(5)
                        .build());
    }

    public static Intent createDefaultIntent(Context context) {
        Intent i = new Intent(context, NotificationDetailsActivity.class);
        // NEW_TASK is needed when the intent is started from a non-Activity context such as a
        // service. CLEAR_TOP finishes any activities above an existing NotificationDetailsActivity
        // instead of stacking another copy.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    public static String[] parseTermArgs(JSONObject additionalData) throws JSONException {
        // optJSONArray returns null when the key is missing or holds no array, which yields an
        // empty result rather than an exception. additionalData itself must not be null.
        JSONArray termArgs = additionalData.optJSONArray("term-args");
        int length = termArgs != null ? termArgs.length() : 0;
        String[] termValues = new String[length];
        for (int i = 0; i < length; i++) {
            // Any JSONException that getString throws reaches the caller.
            termValues[i] = termArgs.getString(i);
        }
        return termValues;
    }


    public static boolean hasArgAt(String[] args, int index) {
        // Example with {"A", ""}: index 0 gives true, index 1 gives false because the string is
        // empty, and index 2 gives false because 2 >= 3 fails.
        return (args != null
                && args.length > 0
                && args.length >= (index + 1)
                && !TextUtils.isEmpty(args[index]));
    }

    public static String getArgAt(String[] args, int index) {
        return hasArgAt(args, index) ? args[index] : null;
    }

    public static String getArgOrDefault(String[] args, int index, String defaultArg) {
        String arg = getArgAt(args, index);
        // hasArgAt already rejects empty strings, so arg is either null or non-empty here. For
        // example, a one-element array at index 1 returns defaultArg.
        return !TextUtils.isEmpty(arg) ? arg : defaultArg;
    }

    public static String joinArgs(String[] args, String glue) {
        boolean isFirst = true;
        StringBuilder stringBuilder = new StringBuilder();
        // Glue goes before every element except the first. {"a","b","c"} with ", " gives "a, b,
        // c", and an empty array gives "". A null element is appended as "null", and a null array
        // throws NullPointerException.
        for (String elem : args) {
            if (!isFirst) {
                stringBuilder.append(glue);
            } else {
                isFirst = false;
            }
            stringBuilder.append(elem);
        }
        return stringBuilder.toString();
    }
}
