/*
 * An activity that runs the base setup on creation and then obtains the Firebase Analytics
 * instance, discarding the returned reference.
 */
package app;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
    }
}
