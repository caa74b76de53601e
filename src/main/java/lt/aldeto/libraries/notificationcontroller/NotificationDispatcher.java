/*
 * Turns notification models into system notifications and handles the open, delete and
 * summary-open broadcasts that come back from them. showNotification checks a model, asks its
 * callback, stores it through its repository, enforces the config's limit, and then
 * buildNotification posts it with PendingIntents from the intent-creation methods. Those
 * PendingIntents fire broadcasts that reach the three handle methods, which start activities,
 * remove repository rows and notify callbacks. Grouped notifications can be folded into one inbox
 * summary by a delayed task on a lazily started handler thread. The config is also created lazily,
 * so withConfig must come before the first call that reads it, or that call uses defaults.
 */
package lt.aldeto.libraries.notificationcontroller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lt.aldeto.libraries.bitset.BitSet;
import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;
import lt.aldeto.libraries.notificationcontroller.data.presenters.NotificationPresenter;
import lt.aldeto.libraries.notificationcontroller.data.repositories.NotificationRepository;
import lt.aldeto.libraries.notificationcontroller.utils.AppUtils;
import lt.aldeto.libraries.notificationcontroller.utils.NotificationFormatter;

public class NotificationDispatcher {
    public static final String TAG = NotificationDispatcher.class.getSimpleName();

    protected Context context;
    protected NotificationManagerCompat notificationManager;

    protected Handler handler;
    protected NotificationControllerConfig config;

    public static NotificationDispatcher create(Context context) {
        return new NotificationDispatcher(context);
    }

