/*
 * Base for notification models that carry a count of active notifications, shown through the
 * subclass's presenter. It fixes its own ID, type, priority and delivery flags, and supplies a
 * do-nothing callback so the base getCallback never throws. It has no repository. It is only valid
 * once activeCount is positive, and it parcels that count after the base fields.
 */
package lt.aldeto.libraries.notificationcontroller.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import lt.aldeto.libraries.bitset.BitSet;
import lt.aldeto.libraries.bitset.BitSetWrapper;
import lt.aldeto.libraries.notificationcontroller.data.callbacks.Activatable;
import lt.aldeto.libraries.notificationcontroller.data.repositories.NotificationRepository;

public abstract class BaseLimitNotificationModel extends BaseNotificationModel implements
    Parcelable {

  public final static String logTag = BaseLimitNotificationModel.class.getSimpleName();

  protected int activeCount;

  public BaseLimitNotificationModel() {
    // The fixed ID is positive, so getOrCreateId keeps it instead of drawing a random one. Null
    // flags are passed here and filled in just below.
    super(2147483646, 2147483646, "group_default",
        System.currentTimeMillis(), false, true, "", "", "",
        1, 1, null);

    // Without this the flags stay null, and base isInvalid would always report the model as
    // invalid.
    deliveryFlags = getDeliveryFlags();

    this.activeCount = 0;
  }

  public BaseLimitNotificationModel(Parcel source) {
    super(source);

    // Read after all base fields, in the same order writeToParcel writes them; changing either
    // side alone corrupts unparcelling.
    this.activeCount = source.readInt();
  }

  @Override
  public <N extends BaseNotificationModel> NotificationRepository<N> getRepository(Context c) {
    return null;
  }

  @Override
  public Activatable getCallback(Context c) {
    // Built once and cached in the shared callback field. isActive always reports true, setActive
    // always reports false, and the other calls do nothing.
    if (callback == null) {
      callback = new Activatable() {
        @Override
        public boolean isActive() {return true;}
        @Override
        public boolean setActive(boolean active) {return false;}
        @Override
        public void setSilent(boolean silent) {}
        @Override
        public void reset() {}
      };
    }

    return callback;
  }

  public void setActiveCount(int count) {
    activeCount = count;
  }

  /**
   * <p>Always returns a new flag set with the flags 2, 6 and 1 set.</p>
   *
   * @return Flags array from {@link BitSet} object instance.
   */
  @Override
  public BitSet getDeliveryFlags() {
    return BitSetWrapper.empty().setAll(2, 6, 1);
  }

  @Override
  public void setDeliveryFlags(int... flags)
      throws UnsupportedOperationException {
    throw new UnsupportedOperationException("Delivery flags for Objects of this notification " +
        "model Class cannot be set or modified outside internal Class procedures.");
  }

  @Override
  public boolean isInvalid() {
    // Example: a freshly built model has activeCount 0, so it is invalid until setActiveCount gets
    // a value of 1 or more, even though its priority 1 and visibility 1 pass the base range
    // checks.
    return super.isInvalid() || activeCount <= 0;
  }

  @Override
  public int describeContents() {return 0;}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    dest.writeInt(this.activeCount);
  }

  @Override
  public String toString() {
    String toRet = super.toString();

    toRet += "\nBaseLimitNotificationModel { Active notification count = " + activeCount + " }";
    return toRet;
  }
}
