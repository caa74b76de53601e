/*
 * Entry point for OneSignal push payloads. The additional data object becomes an
 * AldetoNotificationModel, which is then handed to a dispatcher from NotificationUtils for
 * display. Any Exception along the way is caught and reported to Crashlytics together with the
 * payload text, so it does not reach the OneSignal service.
 */
package lt.aldeto.apps.farmismarket.notifications;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import lt.aldeto.apps.farmismarket.notifications.data.models.AldetoNotificationModel;
import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;

import org.json.JSONObject;

public class NotificationProcessor {

    public static final String TAG = NotificationProcessor.class.getSimpleName();

    public static void enableOneSignalLogs() {
        // VERBOSE sends all OneSignal log output to logcat, while NONE turns off its on-screen
        // alert dialogs.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
    }

    public static void processReceivedNotification(Context context, OSNotificationPayload notification) {
        Log.i(TAG, "Handling the notification received from OneSignal's Service...");
        JSONObject payload = notification.additionalData;
        try {
            handleNotificationData(context, payload);
        } catch (Exception e) {
            e.printStackTrace();
            // additionalData may be null when a push carries no custom data, so a placeholder text
            // is logged instead.
            Crashlytics.log("Failed to process notification received from OneSignal's Service: "
                    + (payload != null ? payload.toString() : "no additional data object"));
            Crashlytics.logException(e);
        }
    }

    private static void handleNotificationData(Context context, JSONObject payload) {
        BaseNotificationModel notificationModel = new AldetoNotificationModel(payload);
        // Notifications of type 666 are not displayed
        if (notificationModel.getType() != 666) {
            // A fresh dispatcher, and with it a fresh default open intent, is created for each
            // notification.
            NotificationUtils.createNotificationDispatcher(context)
                    .showNotification(notificationModel);
        }
    }

}
