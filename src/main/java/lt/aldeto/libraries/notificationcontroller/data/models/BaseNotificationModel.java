package lt.aldeto.libraries.notificationcontroller.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CheckResult;
import android.text.TextUtils;

import lt.aldeto.libraries.bitset.BitSet;
import lt.aldeto.libraries.bitset.BitSetWrapper;
import lt.aldeto.libraries.notificationcontroller.NotificationDispatcher;
import lt.aldeto.libraries.notificationcontroller.data.callbacks.Activatable;
import lt.aldeto.libraries.notificationcontroller.data.presenters.NotificationPresenter;
import lt.aldeto.libraries.notificationcontroller.data.repositories.NotificationRepository;
import lt.aldeto.libraries.notificationcontroller.utils.AppUtils;

/**
 * Subclasses implement {@link BaseNotificationModel#getPresenter()} and
 * {@link BaseNotificationModel#getRepository(Context)}.
 */
@SuppressWarnings("NumericCastThatLosesPrecision")
public abstract class BaseNotificationModel implements Parcelable {
  public final static String logTag = BaseNotificationModel.class.getSimpleName();

  protected int notificationId;

  protected int type;

  protected String groupId;

  protected long when;

  protected boolean read;

  protected boolean active;

  protected String buttonLabel;

  protected String url;

  protected String imageUrl;

  protected int priority;

  protected int visibility;

  protected BitSet deliveryFlags;

  protected Activatable callback;

  public abstract NotificationPresenter getPresenter();

  public BaseNotificationModel() {
    // ID and type -1: isInvalid stays true until type is set, and getOrCreateId generates a random
    // ID. Flag 0 is set.
    this(-1, -1, "group_default", System.currentTimeMillis(),
        false, true, null, null, null,
        0, 1,
        BitSetWrapper.empty().set(0));
  }

  public BaseNotificationModel(Parcel source) {
    // Read order must match writeToParcel field for field; booleans travel as 1 or 0.
    notificationId = source.readInt();
    type = source.readInt();
    groupId = source.readString();
    when = source.readLong();
    read = source.readInt() == 1;
    active = source.readInt() == 1;
    buttonLabel = source.readString();
    url = source.readString();
    imageUrl = source.readString();
    priority = source.readInt();
    visibility = source.readInt();

    // Delivery flags travel as a byte array, written last.
    deliveryFlags = BitSetWrapper.fromBytes(source.createByteArray());
  }

  /**
   * Stores every argument as given; no range checks here, see isInvalid.
   */
  public BaseNotificationModel(int notificationId, int type, String groupId, long when,
      boolean read, boolean active, String buttonLabel, String url,
      String imageUrl, int priority, int visibility, BitSet deliveryFlags) {
    this.notificationId = notificationId;
    this.type = type;
    this.groupId = groupId;
    this.when = when;
    this.read = read;
    this.active = active;
    this.buttonLabel = buttonLabel;
    this.url = url;
    this.imageUrl = imageUrl;
    this.priority = priority;
    this.visibility = visibility;
    this.deliveryFlags = deliveryFlags;
  }

  /**
   * <p>Get notification model's callback object.</p>
   *
   * <p>You <b>should</b> override this if the callback is not explicitly initialized, as
   * {@link lt.aldeto.libraries.notificationcontroller.data.models.BaseLimitNotificationModel}
   * does with a dummy callback.</p>
   *
   * @return Notification model's callback object.
   *
   * @throws NullPointerException Throws if no callback object is set.
   */
  @CheckResult
  public Activatable getCallback(Context context) {
    // Unlike getDeliveryFlags, nothing is created on demand; subclasses that never set a callback
    // must override this.
    if (callback == null) {
      throw new NullPointerException("The notification callback Object is not initialized" +
          " or set. A proper callback Object is required...");
    }

    return callback;
  }

  /**
   * <p>Provide notification ID, or a newly generated random one if the ID is not positive.</p>
   *
   * @return Notification ID.
   */
  public int getOrCreateId() {
    // The generated ID is kept, so later calls give the same one.
    if (notificationId <= 0) {
      notificationId = AppUtils.randomId();
    }
    return notificationId;
  }

  public int getNotificationId() {
    return notificationId;
  }

  public void setNotificationId(int notificationId) {
    this.notificationId = notificationId;
  }

  /**
   * <p>Get the notification type (type is deemed as an identifier of the
   * <code>BaseNotificationModel</code> object instance).</p>
   *
   * @return Notification type.
   */
  public int getType() {
    return type;
  }

  /**
   * <p>Get notification group ID or "group_default" if notification model's one is empty.</p>
   *
   * <p>If you need the object's raw group ID - use {@link #getRawGroupId()}.</p>
   *
   * @return Notification group ID String or "group_default" if the model's group ID is empty.
   */
  public String getGroupIdOrDefault() {
    // Null and empty both map to "group_default".
    return TextUtils.isEmpty(groupId) ? "group_default" : groupId;
  }

