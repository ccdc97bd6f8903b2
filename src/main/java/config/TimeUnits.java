package config;

/**
 * Holds the unit label string shared across the app.
 */
public class TimeUnits {
    public static String secondsUnit = "seconds";
}
