package lt.aldeto.libraries.notificationcontroller.data.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.RawRes;
import android.support.v4.app.NotificationCompat;

/**
 * Supplies a notification's content and styling; implementations may throw
 * UnsupportedOperationException for parts they never show, as LimitNotificationModel does for
 * group content.
 */
public interface NotificationPresenter {
  /**
   * Must not be negative.
   */
  @IntRange(from = 0)
  int getRequestCode();

  @DrawableRes
  int getIconResource();

  /**
   * <p>Create a notification content intent {@link Intent} object.</p>
   *
   * @return Content intent object reference.
   */
  Intent createContentIntent(Context context);

  /**
   * <p>Create a notification group summary content intent {@link Intent} object.</p>
   *
   * @return Content intent object reference.
   */
  Intent createGroupIntent(Context context);

  String getTitle(Context context);

  String getSubText(Context context);

  String getTicker(Context context);

  /**
   * Raw resource id of the notification's sound, or 0 for the default sound.
   */
  @RawRes
  int getSoundResource();

  CharSequence getContentText(Context context);

  String getExpandedTitle(Context context);

  String getExpandedText(Context context);

  String getBigText(Context context);

  Bitmap getLargeIcon(Context context);

  Bitmap getBigPicture(Context context);

  String getCategory();

  NotificationCompat.Style getStyle(Context context);

  @ColorInt
  int getAccentColor(Context context);

  /**
   * NotificationFormatter uses this to color the leading glyph of the title.
   */
  @ColorInt
  int getAlertColor(Context context);
}
