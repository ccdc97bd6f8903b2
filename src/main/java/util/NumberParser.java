/*
 * Parses text as an int, returning 0 for null, non-numeric or out-of-range input.
 */
package util;

public class NumberParser {

    public static int parseOrZero(String str) {
        int number = 0;
        try {
            number = Integer.parseInt(str);
        } catch (NumberFormatException e1) {
            number = 0;
        }
        return number;
    }
}
