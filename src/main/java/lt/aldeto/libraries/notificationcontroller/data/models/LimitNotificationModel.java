/*
 * Concrete limit notification whose whole presentation comes from string, drawable and colour
 * resources plus the inherited activeCount. Each getPresenter call returns a fresh anonymous
 * presenter that reads activeCount when its text methods run, so a count set later still appears.
 * Every method tied to grouping, expanded text or big pictures throws
 * UnsupportedOperationException, so this notification must not be grouped. Parcelling is fully
 * inherited, and CREATOR rebuilds objects through the Parcel constructor.
 */
package lt.aldeto.libraries.notificationcontroller.data.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import lt.aldeto.libraries.notificationcontroller.R;
import lt.aldeto.libraries.notificationcontroller.data.presenters.NotificationPresenter;

/**
 * <p>Though deriving from {@link BaseLimitNotificationModel} Class, this model does not have a
 * measurable amount of fields set, since it has its presentation determined by a pre-defined
 * string and {@link BaseLimitNotificationModel#activeCount} field.</p>
 */

public class LimitNotificationModel extends BaseLimitNotificationModel
    implements Parcelable {
  public final static String logTag = LimitNotificationModel.class.getSimpleName();

  public LimitNotificationModel() {
    super();
  }

  /**
   * Constructor for extracting from {@link Parcel}.
   */
  public LimitNotificationModel(Parcel source) {
    super(source);
  }

  @Override
  public NotificationPresenter getPresenter() {
    // No state is captured at creation; activeCount is read from the enclosing model on each text
    // call.
    return new NotificationPresenter() {
      @Override
      public int getRequestCode() {return 0;}

      @Override
      public Intent createContentIntent(Context context) {
        // No content intent is supplied, so tapping opens nothing unless the caller handles null.
        return null;
      }

      @Override
      public Intent createGroupIntent(Context context) {
        // Grouping is refused here and in the expanded and big-picture methods below; callers that
        // ask for grouped output get an exception, not a fallback.
        throw new UnsupportedOperationException("Notifications derived from this Class should " +
            "never be grouped!");
      }

      @Override
      public String getTitle(Context context) {
        return context.getString(R.string.limit_notification_default_title);
      }

      @Override
      public String getSubText(Context context) {return "";}

      @Override
      public String getTicker(Context context) {
        // The ticker wraps the same count text used for the content, so both always show the same
        // number.
        return context.getString(R.string.notification_default_ticker, getDefaultContent(context));
      }

      // 0 selects the default sound, per the presenter contract.
      @Override
      public int getSoundResource() {return 0;}

      @Override
      public int getIconResource() {
        return R.drawable.icon_statusbar;
      }

      public String getDefaultContent(Context context) {
        // The count fills the format argument of the content string; for example activeCount 3 is
        // formatted into that resource's text as 3.
        return context.getString(R.string.limit_notification_default_content, activeCount);
      }

      @Override
      public CharSequence getContentText(Context context) {
        return getDefaultContent(context);
      }

      @Override
      public String getExpandedTitle(Context context) {
        throw new UnsupportedOperationException("Notifications derived from this Class should " +
            "never be grouped!");
      }

      @Override
      public String getExpandedText(Context context) {
        throw new UnsupportedOperationException("Notifications derived from this Class should " +
            "never be grouped!");
      }

      @Override
      public String getBigText(Context context) {
        throw new UnsupportedOperationException("Notifications derived from this Class should " +
            "never be grouped!");
      }

      @Override
      public NotificationCompat.Style getStyle(Context context) {
        // The expanded view shows the same count text as the collapsed one, since both come from
        // getDefaultContent.
        return new NotificationCompat.BigTextStyle().bigText(getDefaultContent(context));
      }

      @Override
      public Bitmap getLargeIcon(Context context) {
        // The bitmap is decoded anew on every call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(),
            R.drawable.icon_notification_launcher);
      }

      @Override
      public Bitmap getBigPicture(Context context) {
        throw new UnsupportedOperationException("Notifications derived from this Class should " +
            "never be grouped!");
      }

      @Override
      public String getCategory() {
        return "status";
      }

      @Override
      public int getAccentColor(Context context) {
        return ContextCompat.getColor(context, R.color.notification_default_accent);
      }

      @Override
      public int getAlertColor(Context context) {
        // This colour also tints the leading square in NotificationFormatter.buildTitle.
        return ContextCompat.getColor(context, R.color.notification_red);
      }
    };
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only delegates, so the parcel layout is exactly the base limit model's; any new field must
    // be written here and read in the Parcel constructor in the same order.
    super.writeToParcel(dest, flags);
  }

  @Override
  public String toString() {
    String toRet = super.toString();
    toRet += "\nLimitNotificationModel { " + " - " + " }";

    return toRet;
  }

  /**
   * Required for Parcelable; createFromParcel must read what writeToParcel wrote.
   */
  public final static Creator CREATOR = new Creator<LimitNotificationModel>() {
    @Override
    public LimitNotificationModel createFromParcel(Parcel source) {
      return new LimitNotificationModel(source);
    }

    @Override
    public LimitNotificationModel[] newArray(int size) {
      return new LimitNotificationModel[size];
    }
  };
}
