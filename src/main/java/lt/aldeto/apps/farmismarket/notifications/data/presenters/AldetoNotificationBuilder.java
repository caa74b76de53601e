/*
 * Supplies each part of a system notification for one AldetoNotificationModel to the notification
 * library: request code, intents, texts, style, icons, sound, colours and category. The text
 * getters read positional arguments from the model through NotificationUtils, with 0 for the
 * title, 1 for the content and 2 for the subtext, and fall back to string resources. getStyle,
 * getTicker and getLargeIcon build on the other getters. getStyle also blocks while it downloads
 * an image.
 */
package lt.aldeto.apps.farmismarket.notifications.data.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import lt.aldeto.apps.farmismarket.NotificationDetailsActivity;
import lt.aldeto.apps.farmismarket.helpers.imageloader.ImageLoaderFactory;
import lt.aldeto.apps.farmismarket.notifications.NotificationUtils;
import lt.aldeto.apps.farmismarket.notifications.data.models.AldetoNotificationModel;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.notificationcontroller.data.presenters.NotificationPresenter;
import lt.aldeto.libraries.notificationcontroller.exceptions.InvalidNotificationTypeException;
import lt.aldeto.libraries.notificationcontroller.utils.BitmapBuilder;

/**
 * Presents one AldetoNotificationModel. Content depends on the type, where only 4 and 12 get their
 * own texts, intent and style, and on the raw group id.
 */
public class AldetoNotificationBuilder implements NotificationPresenter {

    public static final String TAG = AldetoNotificationBuilder.class.getSimpleName();

    public AldetoNotificationModel notificationModel;

    public AldetoNotificationBuilder(AldetoNotificationModel notificationModel)
            throws InvalidNotificationTypeException
    {
        // A null model fails with IllegalArgumentException rather than the declared exception.
        // Type 0 passes, because only -1 and below are rejected.
        if (notificationModel == null) {
            Log.e(TAG, "The provided notification model is null. Only valid non empty notification models should be used!");
            throw new IllegalArgumentException("The provided notification model is invalid and cannot be configured!");
        }
        if (notificationModel.getType() <= -1) {
            Log.e(TAG, "The type of the provided notification model is invalid - has to be a positive integer and correspond to an actual type...");
            throw new InvalidNotificationTypeException("The type of the provided notification model is invalid. Notification type has to be a positive integer and correspond to an actual logical type. Most of the configuration is based solely on this property!");
        }

        this.notificationModel = notificationModel;
    }

    @Override
    public int getRequestCode() {
        // Exact group names match case-insensitively, while the two prefixes match
        // case-sensitively. group_ad and group_main share 323767, an id starting with group_main_
        // throws UnsupportedOperationException, and any unmatched id gets 323766.
        if (notificationModel.getRawGroupId().equalsIgnoreCase("group_general")) {
            return 323765;
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_internal")) {
            return 323764;
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_important")) {
            return 323763;
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_ad")) {
            Log.e(TAG, "Ads should never be grouped. An error has occurred here for some reason. Attempting to handle the matter quietly...");
            return 323767;
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_main")) {
            return 323767;
        } else if (notificationModel.getRawGroupId().startsWith("group_main_")) {
            throw new UnsupportedOperationException("Grouping 'GROUP_MAIN_PREFIX'is currently unsupported. Please do not use!");
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_conversation")) {
            return 323762;
        } else if (notificationModel.getRawGroupId().startsWith("group_conversation_")) {
            // Each conversation gets its own request code, offset by the conversation id
            try {
                // Example: relation id "42" gives 323767 + 42 = 323809. A non-numeric id such as
                // "abc" is logged and falls through to 323762, the plain conversation code.
                int conversationId = Integer.parseInt(notificationModel.getRelationId());
                return 323767 + conversationId;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Crashlytics.log("Failed to create an appropriate ID for the notification group (namely a conversation summary). The default will be used instead...");
                Crashlytics.logException(e);
            }

            return 323762;
        }

        return 323766;
    }

    @Override
    public Intent createContentIntent(Context context) {
        Intent i;

        // Types 4 and 12 open NotificationDetailsActivity with the whole model attached under
        // "key_notification". Every other type gets null, which createGroupIntent replaces with
        // the default intent.
        switch (notificationModel.getType()) {
            case 4:
            case 12:
                i = new Intent(context, NotificationDetailsActivity.class);
                i.putExtra("key_notification", notificationModel);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                Log.e(TAG, "The type of the notification that is being handled was not recognised. Returning null...");
                i = null;
                break;
        }

        return i;
    }

