/*
 * OneSignal extender service that passes each incoming push payload to NotificationProcessor.
 */
package lt.aldeto.apps.farmismarket.notifications;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class OneSignalNotificationService extends NotificationExtenderService {

    public static final String TAG = OneSignalNotificationService.class.getSimpleName();


    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        NotificationProcessor.processReceivedNotification(getBaseContext(), notification.payload);
        // Returning true tells OneSignal not to display its own notification, which leaves the
        // display to the app's dispatcher.
        return true;
    }
}
