package lt.aldeto.libraries.notificationcontroller.utils.helpers;

import java.util.Arrays;

/**
 * Builds new arrays with items added, leaving the given arrays as they are.
 */
public class DrawableInserter {

    /**
     * The base values followed by the new ones, e.g. ([1], 10, 12) gives [1, 10, 12].
     */
    public static int[] append(int[] base, int... values) {
        int[] result = Arrays.copyOf(base, base.length + values.length);
        System.arraycopy(values, 0, result, base.length, values.length);
        return result;
    }

    /**
     * A copy of the array, of the same component type, with the item at the index.
     */
    public static <T> T[] insert(T[] array, int index, T item) {
        T[] result = Arrays.copyOf(array, array.length + 1);
        System.arraycopy(array, index, result, index + 1, array.length - index);
        result[index] = item;
        return result;
    }

    /**
     * The leading arguments followed by the rest, which may be null.
     */
    public static String[] insertArgs(String[] leading, String[] rest) {
        String[] tail = rest == null ? new String[0] : rest;
        String[] result = Arrays.copyOf(leading, leading.length + tail.length);
        System.arraycopy(tail, 0, result, leading.length, tail.length);
        return result;
    }
}