    @Override
    public Intent createGroupIntent(Context context) {
        Intent i = null;

        // isNotPerConversationGroup() is false only for ids starting with "group_conversation_", so
        // those groups skip the content intent and always get the default intent.
        if (isNotPerConversationGroup()) {
            i = createContentIntent(context);
        }

        if (i == null) {
            Log.e(TAG, "The notification being handled was not recognised. Creating the default Intent for the notification List Activity...");
            i = NotificationUtils.createDefaultIntent(context);
        }

        return i;
    }

    @Override
    public String getTitle(Context context) {
        String title;
        // Example for type 12 with arguments {"Sale", "", "Today"}: the title is "Sale", the
        // content text is the default because argument 1 is empty, and the subtext is "Today".
        String[] arguments = notificationModel.getArguments();
        switch (notificationModel.getType()) {
            case 4:
                title = NotificationUtils.getArgOrDefault(
                        arguments, 0,
                        context.getString(R.string.notification_info_default_title)
                );
                break;

            case 12:
                title = NotificationUtils.getArgOrDefault(
                        arguments, 0,
                        context.getString(R.string.notification_ad_default_title)
                );
                break;

            default:
                title = context.getString(R.string.notification_default_title);
                break;
        }

        return title;
    }

    @Override
    public CharSequence getContentText(Context context) {
        String text;
        String[] arguments = notificationModel.getArguments();
        // Types 4 and 12 read argument 1, and all three branches share the same fallback string.
        switch (notificationModel.getType()) {
            case 4:
                text = NotificationUtils.getArgOrDefault(
                        arguments, 1,
                        context.getString(R.string.notification_default_content)
                );
                break;

            case 12:
                text = NotificationUtils.getArgOrDefault(
                        arguments, 1,
                        context.getString(R.string.notification_default_content)
                );
                break;

            default:
                text = context.getString(R.string.notification_default_content);
                break;
        }

        return text;
    }

    @Override
    public String getSubText(Context context) {
        String subtext;
        String[] arguments = notificationModel.getArguments();
        // A missing argument 2 gives an empty string, never null.
        switch (notificationModel.getType()) {
            case 4:
                subtext = NotificationUtils.getArgOrDefault(
                        arguments, 2,
                        ""
                );
                break;

            case 12:
                subtext = NotificationUtils.getArgOrDefault(
                        arguments, 2,
                        ""
                );
                break;

            default:
                subtext = "";
                break;
        }

        return subtext;
    }

    @Override
    public String getTicker(Context context) {
        // The content text fills the format argument of notification_default_ticker, so the ticker
        // follows argument 1 or its fallback.
        return context.getString(R.string.notification_default_ticker, getContentText(context));
    }

