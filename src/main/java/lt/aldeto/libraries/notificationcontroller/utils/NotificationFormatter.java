/*
 * Builds a styled one-line title for a notification model and formats its timestamp relative to
 * now. buildTitle calls formatTimestamp, then lays out a coloured square, the timestamp and the
 * presenter's content text, and places spans by character offsets that depend on that exact
 * layout.
 */
package lt.aldeto.libraries.notificationcontroller.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.Calendar;
import java.util.Locale;

import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;

public class NotificationFormatter {
  public static final String logTag = NotificationFormatter.class.getSimpleName();

  public static <N extends BaseNotificationModel> SpannableString buildTitle(Context context, N model) {
    String timestamp = formatTimestamp(context, model.getWhen());

    // The layout fixes the offsets used below: square at index 0, a space at 1, the timestamp from
    // 2 to 2 + length, then two spaces and the content.
    String string = "\u25a0 " + timestamp + "  " + model.getPresenter().getContentText(context);
    SpannableStringBuilder spannable = new SpannableStringBuilder(string);

    RelativeSizeSpan smallTextSpan = new RelativeSizeSpan(0.8f);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.DKGRAY);
    ForegroundColorSpan alertColorSpan = new ForegroundColorSpan(model.getPresenter().getAlertColor(context));

    // The span runs from the space through the timestamp's end. For example a timestamp "10:30" of
    // length 5 covers indices 1 to 7, the space plus five characters; changing the prefix shifts
    // these offsets.
    spannable.setSpan(smallTextSpan, 1, 2 + timestamp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spannable.setSpan(boldSpan, 1, 2 + timestamp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spannable.setSpan(greySpan, 1, 2 + timestamp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // Only the square takes the presenter's alert colour.
    spannable.setSpan(alertColorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    return SpannableString.valueOf(spannable);
  }

  public static String formatTimestamp(Context context, long tstamp) {
    Calendar date = Calendar.getInstance(Locale.getDefault());
    date.setTimeInMillis(tstamp);

    // A future timestamp gives a negative elapsed value, so it falls into the first branch and
    // shows a time of day.
    long elapsed = System.currentTimeMillis() - tstamp;

    // Less than a day passed
    if (elapsed < DateUtils.DAY_IN_MILLIS) {
      return DateUtils.formatDateTime(context, date.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    }

    // Less than a week passed
    if (elapsed < DateUtils.WEEK_IN_MILLIS) {
      // Between one and seven days old, only the abbreviated weekday followed by a dot is shown.
      return DateFormat.format("EEE.", date).toString();
    }

    // Less than 4 weeks passed
    if (elapsed < 4 * DateUtils.WEEK_IN_MILLIS) {
      // From one week up to just under four weeks, the date is shown with an abbreviated month and
      // no year.
      return DateUtils.formatDateTime(context, date.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    // 4 weeks or more -> show the date with the year
    return DateUtils.formatDateTime(context, date.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
  }
}
