/*
 * Configures an existing WebView found by id under the activity's content view: JavaScript on, a
 * default Chrome client, ExternalLinkClient for link handling, and the given background color. The
 * layout must already be set.
 */
package web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewFactory {

    public static WebView createWebView(Activity activity, int webViewId, int color) {
        WebView webView = (WebView) activity.findViewById(android.R.id.content).findViewById(webViewId);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ExternalLinkClient(activity));
        webView.setBackgroundColor(color);
        return webView;
    }
}
