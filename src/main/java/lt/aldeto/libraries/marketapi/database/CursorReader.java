/*
 * Reads typed values from the current row of a Cursor by column name, with nullable variants that
 * map SQL NULL to Java null.
 */
package lt.aldeto.libraries.marketapi.database;

import android.database.Cursor;

public class CursorReader {
    public static String getNullableString(Cursor cursor, String column) {
        String result = null;
        int index = cursor.getColumnIndex(column);
        // Checking isNull before reading keeps a NULL cell from coming back as whatever the
        // cursor's primitive getter returns for it. Each nullable reader uses the same check.
        if (!cursor.isNull(index)) {
            result = cursor.getString(index);
        }
        return result;
    }

    public static Integer getNullableInteger(Cursor cursor, String column) {
        Integer result = null;
        int index = cursor.getColumnIndex(column);
        if (!cursor.isNull(index)) {
            result = cursor.getInt(index);
        }

        return result;
    }

    public static Double getNullableDouble(Cursor cursor, String column) {
        Double result = null;
        int index = cursor.getColumnIndex(column);
        if (!cursor.isNull(index)) {
            result = cursor.getDouble(index);
        }

        return result;
    }

    public static Long getNullableLong(Cursor cursor, String column) {
        Long result = null;
        int index = cursor.getColumnIndex(column);
        if (!cursor.isNull(index)) {
            result = cursor.getLong(index);
        }
        return result;
    }

    /**
     * These readers do no NULL check and return the cursor's raw value. getColumnIndex returns -1
     * when the name is not in the result set, and every reader here uses it.
     */
    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }
}