    @Override
    public String getExpandedTitle(Context context) {
        String title;

        // Both the plain conversation group and the per-conversation ids use argument 1 as the
        // chat title, the same slot as the content text.
        if (notificationModel.getRawGroupId().equalsIgnoreCase("group_conversation")
                || notificationModel.getRawGroupId().startsWith("group_conversation_")) {
            title = NotificationUtils.getArgAt(notificationModel.getArguments(), 1);
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.notification_group_chat_title);
            }
        } else {
            title = context.getString(R.string.notification_group_inbox_title);
        }

        return title;
    }

    @Override
    public String getExpandedText(Context context) {
        // A fixed string, the same for every model, as is getBigText below.
        return context.getString(R.string.notification_group_inbox_content);
    }

    @Override
    public String getBigText(Context context) {
        return context.getString(R.string.notification_group_inbox_summary);
    }

    @Override
    public NotificationCompat.Style getStyle(Context context) {
        // Only types 4 and 12 with a non-empty image URL get a BigPictureStyle. Every other case
        // returns null, so callers must accept a missing style.
        NotificationCompat.BigPictureStyle style = null;

        switch (notificationModel.getType()) {
            case 4:
            case 12:
                if (!TextUtils.isEmpty(notificationModel.getImageUrl())) {
                    style = new NotificationCompat.BigPictureStyle();
                    style.setBigContentTitle(getTitle(context));
                    style.setSummaryText(getContentText(context));
                    try {
                        // loadImageSync blocks the calling thread until the download ends or
                        // fails, and each call builds a new ad loader with its 1,000,000-byte
                        // cache. If an exception escapes, the style is still returned with its
                        // title and summary but without a picture.
                        style.bigPicture(
                                ImageLoaderFactory
                                        .createLoader(context, ImageLoaderFactory.TYPE_AD)
                                        .loadImageSync(notificationModel.getImageUrl())
                        );
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to load and set a remote image for the advertisement...");
                        e.printStackTrace();
                        Crashlytics.log("Failed to load and set a remote image for the advertisement...");
                        Crashlytics.logException(e);
                    }
                }
                break;
        }

        return style;
    }

    @Override
    public int getIconResource() {
        return R.drawable.icon_statusbar;
    }

    @Override
    public Bitmap getLargeIcon(Context context) {
        BitmapBuilder builder = BitmapBuilder.create(context);

        Bitmap bitmap;

        switch (notificationModel.getType()) {
            case 4:
                // Type 4 renders the information drawable with the priority colour from
                // getAlertColor, while type 12 and all other types use the launcher icon.
                bitmap = builder.renderResources(
                        getAlertColor(context),
                        new int[]{R.drawable.notification_information}
                );
                break;

            case 12:
                bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.icon_notification_launcher
                );
                break;

            default:
                bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.icon_notification_launcher
                );
                break;
        }

        return bitmap;
    }

    @Override
    public Bitmap getBigPicture(Context context) {
        Bitmap backdrop;

        // Every branch decodes icon_notification_launcher, so the result is the same for any group
        // id.
        if (notificationModel.getRawGroupId().equalsIgnoreCase("group_general")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_internal")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_important")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_ad")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else if (notificationModel.getRawGroupId().equalsIgnoreCase("group_main")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else if (notificationModel.getRawGroupId().startsWith("group_main_")) {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        } else {
            backdrop = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_launcher);
        }

        return backdrop;
    }

    @Override
    public int getSoundResource() {
        int soundResource;

        // The switch has only a default branch, so every type plays notification_sound.
        switch (notificationModel.getType()) {
            default:
                soundResource = R.raw.notification_sound;
                break;
        }

        return soundResource;
    }

    @Override
    public int getAccentColor(Context context) {
        int colour;

        switch (notificationModel.getType()) {
            case 4:
            case 12:
                colour = ContextCompat.getColor(context, R.color.dark_grey2);
                break;

            default:
                colour = ContextCompat.getColor(context, R.color.dark_green2);
                break;
        }

        return colour;
    }

    @Override
    public String getCategory() {
        String category;

        // These strings equal NotificationCompat's CATEGORY_STATUS, CATEGORY_PROMO and
        // CATEGORY_EVENT values.
        switch (notificationModel.getType()) {
            case 4:
                category = "status";
                break;

            case 12:
                category = "promo";
                break;

            default:
                category = "event";
                break;
        }

        return category;
    }

    @Override
    public int getAlertColor(Context context) {
        int colour;

        // Priorities -2 to 2 map in order to cyan, blue, yellow, orange and red, so a priority of
        // 1 gives orange. Any other value, such as 3, gives grey.
        switch (notificationModel.getRawPriority()) {
            case -2:
                colour = ContextCompat.getColor(context, R.color.notification_cyan);
                break;

            case -1:
                colour = ContextCompat.getColor(context, R.color.notification_blue);
                break;

            case 0:
                colour = ContextCompat.getColor(context, R.color.notification_yellow);
                break;

            case 1:
                colour = ContextCompat.getColor(context, R.color.notification_orange);
                break;

            case 2:
                colour = ContextCompat.getColor(context, R.color.notification_red);
                break;

            default:
                colour = ContextCompat.getColor(context, R.color.grey);
                break;
        }

        return colour;
    }

    // True when the group is empty or is not a per-conversation group
    private boolean isNotPerConversationGroup() {
        // startsWith is case-sensitive, so "GROUP_CONVERSATION_5" counts here as not
        // per-conversation. A null or empty id returns true before startsWith is reached.
        return TextUtils.isEmpty(notificationModel.getRawGroupId())
                || !notificationModel.getRawGroupId().startsWith("group_conversation_");
    }
}
