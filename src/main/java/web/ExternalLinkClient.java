package web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class ExternalLinkClient extends WebViewClient {
    public Context context;

    private LinearLayout progressView = null;

    public ExternalLinkClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != progressView) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        // startsWith("http") matches both http: and https: addresses.
        if (urlNewString != null && (urlNewString.startsWith("http") || urlNewString.startsWith("market://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
