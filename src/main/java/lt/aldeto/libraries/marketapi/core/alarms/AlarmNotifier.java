/*
 * Writes the firing time of alerts and broadcasts the resulting notifications.
 * processNotifications stamps the current time into each alert's lastFiredAt column, skipping type
 * 9, then passes the whole list, type 9 included, to broadcastNotifications. That method sends the
 * list as one parcelable extra through BroadcastSender.
 */
package lt.aldeto.libraries.marketapi.core.alarms;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.libraries.marketapi.core.BroadcastSender;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;

public class AlarmNotifier {
    private static final String logTag = AlarmNotifier.class.getSimpleName();

    BroadcastSender broadcaster;
    AlertTable alertTable;

    public AlarmNotifier(Context context) {
        broadcaster = new BroadcastSender(context);
        alertTable = new AlertTable(context);
    }

    /**
     * Null or empty input returns before any database write or broadcast.
     */
    public void processNotifications(List<ModelMarketNotification> notifications) {
        if (notifications == null || notifications.size() <= 0) {
            return;
        }

        // update triggered time for alerts
        for (ModelMarketNotification notification : notifications) {
            if (notification.getType() != 9) {
                ModelAlert alert = notification.getAlert();
                // readAlert maps lastFiredAt back to the alert's triggered time, which
                // AlarmEvaluator compares with its now argument.
                alertTable.updateLastFiredAt(alert.getId(), System.currentTimeMillis());
            }
        }

        broadcastNotifications(notifications);
    }

    public void broadcastNotifications(List<ModelMarketNotification> notifications) {
        // putParcelableArrayListExtra takes an ArrayList, so any other List is logged and not
        // sent, even though processNotifications has already made its lastFiredAt updates.
        if (!(notifications instanceof ArrayList)) {
            Log.e(logTag, "onNotifyAboutChanges: notifications isn't an ArrayList for parcelable stuff");
            return;
        }

        Intent resultIntent = new Intent("noframe.lt.farmismarket.pricechanges");
        ArrayList pricesArrayList = (ArrayList) notifications;
        resultIntent.putParcelableArrayListExtra("notifications", pricesArrayList);
        Log.d(logTag, resultIntent.toString());
        broadcaster.broadcast(resultIntent);
    }
}
