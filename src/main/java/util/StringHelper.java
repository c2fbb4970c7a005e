/*
 * Joins a prefix and the text of any value; a null prefix also reads "null", so concat(null, 1)
 * gives "null1".
 */
package util;

/**
 * String helpers for messages built from a fixed prefix and a value of any type.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Appends the value's text to prefix; a null value reads "null", as in string concatenation.
     */
    public static String concat(String prefix, Object value) {
        return prefix + String.valueOf(value);
    }
}
