/*
 * Builds and loads Audience Network banner ads and shifts a WebView up to make room for them. The
 * activities call initialize before createBannerAd. createBannerAd puts a 50dp banner into a
 * LinearLayout found by id, attaches a listener that only logs no-fill errors, and starts loading.
 * applyBottomMargin picks one of two dp margins by the current orientation and converts it to
 * pixels with dpToPx.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class AdHelper {

    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates instead of rounding: 275 dp at density 2.75 gives 756.25, which is
        // returned as 756.
        return (int) (dp * density);
    }


    public static AdView createBannerAd(final Activity activity, Context mainContext, String placementKey, int layoutId){

        AdView adView = new AdView(activity, placementKey, AdSize.BANNER_HEIGHT_50);

        // The view with layoutId must be a LinearLayout, or the cast throws ClassCastException.
        LinearLayout adContainer = (LinearLayout) activity.findViewById(layoutId);
        adContainer.addView(adView);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                int errorCode = adError.getErrorCode();
                // Only the no-fill error is logged, and every other error code is ignored.
                if (errorCode == AdError.NO_FILL.getErrorCode()) {
                    Log.println(Log.VERBOSE, "Facebook", "No fill (Error 1001)");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();

        adView.loadAd(loadAdConfig);

        return adView;

    }

    public static void initialize(Activity activity)
    {
        AudienceNetworkAds.initialize(activity);
    }

    public static void applyBottomMargin(WebView webView, Context mainContext, float portraitMargin, float landscapeMargin)
    {
        ViewGroup.MarginLayoutParams p =
                (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        int orientation = mainContext.getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including undefined, gets the landscape margin.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            p.bottomMargin = dpToPx(portraitMargin, mainContext);

        } else {
            p.bottomMargin = dpToPx(landscapeMargin, mainContext);
        }

        // The params are set again so the view lays out with the new margin.
        webView.setLayoutParams(p);
    }
}
