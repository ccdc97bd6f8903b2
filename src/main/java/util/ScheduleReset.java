/*
 * One static helper removes the schedule file from the activity's private storage; the result of
 * deleteFile is ignored, so a missing file is no error.
 */
package util;

import android.app.Activity;

public class ScheduleReset {

    /**
     * Deletes the schedule page's saved data (json.txt, read and written by ScheduleBridge), so
     * the page opens fresh next time.
     */
    public static void resetSchedule(Activity activity) {
        activity.deleteFile("json.txt");
    }
}
