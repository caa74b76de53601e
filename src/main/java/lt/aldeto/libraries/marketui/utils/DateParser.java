/*
 * Parses a date string with the given SimpleDateFormat pattern, read as UTC, into epoch
 * milliseconds, returning null for a null or unparseable string.
 */
package lt.aldeto.libraries.marketui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateParser {

    public static Long parseDateToMillis(String format, String date) {

        Long millis = null;

        if (date != null) {

            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                millis = dateFormat.parse(date).getTime();
            } catch (ParseException e) {
                // Failures reporting an unparseable date stay silent; any other message is
                // printed.
                if (!e.getMessage().contains("Unparseable date"))
                    e.printStackTrace();
            }
        }
        return millis;
    }
}
