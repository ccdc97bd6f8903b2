/*
 * Runs MainActivity through create, start and resume under Robolectric and prints the loaded page,
 * the object bound as the "android" JavaScript interface, whether the ad container got a child
 * view and whether the activity is finishing. It asserts nothing, so only an exception thrown
 * during launch makes it fail.
 */
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.brokenscreenprank.R;
import com.draranix.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in its host here: Robolectric creates, starts and resumes MainActivity as the
 * launcher would, then this prints what the screen holds. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // shadowOf needs the view typed as WebView to give a ShadowWebView, which records the last
        // loaded URL and the registered interfaces.
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        System.out.println("MainActivity loaded " + webView.getLastLoadedUrl());
        System.out.println("bridge \"android\": " + webView.getJavascriptInterface("android"));
        System.out.println("banner in adContainer: " + (adContainer.getChildCount() > 0));
        System.out.println("finishing: " + activity.isFinishing());
    }
}
