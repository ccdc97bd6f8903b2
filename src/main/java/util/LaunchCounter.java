/*
 * Counts app launches in a text file and keeps the latest value in a static field that RateDialog
 * reads through getLaunchCount. recordLaunch increments only while NetworkUtil reports a
 * connection, so offline launches leave both the file and the field unchanged. In a new process
 * the field stays 0 until an online launch loads and increments the stored count.
 */
package util;

import android.app.Activity;

import config.FileNames;
import storage.FileStore;

public class LaunchCounter {

    private Activity activity;
    private String fileName = FileNames.launchCountFileName;
    private static int launchCount = 0;

    public LaunchCounter(Activity activity) {
        this.activity = activity;
    }

    private void saveCount(String str) {
        new FileStore(activity, fileName).writeFile(str);
    }

    private void incrementLaunchCount() {
        if (loadCount() != null) {
            launchCount = Integer.parseInt(loadCount());
            launchCount++;
            saveCount(launchCount + "");
        } else {
            saveCount("1");
            launchCount = 1;
        }
    }

    private String loadCount() {
        return new FileStore(activity, fileName).readFile();
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    private boolean isEnabled() {
        if (NetworkUtil.isConnected(activity)) {
            return true;
        } else {
            return false;
        }
    }

    public void recordLaunch() {
        if (isEnabled()) {
            incrementLaunchCount();
        }
    }
}
