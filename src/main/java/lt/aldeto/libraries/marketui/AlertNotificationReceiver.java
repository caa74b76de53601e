/*
 * Turns a broadcast of price-change results into system notifications. onReceive checks the action
 * and passes matching intents to handleNotifications, which reads the parcelable list and splits
 * it: type 9 entries are gathered for one grouped inbox notification in notifyDismissedAlerts, and
 * every other entry gets its own notification from showNotification. showNotification looks up the
 * commodity through the local or global DAOs to build a display name and the activity intent its
 * tap opens, then words the title, colored text and ticker by type. Each single notification uses
 * the alert's row id as both its notification id and its pending-intent request code, and each
 * posted notification plays the default sound and vibrates for 150 ms.
 */
package lt.aldeto.libraries.marketui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lt.aldeto.libraries.marketapi.core.alarms.ModelMarketNotification;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketui.activities.ActivityGlobalPrices;
import lt.aldeto.libraries.marketui.activities.ActivityLocalPrices;
import lt.aldeto.libraries.marketui.activities.ActivityMarketMain;

public class AlertNotificationReceiver extends WakefulBroadcastReceiver {

    /**
     * Tag for the log lines written when an intent is ignored or a commodity cannot be resolved.
     */
    private static final String logTag = AlertNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only this exact action string leads to notifications; any other action is just logged
        // and dropped.
        if (intent.getAction().contentEquals("noframe.lt.farmismarket.pricechanges"))
            handleNotifications(context, intent);
        else
            Log.i(logTag, "onReceive: received " + intent.getAction());
    }

    /**
     * Handle broadcast intent containing price changes
     */
    public void handleNotifications(Context context, Intent intent) {

        // The list travels as a parcelable extra under the key "notifications".
        @SuppressWarnings("unchecked")
        ArrayList<ModelMarketNotification> notifications =
                intent.getParcelableArrayListExtra("notifications");
        // A missing extra yields null, and then nothing is shown at all, not even the grouped
        // notice.
        if(notifications == null) return;

        // Holds the type 9 entries so that they produce one combined notification instead of one
        // each.
        List<ModelMarketNotification> notificationsDeleted = new ArrayList<>();

        // collect deleted commodity information so we can show some grouped alert
        for (ModelMarketNotification notification : notifications){
            // type 9: the alert's commodity is no longer available
            if(notification.getType() == 9)
                notificationsDeleted.add(notification);
            else
                showNotification(context, notification);
        }

        // This runs after the loop, so the individual notifications are posted first and the
        // grouped notice comes last.
        notifyDismissedAlerts(context, notificationsDeleted);
    }

    /**
     * Shows one grouped notification for the alerts whose commodities
     * are no longer available.
     */
    public void notifyDismissedAlerts(Context context, List<ModelMarketNotification> notificationsDeleted){

        // An empty or null list returns before anything is posted, so no sound or vibration
        // happens when nothing was dismissed.
        if(notificationsDeleted == null || notificationsDeleted.size() < 1) return;

        // The id is the first deleted alert's row id. showNotification uses the same id for that
        // alert, so this notice replaces its last alert notification.
        int id = notificationsDeleted.get(0).getAlert().getId();
        // A tap opens the main activity, because the commodities behind these alerts have no
        // details screen left to show.
        Intent resultIntent = new Intent(context, ActivityMarketMain.class);

        // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code take
        // this intent's contents.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.app.NotificationManager mNotifyMgr =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // play alert sound
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Shared settings: tapping opens the intent and clears the notification, the app icon and
        // primary color are applied, and the default notification sound plays.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.m_market)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle((CharSequence) context.getString(R.string.app_name))
                .setSound(notification);

        // An inbox style shows one line per dismissed alert when the notification is expanded.
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle("Alerts dismissed");

        for (ModelMarketNotification deletedAlert : notificationsDeleted) {
            // A fresh builder is made for every line, so each line holds only its own red text.
            AlertMessageBuilder messageBuilder = new AlertMessageBuilder();
            messageBuilder.appendColored(deletedAlert.getLabel() + " no longer available", ContextCompat.getColor(context, R.color.colorTextPrimaryRed));
            // append to notification

            style.addLine(messageBuilder.getBuilder());
        }

        // The style must be attached before build() runs, or the added lines are not shown.
        builder.setStyle(style);

        // This replaces the app-name title set on the builder above, so the collapsed view also
        // reads "Alerts dismissed".
        builder.setContentTitle((CharSequence) "Alerts dismissed");
        builder.setTicker((CharSequence) " Alerts dismissed");

        // The grouped notice is posted once, whatever the number of dismissed alerts.
        mNotifyMgr.notify(id, builder.build());

        // vibrate
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // One short vibration is made for the whole group, not one per dismissed alert.
        v.vibrate(150);
    }

    /**
     * Shows a notification for a single price alert, worded by its type.
     */
    public void showNotification(Context context, ModelMarketNotification notification) {

        ModelAlert alert = notification.getAlert();
        // This id serves as both the pending-intent request code and the notification id below.
        int id = alert.getId();

        String title, shortMessage;
        // Both branches below assign resultIntent, so it is never left unassigned when it reaches
        // PendingIntent.getActivity.
        Intent resultIntent;

        // resolve commodity name
        String commodityName = null;

        // handleNotifications sends type 9 entries to notifyDismissedAlerts, so this branch is
        // reached only when showNotification is called directly with a type 9 entry.
        if(notification.getType() == 9){

            resultIntent = new Intent(context, ActivityMarketMain.class);
            commodityName = notification.getLabel();
        }else {

            if (alert.isLocal()) {

                // open local details activity
                resultIntent = new Intent(context, ActivityLocalPrices.class);

                // With no symbol the alert is on the whole crop, so the crop's highest price goes in
                // the intent and the notification label serves as the name.
                if (TextUtils.isEmpty(alert.getSymbol())) {

                    // The highest-price map is keyed by stock id; if that id has no entry, the
                    // extra is null, but the notification still shows because its name comes from
                    // the label.
                    resultIntent.putExtra("stock", new LocalHighestDao(context).getCommodityMap().get(alert.getStockId()));
                    commodityName = notification.getLabel();

                } else {

                    // A symbol that is not found gives null, so no name is set and the method
                    // returns before posting.
                    ModelLocalCommodity local = new LocalNowDao(context).findByCommodityId(alert.getSymbol());
                    resultIntent.putExtra("stock", local);

                    if(local != null)
                        commodityName = local.getName() + " - " + local.getMarketCompanyName();
                }

            } else {

                // open global details activity
                resultIntent = new Intent(context, ActivityGlobalPrices.class);
                // A global alert is resolved only through its symbol; if that fails, commodityName
                // stays null and nothing is shown.
                ModelGlobalCommodity global = new GlobalNowDao(context).findByCommodityId(alert.getSymbol());

                if (global != null) {

                    resultIntent.putExtra("stock", global);
                    String year;
                    String month;

                    // A missing maturity year or month becomes an empty string, so it drops out of
                    // the name instead of showing "null".
                    if (global.getMaturityYear() != null) {
                        year = String.valueOf(global.getMaturityYear());
                    } else {
                        year = "";
                    }

                    if (global.getMaturityMonth() != null) {
                        // The month is zero-padded to two digits: for example, month 3 becomes
                        // "03" and month 11 stays "11".
                        month = String.format(Locale.getDefault(), "%02d", (global.getMaturityMonth()));
                    } else {
                        month = "";
                    }

                    // The " - " separator is added only when there is a year. With year Y and
                    // month 3 this gives "Y - 03", with no year it gives "03", and with neither it
                    // gives an empty string, which leaves a trailing space after the display name.
                    String combinedDate = year + (year.contentEquals("") ? "" : " - ") + month;
                    commodityName = CommodityHelper.getDisplayName(global) + " " + combinedDate;
                }
            }

            // Set for local and global alerts only; the type 9 intent already opens the main
            // activity, so it does not carry this flag.
            resultIntent.putExtra("goToMainOnBack", true);
        }

        if (commodityName == null) {
            Log.e(logTag, "commodity is null cant show notification");
            return;
        }

        // The request code is the alert's row id, so each alert has its own pending intent;
        // FLAG_UPDATE_CURRENT gives it the newest extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The manager is fetched only after the early return, so unresolved alerts never reach the
        // notification service.
        android.app.NotificationManager mNotifyMgr =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // play alert sound
        Uri notification2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // These settings match the grouped notice, but the app-name title set here is replaced by
        // the type-specific title further down.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.m_market)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle((CharSequence) context.getString(R.string.app_name))
                .setSound(notification2);

        // The text is built in pieces so that only the numbers take the change color while the
        // labels stay plain.
        AlertMessageBuilder messageBuilder = new AlertMessageBuilder();
        // A percent of exactly zero matches neither test below, so textColor stays null and the
        // numbers are appended without color.
        Integer textColor = null;

        // green for a positive change, red for a negative or missing one
        if ( notification.getPercent() != null &&  notification.getPercent() > 0)
            textColor = ContextCompat.getColor(context, R.color.colorTextPrimaryGreen);
        else if ( notification.getPercent() == null || notification.getPercent() < 0)
            textColor = ContextCompat.getColor(context, R.color.colorTextPrimaryRed);

        // Types 1 to 4 compare the last price with a bound of the alert's interval, types 5 to 8
        // report the percent change together with the last price, and type 9 reports a commodity
        // that is no longer available.
        switch (notification.getType()) {

            // Type 1 pairs the last price with the interval's upper bound.
            case 1:

                title = commodityName + " price is larger than tracked interval ";
                messageBuilder.append("Price: ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                messageBuilder.append(", interval upper bound :");
                messageBuilder.appendColored(String.valueOf(alert.getIntervalMax()), textColor);

                shortMessage = commodityName + " more than interval. Price: " + notification.getLastPrice() + " ";

                break;
            // Type 2 pairs the last price with the interval's lower bound.
            case 2:

                title = commodityName + " price reached tracked interval ";
                messageBuilder.append("Price: ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                messageBuilder.append(", interval lower bound :");
                messageBuilder.appendColored(String.valueOf(alert.getIntervalMin()), textColor);

                shortMessage = commodityName + " price" + notification.getLastPrice() + " ";
                break;
            // Type 3 pairs the last price with the upper bound again.
            case 3:

                title = commodityName + " price fall till tracked interval ";
                messageBuilder.append("Price: ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                messageBuilder.append(", interval upper bound :");
                messageBuilder.appendColored(String.valueOf(alert.getIntervalMax()), textColor);

                shortMessage = commodityName + " price:" + notification.getLastPrice() + " ";
                break;
            // Type 4 pairs the last price with the lower bound.
            case 4:

                title = commodityName + " is now lower than tracked interval";
                messageBuilder.append("Price: ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                messageBuilder.append(", interval lower bound :");
                messageBuilder.appendColored(String.valueOf(alert.getIntervalMin()), textColor);

                shortMessage = commodityName + " Less than interval. Price: " + notification.getLastPrice() + " ";
                break;
            // Types 5 and 6 produce identical title, text and ticker.
            case 5:

                title = commodityName + " price jumped";
                messageBuilder.append(" Last change: ");
                messageBuilder.appendColored(String.valueOf(notification.getPercent()), textColor);
                messageBuilder.append(". Now ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                shortMessage = commodityName + " price jumped by " + notification.getPercent();
                break;

            case 6:
                title = commodityName + " price jumped";
                messageBuilder.append(" Last change: ");
                messageBuilder.appendColored(String.valueOf(notification.getPercent()), textColor);
                messageBuilder.append(". Now ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);
                shortMessage = commodityName + " price jumped by " + notification.getPercent();

                break;
            // Types 7 and 8 show the same numbers as 5 and 6 and differ only in wording.
            case 7:

                title = commodityName + " price is rising ";
                messageBuilder.append(" Last change: ");
                messageBuilder.appendColored(String.valueOf(notification.getPercent()), textColor);
                messageBuilder.append(". Now ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);

                shortMessage = commodityName + " price now rising";
                break;
            case 8:

                title = commodityName + " price is falling ";

                messageBuilder.append(" Last change: ");
                messageBuilder.appendColored(String.valueOf(notification.getPercent()), textColor);
                messageBuilder.append(". Now ");
                messageBuilder.appendColored(String.valueOf(notification.getLastPrice()), textColor);

                shortMessage = commodityName + " price now falling";
                break;

            case 9:

                title = "Alert dismissed";

                // Here the text is always red and does not depend on the percent.
                messageBuilder.appendColored(commodityName + " no longer available", ContextCompat.getColor(context, R.color.colorTextPrimaryRed));

                shortMessage = commodityName + " no longer available";

                break;
            // An unknown type still posts a notification, with an empty title and ticker and an
            // empty text.
            default:
                title = "";
                shortMessage = "";
                break;
        }
        builder.setContentTitle((CharSequence) title);
        // The spannable is passed as the content text, so its color spans reach the notification.
        builder.setContentText(messageBuilder.getBuilder());
        builder.setTicker((CharSequence) shortMessage);

        // Posting with the alert's row id replaces only an earlier notification of the same alert.
        mNotifyMgr.notify(id, builder.build());

        // The phone vibrates once for every single notification, so a broadcast with several
        // alerts vibrates several times.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(150);
    }
}
