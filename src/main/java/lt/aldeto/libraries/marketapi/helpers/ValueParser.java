package lt.aldeto.libraries.marketapi.helpers;

/**
 * Reads the whole numbers (maturity year and month, volume) that the APIs carry as text.
 */
public class ValueParser {

    /**
     * Returns null for null, empty or non-integer text, e.g. "2024" gives 2024 and "" null.
     */
    public static Integer parseValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
