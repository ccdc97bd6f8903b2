package config;

/**
 * Key of the intent extra that carries the delay in seconds from ScheduleBridge to
 * ScheduleService.
 */
public class TimeUnits {
    public static String secondsUnit = "seconds";
}
