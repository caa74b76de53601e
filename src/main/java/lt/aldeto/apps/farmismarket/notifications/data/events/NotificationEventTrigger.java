/*
 * Activatable hook bound to one valid AldetoNotificationModel for the notification library's event
 * callbacks. Only reset has an effect: it reports the notification as delivered through
 * NotificationUpdateReceiver unless delivery flag 6 is set. isActive and setActive return false,
 * and setSilent does nothing.
 */
package lt.aldeto.apps.farmismarket.notifications.data.events;

import android.content.Context;
import android.util.Log;

import lt.aldeto.apps.farmismarket.notifications.data.models.AldetoNotificationModel;
import lt.aldeto.libraries.notificationcontroller.data.callbacks.Activatable;
import lt.aldeto.libraries.notificationcontroller.receivers.NotificationUpdateReceiver;

public class NotificationEventTrigger implements Activatable {

    public static final String TAG = NotificationEventTrigger.class.getSimpleName();

    protected Context context;
    private AldetoNotificationModel notificationModel;

    public NotificationEventTrigger(Context context, AldetoNotificationModel notificationModel) {
        // Rejecting null and invalid models up front lets reset dereference notificationModel
        // without further checks.
        if (notificationModel == null || notificationModel.isInvalid()) {
            Log.e(TAG, "The provided notification model is invalid, empty or null. Only valid non empty notification models should be used!");
            throw new IllegalArgumentException("The provided notification model is invalid, empty or null. Events can only be triggered for valid, non empty notification models!");
        }

        this.notificationModel = notificationModel;
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void reset() {
        if (!notificationModel.getDeliveryFlags().contains(6)) {
            NotificationUpdateReceiver.notifyDelivered(context, notificationModel.getNotificationId());
        }
    }

    @Override
    public boolean setActive(boolean active) {
        return false;
    }

    @Override
    public void setSilent(boolean silent) {
    }
}
