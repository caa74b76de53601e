package lt.aldeto.libraries.marketapi.helpers;

/**
 * Reads the decimal numbers that the APIs and input fields carry as text.
 */
public class NumberParser {

    /**
     * Returns null for null, empty or non-numeric text, e.g. "1.5" gives 1.5 and "n/a" null.
     */
    public static Double parseDouble(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Two nulls are equal; a null and a number are not.
     */
    public static boolean areEqual(Double first, Double second) {
        return first == null ? second == null : first.equals(second);
    }
}
