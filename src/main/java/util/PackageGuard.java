/*
 * Compares the running app's package name with a fixed name built from string literals and, on a
 * mismatch, calls onBackPressed on the activity. It also looks up a string resource by name,
 * falling back to the name with underscores turned into spaces.
 */
package util;

import android.app.Activity;
import android.content.Context;

public class PackageGuard {

    // Expected application package name, assembled piecewise.
    public static String getExpectedPackage(Context context, String packageName) {
        return "co" + "m.b" + "rok" + "ens" + "cr" + "ee" + "np" + "ra" + "n" + "k";
    }
    public static void enforcePackageName(Activity activity) {
        String packageName = activity.getPackageName();
        String expectedName = getExpectedPackage(activity, packageName);

        if (!packageName.equals(expectedName)) {
            activity.onBackPressed();
        }
    }

    /**
     * The context is cast to Activity outside the try, so it must be one; for "no_thanks" with no
     * such resource, the result is "no thanks".
     */
    public static String getStringOrName(Context context, String stringName) {
        String alternative = stringName.replaceAll("_", " ");
        Activity activity = (Activity) context;
        try {
            String packageName = context.getPackageName();
            int resID = activity.getResources().getIdentifier(stringName, "string", packageName);
            if (resID != 0) {
                return activity.getResources().getString(resID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alternative;
    }
}
