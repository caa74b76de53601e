/*
 * Builds an app notification model from a pushed JSON object and carries it across Parcel
 * boundaries. The JSON constructor calls populate, which resets the common fields and parses the
 * delivery flag bytes into a bit set. It then maps the numeric notificationType onto an internal
 * type, priority, visibility, group and argument list, with a default branch for unknown types.
 * The presenter, repository and event callback are each created on first request and then cached
 * on the instance. Parcel writing and the Parcel constructor must keep the same order: base
 * fields, then arguments, then relationId.
 */
package lt.aldeto.apps.farmismarket.notifications.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import lt.aldeto.apps.farmismarket.notifications.AldetoNotificationRepository;
import lt.aldeto.apps.farmismarket.notifications.NotificationUtils;
import lt.aldeto.apps.farmismarket.notifications.data.events.NotificationEventTrigger;
import lt.aldeto.apps.farmismarket.notifications.data.presenters.AldetoNotificationBuilder;
import lt.aldeto.libraries.bitset.BitSetWrapper;
import lt.aldeto.libraries.notificationcontroller.utils.helpers.DrawableInserter;
import lt.aldeto.libraries.notificationcontroller.data.callbacks.Activatable;
import lt.aldeto.libraries.notificationcontroller.data.presenters.NotificationPresenter;
import lt.aldeto.libraries.notificationcontroller.data.repositories.NotificationRepository;
import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;
import lt.aldeto.libraries.notificationcontroller.exceptions.InvalidNotificationTypeException;
import lt.aldeto.libraries.notificationcontroller.exceptions.NotificationPopulationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Defines a Aldeto notification model, populated from a JSON-encoded
 * notification data object.
 * <p>
 * The presenter for this model is obtained by calling its {@code getPresenter()} method.
 */
public class AldetoNotificationModel extends BaseNotificationModel implements Parcelable {

    public static final String TAG = AldetoNotificationModel.class.getSimpleName();

    /**
     * Filled by populate from the term arguments and, for types 6–9 and 666, passed through
     * DrawableInserter.insertArgs together with the alert and content texts. A null value makes
     * isInvalid return true.
     */
    protected String[] arguments;
    /**
     * Only read from a Parcel here; populate never assigns it, so toString prints null for a model
     * built from JSON.
     */
    protected String relationId;

    /**
     * Built once by getPresenter and reused. It is not written to the Parcel, so a model recreated
     * from a Parcel builds its own.
     */
    protected NotificationPresenter cachedPresenter;
    protected AldetoNotificationRepository repository;

