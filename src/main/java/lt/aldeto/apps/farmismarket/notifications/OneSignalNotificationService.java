package lt.aldeto.apps.farmismarket.notifications;

import com.onesignal.ab;
import com.onesignal.q;

public class OneSignalNotificationService extends q {

    public static final String TAG = OneSignalNotificationService.class.getSimpleName();


    /**
     * Passes every received notification to NotificationProcessor and returns true for all of
     * them.
     */
    @Override
    protected boolean a(ab notification) {
        NotificationProcessor.processReceivedNotification(getBaseContext(), notification.c);
        return true;
    }
}