  /**
   * Basic getter method for <code>groupId</code> parameter; it may be <code>null</code> or empty.
   *
   * @return String named <code>groupId</code> in raw form as it is in the Object without further
   * operations.
   */
  public String getRawGroupId() {
    return groupId;
  }

  /**
   * <p>Get the notification creation date (timestamp).</p>
   *
   * @return Notification creation date in milliseconds format.
   */
  public long getWhen() {
    return when;
  }

  public String getButtonLabel() {
    return buttonLabel;
  }

  public String getUrl() {
    return url;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * <p>Get the priority of the notification if it is between -2 and 2 (the minimum and maximum
   * notification priorities), otherwise 0 (the default priority).</p>
   *
   * <p>If you need the raw form value - use {@link #getRawPriority()}.</p>
   *
   * @return Notification priority.
   */
  public int getPriority() {
    // Out-of-range values give 0, e.g. 3 or -5 become 0; isInvalid still rejects the raw value.
    return priority >= -2 && priority <= 2 ? priority : 0;
  }

  /**
   * Get the priority of this notification as it was set.
   *
   * @return Notification priority.
   */
  public int getRawPriority() {
    return priority;
  }

  /**
   * <p>Get the notification's visibility (on a lock screen notification can be in full view
   * of it's receptors or not at all.</p>
   *
   * @return Notification visibility.
   */
  public int getVisibility() {
    return visibility;
  }

  /**
   * <p>A {@link BitSet} of various flags that this delivery is set with. If none is set yet,
   * a new one with flag 0 set is created.</p>
   *
   * @return Flags array from {@link BitSet} object instance.
   */
  public BitSet getDeliveryFlags() {
    // Lazily created with flag 0 set; setDeliveryFlags creates an empty set instead, without flag
    // 0.
    if (deliveryFlags == null) {
      deliveryFlags = BitSetWrapper.empty();
      deliveryFlags.set(0);
    }

    return deliveryFlags;
  }

  /**
   * Set various predefined notification {@link BitSet} flags.
   *
   * @param flags Any amount of flags you aim this notification gets delivered with.
   */
  public void setDeliveryFlags(int... flags) {
    if (deliveryFlags == null) {
      deliveryFlags = BitSetWrapper.empty();
    }

    deliveryFlags.setAll(flags);
  }

  public abstract <N extends BaseNotificationModel> NotificationRepository<N> getRepository(
      Context context);

  /**
   * Predicts if this object instance contains viable field values for insert/update.
   *
   * @return <code>true</code> if object's values are not initialized
   * (of required fields) or are of illegal values.
   * <code>false</code> if the above mentioned does not apply.
   */
  public boolean isInvalid() {
    // notificationId is not checked. Valid ranges: type and when 0 or more, priority -2..2,
    // visibility -1..1, non-empty group and non-null flags.
    return type <= -1
        || when <= -1
        || TextUtils.isEmpty(groupId)
        || deliveryFlags == null
        || priority < -2 || priority > 2
        || visibility < -1
        || visibility > 1;
  }

  /**
   * Register the notification model through the dispatcher.
   *
   * @param context Context object reference.
   *
   * @return Completed {@link BaseNotificationModel} object instance.
   */
  public BaseNotificationModel register(Context context) {
    // A new dispatcher is created for each call.
    NotificationDispatcher.create(context).showNotification(this);
    return this;
  }

  @Override
  public int describeContents() {return 0;}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order here is the wire format read by the Parcel constructor; change both together.
    // Subclasses append their fields after these.
    dest.writeInt(notificationId);
    dest.writeInt(type);
    dest.writeString(groupId);
    dest.writeLong(when);
    dest.writeInt(read ? 1 : 0);
    dest.writeInt(active ? 1 : 0);
    dest.writeString(buttonLabel);
    dest.writeString(url);
    dest.writeString(imageUrl);
    dest.writeInt(priority);
    dest.writeInt(visibility);

    // Read directly, not through getDeliveryFlags, so the field must already be non-null.
    dest.writeByteArray(deliveryFlags.toBytes());
  }

  @Override
  public String toString() {
    // deliveryFlags is read directly here too, so it must be non-null.
    String toRet = "BaseNotificationModel { ID = " + notificationId +
        ", type = " + type +
        ", group ID = '" + (TextUtils.isEmpty(groupId) ? "null" : groupId) + '\'' +
        ", when = " + when +
        ", is read? " + read +
        ", is active? " + active +
        ", button label = '" + (TextUtils.isEmpty(buttonLabel) ? "null" : buttonLabel) + '\'' +
        ", URL address = '" + (TextUtils.isEmpty(url) ? "null" : url) + '\'' +
        ", image URL address = '" + (TextUtils.isEmpty(imageUrl) ? "null" : imageUrl)
        + '\'' +
        ", priority = " + priority +
        ", visibility = " + visibility +
        ", delivery flags = [ " + deliveryFlags.toString() + " ] }";

    return toRet;
  }
}
