/*
 * Converts between date strings and epoch milliseconds. parseDate reads a string with a
 * caller-given pattern in UTC, while formatDate writes milliseconds using the device's configured
 * locale and its default time zone.
 */
package lt.aldeto.libraries.marketapi.helpers;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {
    public static Long parseDate(String dateTemplate, String value) {

        Long timeStamp = null;

        if (value != null) {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe. An invalid pattern throws IllegalArgumentException, which is not caught
            // here.
            SimpleDateFormat formatter = new SimpleDateFormat(dateTemplate);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                Date dateTime = formatter.parse(value);
                timeStamp = dateTime.getTime();
            } catch (ParseException e) {

                // An unparseable value just returns null; only other parse errors print a stack
                // trace.
                if (!e.getMessage().contains("Unparseable date")) {
                    e.printStackTrace();
                }
            }
        }

        return timeStamp;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Context c, long value) {
        Locale locale = c.getResources().getConfiguration().locale;
        SimpleDateFormat yAxisDateFormat = new SimpleDateFormat("MMM dd, HH:mm", locale);
        String formatted = yAxisDateFormat.format(value);
        return formatted;
    }
}