    /**
     * On Android O and later this registers "ads_channel", the channel id that buildNotification
     * sets; on those versions a notification posted to a channel that does not exist is not shown.
     */
    protected NotificationDispatcher(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("ads_channel", context.getString(R.string.notification_ads_group), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(ContextCompat.getColor(context, R.color.notification_blue));

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public NotificationDispatcher withConfig(NotificationControllerConfig config) {
        this.config = config;
        return this;
    }

    /**
     * On first use without withConfig this creates and caches the defaults, so every later read
     * sees the same instance until withConfig replaces it.
     */
    protected NotificationControllerConfig getConfig() {
        if(config == null) {
            config = NotificationControllerConfig.createDefault();
        }

        return config;
    }

    /**
     * The first call starts one HandlerThread named from the config. Every later post, both
     * redelivery and overflow cancels, then runs in order on that single background looper. A
     * config set after this call does not rename the thread.
     */
    protected Handler getHandler() {
        if(handler == null) {
            HandlerThread ht = new HandlerThread(getConfig().getThreadName());
            ht.start();

            Looper looper = ht.getLooper();
            handler = new Handler(looper);
        }

        return handler;
    }


    //=== Event handling ===//

    public void handleOpenEvent(Intent notificationIntent) {
        // Handles the broadcast built by createOpenIntent, which carries the model under
        // "key_notification". Any failure, including the thrown InvalidParameterException, goes to
        // the catch, which opens the launch activity and shows a toast instead.
        Log.v(TAG, "Handling the notification open event...");

        try {
            BaseNotificationModel notification = notificationIntent.getParcelableExtra("key_notification");
            if(notification == null || notification.isInvalid()) {
                Log.e(TAG, "Aborting the handling of this event, because the extracted notification model is empty or invalid!");
                throw new InvalidParameterException("Could not extract a valid notification model from the received Intent.");
            }

            // A callback returning true consumes the open. Flag 2 forces the open anyway, but
            // setActive is still called.
            if(notification.getCallback(context).setActive(true) && !notification.getDeliveryFlags().contains(2)) {
                Log.v(TAG, "The event has been consumed and the delivery of the notification is not being forced. The notification should not be opened and the related regular procedures should be cancelled!");
                return;
            }

            // The presenter's own Intent comes first; if it is null, the config's openIntent is
            // used, and if that is also null, the app launch Intent from AppUtils.
            Intent openIntent = notification.getPresenter().createContentIntent(context);
            if(openIntent == null) {
                Log.e(TAG, "The notification open Intent is invalid. Creating the default Intent for the notification List Activity instead...");

                if(getConfig().getOpenIntent() != null) {
                    openIntent = getConfig().getOpenIntent();
                }
                else {
                    openIntent = AppUtils.getLaunchIntent(context);
                }
            }

            context.startActivity(openIntent);

            boolean wasNotificationCleaned = false;
            // With flag 1 the model was never stored by showNotification, so there is no row to
            // update and setSilent fires unconditionally.
            if(!notification.getDeliveryFlags().contains(1)) {
                NotificationRepository repository = notification.getRepository(context);
                wasNotificationCleaned = repository.updateActive(notification.getNotificationId());
            }

            // Only when updateActive reports a change, or for never-stored flag 1 models, does the
            // callback hear setSilent(true); the delete handler calls it with false on the same
            // path.
            if(wasNotificationCleaned || notification.getDeliveryFlags().contains(1)) {
                notification.getCallback(context).setSilent(true);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Failed to create or start an Intent for the open action event for this notification...");

            AppUtils.startLaunchActivity(context);
            Toast.makeText(context, R.string.toast_notification_open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the list under "key_notifications" from createDeleteIntent, which also wraps single
     * notifications. The row of each stored model is deleted. Its callback gets setSilent(false)
     * only when delete reports a removal, or always for flag 1 models. An exception on one model
     * ends the loop, and failures are only logged, with no fallback activity.
     */
    public void handleDeleteEvent(Intent notificationIntent) {
        Log.v(TAG, "Handling the notification delete event...");

        try {
            ArrayList<BaseNotificationModel> notifications = notificationIntent.getParcelableArrayListExtra("key_notifications");
            if(notifications == null || notifications.isEmpty()) {
                Log.e(TAG, "Aborting the handling of this event, because the extracted List of notification models is invalid or empty!");
                throw new InvalidParameterException("Could not extract a valid List of notification models from the received Intent.");
            }

            for(BaseNotificationModel notification : notifications) {
                boolean wasNotificationCleaned = false;
                if(!notification.getDeliveryFlags().contains(1)) {
                    NotificationRepository repository = notification.getRepository(context);
                    wasNotificationCleaned = repository.delete(notification.getNotificationId());
                }

                if(wasNotificationCleaned || notification.getDeliveryFlags().contains(1)) {
                    notification.getCallback(context).setSilent(false);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Failed to process the deletion/dismissal event of this particular notification...");
        }
    }

    /**
     * Handles the broadcast from createSummaryOpenIntent, which showGroupSummary attaches. A
     * missing or empty list throws into the catch, which opens the launch activity and shows a
     * toast.
     */
    public void handleSummaryOpenEvent(Intent notificationIntent) {
        Log.v(TAG, "Handling the group summary notification open event...");

        try {
            ArrayList<BaseNotificationModel> notifications = notificationIntent.getParcelableArrayListExtra("key_notifications");
            if(notifications == null || notifications.isEmpty()) {
                Log.e(TAG, "Aborting the handling of this event, because the extracted List of notification models is invalid or empty!");
                throw new InvalidParameterException("Could not extract a valid List of notification models from the received Intent.");
            }

            BaseNotificationModel firstNotification = notifications.get(0);

            boolean hasConsumed = false;
            // Every callback gets setActive before the abort, even after an earlier one consumed it.
            for(BaseNotificationModel notification : notifications) {
                if(notification.getCallback(context).setActive(true) && !notification.getDeliveryFlags().contains(2)) {
                    Log.v(TAG, "The event has been consumed and the delivery of the notification is not being forced. The notification should not be opened and the related regular procedures should be cancelled!");
                    hasConsumed = true;
                }
            }

            if(hasConsumed) {
                Log.v(TAG, "At least one notification consumed the event during a callback. Aborting...");
                return;
            }

            // The group Intent comes only from the first model's presenter, whatever the other
            // models are.
            context.startActivity(firstNotification.getPresenter().createGroupIntent(context));

            // The delivery flags of the first notification decide for the whole group
            for(BaseNotificationModel notification : notifications) {
                boolean wasNotificationCleaned = false;
                if(!firstNotification.getDeliveryFlags().contains(1)) {
                    NotificationRepository repository = notification.getRepository(context);
                    wasNotificationCleaned = repository.delete(notification.getNotificationId());
                }

                if(wasNotificationCleaned || firstNotification.getDeliveryFlags().contains(1)) {
                    notification.getCallback(context).setSilent(true);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Failed to create or start an Intent for the open action event for this summary notification...");

            AppUtils.startLaunchActivity(context);
            Toast.makeText(context, R.string.toast_notification_open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order matters. The model is validated and offered to isActive, then stored, then
     * limit-checked, then possibly suppressed, and only then shown. A suppressed notification
     * stays stored and gets no reset.
     */
    public <N extends BaseNotificationModel> void showNotification(N notification) {
        // A null or invalid model throws InvalidParameterException to the caller; unlike the
        // handle methods, nothing here catches it.
        if(notification == null || notification.isInvalid()) {
            Log.e(TAG, "The received notification model is null or empty. Cannot process. Aborting...");
            throw new InvalidParameterException("The provided notification model is invalid or empty!");
        }

        // The callback's isActive consumes the delivery unless flag 2 forces it, and in that case
        // nothing is stored or shown.
        if(notification.getCallback(context).isActive() && !notification.getDeliveryFlags().contains(2)) {
            Log.v(TAG, "The event has been consumed and the delivery of the notification is not being forced. The notification should not be processed and the related regular procedures should be cancelled!");
            return;
        }


        NotificationRepository repository = notification.getRepository(context);
        BitSet deliveryFlags = notification.getDeliveryFlags();

        // Persist when flag 1 is absent and a repository exists. Every later repository call
        // sits behind this value, so a null repository is never touched.
        boolean shouldPersist = !deliveryFlags.contains(1) && repository != null;
        boolean shouldSchedule = deliveryFlags.contains(8);
        boolean overrideLimits = deliveryFlags.contains(2);

        // Counted before this notification is inserted, so it excludes itself: a full store
        // already holds the maximum.
        int activeCount = shouldPersist ? repository.count() : 0;

        // Example with the default limit of 50: with 49 stored rows this is skipped and the insert
        // brings the count to 50; with 50 stored the overflow path runs, unless flag 2 overrides
        // it or nothing is persisted.
        if(shouldPersist && activeCount >= getConfig().getMaxDeliverable() && !overrideLimits) {
            Log.w(TAG, "The maximum deliverable notification limit has been reached! Executing appropriate procedures...");
            // The config's flag ids (5 and 6 by default) are added, and the returned set is what
            // the display check below tests; flag 2 is known to be absent here, so flag 5
            // suppresses the display.
            deliveryFlags = notification.getDeliveryFlags().setAll(getConfig().getFlagIds());

            if(getConfig().isTrimOverflow()) {
                // setActiveCount runs before register, so the registered model carries the count
                // taken before the insert, for example 50.
                getConfig().getLimitModel().setActiveCount(activeCount);
                getConfig().getLimitModel().register(context);
            }

            if(getConfig().isCancelOverflow()) {
                // loadAll runs now, before the insert below, so the new notification is not in the
                // list; the cancels themselves run later on the handler thread.
                cancelNotifications(repository.loadAll());
            }
        }

        if(shouldPersist) {
            // The repository's row id becomes the model's notification id, and the handle methods
            // later pass that id to updateActive and delete.
            int rowId = repository.insert(notification);
            notification.setNotificationId(rowId);
        }
        else {
            Log.v(TAG, "Delivery properties do not allow this notification to be saved to any persistent storage. Procedure skipped...");
        }

        // Flag 0 satisfies both clauses, so it blocks display even with flag 2; flag 5 alone
        // blocks display only when flag 2 is absent.
        if(deliveryFlags.containsAny(0, 5) && (deliveryFlags.contains(0) || !overrideLimits)) {
            Log.v(TAG, "The notification delivery properties disallow showing this notification to the user. Actual delivery was canceled...");
            return;
        }


        buildNotification(notification);

        // The group count includes the row just inserted, so a summary is scheduled only from the
        // second stored member of a group on; a first notification in a group counts 1 and stays
        // single.
        if(shouldSchedule && shouldPersist) {
            long groupCount = repository.countByGroup(notification.getGroupIdOrDefault());
            if(groupCount > 1) {
                scheduleRedelivery(notification);
            }
        }

        // reset is reached only on the full delivery path; each early return skips it.
        notification.getCallback(context).reset();
    }

    /**
     * Posts one notification under getOrCreateId, the same number createOpenIntent uses as its
     * request code. Each notification therefore has its own open PendingIntent, and a repost with
     * FLAG_UPDATE_CURRENT refreshes that intent's extras.
     */
    protected <N extends BaseNotificationModel> void buildNotification(N notification) {
        NotificationPresenter presenter = notification.getPresenter();

        PendingIntent openIntent  = createOpenIntent(notification);
        PendingIntent deleteIntent = createSingleDeleteIntent(notification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setCategory(notification.getPresenter().getCategory())
                .setColor(notification.getPresenter().getAccentColor(context))
                .setContentIntent(openIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setPriority(notification.getPriority())
                .setVisibility(notification.getVisibility())
                .setTicker(presenter.getTicker(context))
                .setSmallIcon(presenter.getIconResource())
                .setLargeIcon(presenter.getLargeIcon(context))
                .setContentTitle(presenter.getTitle(context))
                .setContentText(presenter.getContentText(context))
                .setWhen(notification.getWhen());

        // Must match the channel id created in the constructor.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("ads_channel");
        }

        // Here the group is set only from Lollipop on, while showGroupSummary sets it on every
        // version.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setGroup(notification.getGroupIdOrDefault());
        }

        NotificationCompat.Style presenterStyle = presenter.getStyle(context);
        if(presenterStyle != null) {
            builder.setStyle(presenterStyle);
        }

        // A non-empty URL adds a browser action whose label falls back to the URL itself when no
        // button label is set.
        if(!TextUtils.isEmpty(notification.getUrl())) {
            Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl()));
            PendingIntent actionIntent = PendingIntent.getActivity(context, 0, action, 0);

            String actionTitle = !TextUtils.isEmpty(notification.getButtonLabel()) ? notification.getButtonLabel() : notification.getUrl();
            builder.addAction(R.drawable.ic_open_in_browser_white_36dp, actionTitle, actionIntent);
        }

        applyAlertOptions(builder, notification);

        Notification result = builder.build();
        notificationManager.notify(notification.getOrCreateId(), result);
    }

    /**
     * The model is captured and handled on the handler thread after the config's repostDelay,
     * which is 10000 ms by default.
     */
    protected <N extends BaseNotificationModel> void scheduleRedelivery(final N notification) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Flags 10 and 11 go onto the captured model, so applyAlertOptions gives the
                // summary no sound and no vibration.
                notification.getDeliveryFlags().setAll(10, 11);
                showGroupSummary(notification);
            }
        }, getConfig().getRepostDelay());
    }

    /**
     * Folds every stored notification of the model's group into one inbox summary. Each one is
     * cancelled from the tray and deleted from the repository, gets one inbox line, and adds to
     * the number shown on the summary.
     */
    protected <N extends BaseNotificationModel> void showGroupSummary(N notification) {
        final String groupId = notification.getGroupIdOrDefault();

        NotificationPresenter presenter = notification.getPresenter();
        NotificationRepository repository = notification.getRepository(context);

        List<BaseNotificationModel> notifications = repository.loadByGroup(groupId);
        final int notificationsCount = notifications.size();

        for(BaseNotificationModel notificationItem : notifications) {
            notificationManager.cancel(notificationItem.getOrCreateId());
            // Rows are deleted before the summary's intents are built, but the models still travel
            // inside those intents.
            repository.delete(notificationItem.getNotificationId());
        }

        PendingIntent openIntent = createSummaryOpenIntent(notifications);
        PendingIntent deleteIntent = createDeleteIntent(notifications);

        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        inbox.setBigContentTitle(presenter.getExpandedTitle(context));
        inbox.setSummaryText(presenter.getBigText(context));

        for(BaseNotificationModel notificationItem : notifications) {
            inbox.addLine(NotificationFormatter.buildTitle(context, notificationItem));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setCategory(presenter.getCategory())
                .setColor(presenter.getAccentColor(context))
                .setContentIntent(openIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setPriority(notification.getPriority())
                .setVisibility(notification.getVisibility())
                .setTicker(presenter.getTicker(context))
                .setSmallIcon(presenter.getIconResource())
                .setLargeIcon(presenter.getBigPicture(context))
                .setContentTitle(presenter.getExpandedTitle(context))
                .setContentText(presenter.getExpandedText(context))
                .setStyle(inbox)
                .setNumber(notificationsCount)
                .setGroupSummary(true)
                .setGroup(groupId);

        applyAlertOptions(builder, notification);

        // The summary is posted under the presenter's request code, which createSummaryOpenIntent
        // also uses and cancelNotifications also cancels.
        final int notificationId = presenter.getRequestCode();

        Notification finalNotification = builder.build();
        notificationManager.notify(notificationId, finalNotification);
    }

    protected <N extends BaseNotificationModel> void applyAlertOptions(NotificationCompat.Builder builder, N notification) {
        // Flag 10 turns off sound, flag 11 turns off vibration, and flag 12 picks the config's
        // short pattern over the default one.
        if(!notification.getDeliveryFlags().contains(10)) {
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + notification.getPresenter().getSoundResource());
            Uri soundDefaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A presenter without a sound of its own (0) gets the default one.
            builder.setSound(notification.getPresenter().getSoundResource() != 0 ? soundUri : soundDefaultUri);
        }

        if(!notification.getDeliveryFlags().contains(11)) {
            if(notification.getDeliveryFlags().contains(12)) {
                builder.setVibrate(getConfig().getShortVibrationPattern());
            }
            else {
                builder.setVibrate(getConfig().getVibrationPattern());
            }
        }

        // contains gets both flags 10 and 11; when lights are on, they blink in the presenter's
        // alert color, 400 ms on and 400 ms off.
        boolean enableLedLight = !notification.getDeliveryFlags().contains(10, 11);
        if(enableLedLight) {
            builder.setLights(notification.getPresenter().getAlertColor(context), 400, 400);
        }
    }

    /**
     * Runs on the handler thread after anything posted before it. Models with flag 2 stay; all
     * others have both their own id and their presenter's request code cancelled, so a group
     * summary posted under that code goes too.
     */
    protected <N extends BaseNotificationModel> void cancelNotifications(final List<N> notifications) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                for(BaseNotificationModel notification : notifications) {
                    if(!notification.getDeliveryFlags().contains(2)) {
                        notificationManager.cancel(notification.getOrCreateId());
                        notificationManager.cancel(notification.getPresenter().getRequestCode());
                    }
                }
            }
        });
    }


    //=== Intent creation ===//

    protected <N extends BaseNotificationModel> PendingIntent createOpenIntent(N notification) {
        Intent notificationIntent = new Intent("lt.aldeto.libraries.notificationcontroller.notification.OPEN");
        // Limited to this app, so its manifest receiver gets it.
        notificationIntent.setPackage(context.getPackageName());
        // Stored under the key that handleOpenEvent reads back.
        notificationIntent.putExtra("key_notification", notification);

        int pendingIntentId = notification.getOrCreateId();
        return PendingIntent.getBroadcast(context.getApplicationContext(), pendingIntentId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected <N extends BaseNotificationModel> PendingIntent createSingleDeleteIntent(N notification) {
        // Wraps the single model in a list so that the delete handler always receives
        // "key_notifications".
        return createDeleteIntent(Arrays.asList(notification));
    }

    protected <N extends BaseNotificationModel> PendingIntent createDeleteIntent(List<N> notifications) {
        Intent notificationIntent = new Intent("lt.aldeto.libraries.notificationcontroller.notification.DELETE");
        notificationIntent.setPackage(context.getPackageName());
        notificationIntent.putExtra("key_notifications", new ArrayList<>(notifications));

        // A fresh random request code on each call keeps delete PendingIntents from matching one
        // another, so FLAG_UPDATE_CURRENT does not overwrite the list of another notification.
        int requestCode = AppUtils.randomId();

        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected <N extends BaseNotificationModel> PendingIntent createSummaryOpenIntent(List<N> notifications) {
        Intent notificationIntent = new Intent("lt.aldeto.libraries.notificationcontroller.notification.SUMMARY_OPEN");
        notificationIntent.setPackage(context.getPackageName());
        notificationIntent.putExtra("key_notifications", new ArrayList<>(notifications));

        // Uses the request code that the summary is posted under; an empty list falls back to a
        // random code.
        int requestCode = !notifications.isEmpty() ? notifications.get(0).getPresenter().getRequestCode() : AppUtils.randomId();

        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