    @Override
    public NotificationRepository getRepository(Context context) {
        return getAldetoNotificationRepository(context);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which must read fields in the order
     * writeToParcel writes them.
     */
    public static final
    Creator<AldetoNotificationModel> CREATOR = new Parcelable.Creator<AldetoNotificationModel>() {

        public AldetoNotificationModel createFromParcel(Parcel parcel) {
            return createModel(parcel);
        }

        public AldetoNotificationModel[] newArray(int size) {
            return createArray(size);
        }

        public AldetoNotificationModel createModel(Parcel in) {
            return new AldetoNotificationModel(in);
        }

        public AldetoNotificationModel[] createArray(int size) {
            return new AldetoNotificationModel[size];
        }
    };

    public AldetoNotificationModel(Parcel in) {
        super(in);

        // The base class consumes its fields first, then the string array, then relationId;
        // swapping these reads would misread the Parcel.
        arguments = in.createStringArray();
        relationId = in.readString();
    }

    /**
     * Constructs a AldetoNotificationModel using the JSON-encoded data source.
     *
     * @param providerData the data source used to construct the notification model
     * @throws IllegalArgumentException if the {@code providerData} is {@code null}, empty
     *                                  or the model could not be populated from it
     */
    public AldetoNotificationModel(JSONObject providerData) {
        // Any failure is turned into an unchecked IllegalArgumentException, including the
        // NotificationPopulationException for null or empty input and a JSONException from
        // parsing. The original exception is only printed, not attached.
        try {
            populate(providerData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "The provided data source is null, empty or invalid; or the created model could not be populated with data...");
            Crashlytics.log("The provided data source is null, empty or invalid; or the created model could not be populated with data...");
            throw new IllegalArgumentException("The provided data source is null, empty or invalid. Failed to populate the created model.");
        }
    }

    /**
     * Populates the target model with contents of the provided JSON-encoded data object.
     *
     * @param providerData the data object containing the notification data
     * @return this model
     * @throws JSONException                    if failed to parse the notification data object
     * @throws NotificationPopulationException if the provided {@code providerData} is {@code null} or empty
     */
    public AldetoNotificationModel populate(JSONObject providerData)
            throws NotificationPopulationException, JSONException {
        // length() counts name/value pairs, so an empty object {} is rejected just like null.
        if (providerData == null || providerData.length() <= 0) {
            Log.e(TAG, "The provided JSONObject is null or does not contain any valid name/value pairs. Aborting...");
            Crashlytics.log("The provided JSONObject is null or does not contain any valid name/value pairs. Aborting...");
            throw new NotificationPopulationException("TThe provided JSONObject is null or does not contain any valid name/value pairs. Cannot parse an invalid Object. Could not populate the notification model.");
        }

        try {
            // Fields are overwritten on every call, so calling populate again on an instance
            // replaces the earlier values; read is cleared and active is set.
            notificationId = -1;

            arguments = NotificationUtils.parseTermArgs(providerData);
            // A missing timestamp falls back to the time of parsing.
            when = providerData.optLong("when_timestamp", System.currentTimeMillis());
            read = false;
            active = true;
            // Missing strings default to empty rather than null.
            buttonLabel = providerData.optString("button_text", "");
            url = providerData.optString("url", "");
            imageUrl = providerData.optString("img", "");

            // opt returns null for a missing key, so a missing or non-array value gives an empty
            // flag set instead of failing.
            Object objectFlags = providerData.opt("notificationDeliveryType");
            if (objectFlags instanceof JSONArray) {
                // The flag bytes come as a JSON array of numbers, e.g. [6] sets flags 1 and 2.
                byte[] flagBytes = new byte[((JSONArray) objectFlags).length()];
                for (int i = 0; i < flagBytes.length; i++) {
                    // getInt throws JSONException for a non-numeric element, which reaches the
                    // catch below. The cast keeps only the low 8 bits, so 256 becomes 0 and 255
                    // sets bits 0–7.
                    flagBytes[i] = (byte) ((JSONArray) objectFlags).getInt(i);
                }
                deliveryFlags = BitSetWrapper.fromBytes(flagBytes);
            } else {
                deliveryFlags = BitSetWrapper.empty();
            }

            // A missing or non-numeric type yields Integer.MIN_VALUE and lands in the default
            // branch; for example, 7 maps to type 12 in the ad group.
            switch (providerData.optInt("notificationType", Integer.MIN_VALUE)) {

                case 6:
                case 7:
                case 8:
                case 9:
                    type = 12;

                    // Priority defaults to 2 in this branch and the 666 branch, but to -2 in the
                    // default branch; visibility defaults to 1 in all three.
                    priority = providerData.optInt("notificationPriority", 2);
                    visibility = providerData.optInt("notificationVisibility", 1);
                    groupId = "group_ad";
                    // Replaces the term arguments parsed above with the result of combining them
                    // with the alert and content texts.
                    arguments = DrawableInserter.insertArgs(
                            new String[]{
                                    providerData.optString("alert", ""),
                                    providerData.optString("content", ""),
                            }, arguments);
                    setDeliveryFlags(2, 1);
                    break;


                case 666:
                    type = 666;

                    priority = providerData.optInt("notificationPriority", 2);
                    visibility = providerData.optInt("notificationVisibility", 1);
                    groupId = "group_general";
                    arguments = DrawableInserter.insertArgs(
                            new String[]{
                                    providerData.optString("alert", ""),
                                    providerData.optString("content", ""),
                            }, arguments);
                    setDeliveryFlags(2, 1);
                    break;

                default:
                    Log.e(TAG, "Remote notification type is invalid, creating a non-deliverable default notification. The notification needs to be modified before use!");

                    // An unknown type still produces a model, of type 4, instead of throwing.
                    type = 4;

                    priority = providerData.optInt("notificationPriority", -2);
                    visibility = providerData.optInt("notificationVisibility", 1);
                    groupId = "group_default";

                    setDeliveryFlags(0, 1);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to parse the notification data...");
            Crashlytics.log("Failed to parse the notification data...");
            throw e;
        }

        return this;
    }

    @Override
    public NotificationPresenter getPresenter() {
        if (cachedPresenter == null) {
            try {
                cachedPresenter = new AldetoNotificationBuilder(this);
            } catch (InvalidNotificationTypeException e) {
                e.printStackTrace();
                Log.e(TAG, "Something went wrong and the notification does not have a valid type. Setting the type to default and trying again...");
                Crashlytics.log("The notification does not have a valid type. Setting the type to default and trying again...");
                Crashlytics.logException(e);
                // fall back to the default type and build again
                type = 1;
                cachedPresenter = getPresenter();
            }
        }
        return cachedPresenter;
    }

    public AldetoNotificationRepository getAldetoNotificationRepository(Context context) {
        // The repository is bound to the first Context passed in; later calls ignore their
        // argument and return the same instance.
        if (repository == null) {
            repository = new AldetoNotificationRepository(context);
        }
        return repository;
    }

    @Override
    public Activatable getCallback(Context context) {
        // callback is a base-class field; like the repository, it is bound to the first Context
        // passed in.
        if (callback == null) {
            callback = new NotificationEventTrigger(context, this);
        }
        return callback;
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getRelationId() {
        return relationId;
    }

    @Override
    public boolean isInvalid() {
        return super.isInvalid() || arguments == null;
    }

    @Override
    public BaseNotificationModel register(Context context) {
        // Hands this model to a newly created dispatcher and returns this for chaining.
        NotificationUtils.createNotificationDispatcher(context).showNotification(this);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the read order in the Parcel constructor.
        dest.writeStringArray(arguments);
        dest.writeString(relationId);
    }

    @Override
    public String toString() {
        // Arguments are joined with "|", and a null or empty relationId prints as null.
        return super.toString() +
                "\nAldetoNotificationModel { arguments = '" + (arguments == null
                ? "null"
                : NotificationUtils.joinArgs(arguments, "|"))
                + "', relation ID = '" + (TextUtils.isEmpty(relationId)
                ? "null"
                : relationId)
                + "' }";
    }
}
