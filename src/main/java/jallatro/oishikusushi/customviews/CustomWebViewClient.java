package jallatro.oishikusushi.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps links inside the WebView (the WebViewClient default) and shows the progress bar while a
 * page loads. A page that fails to load hides the bar (GONE); at 100 % the screen's
 * CustomWebChromeClient.ProgressListener hides it.
 */
public class CustomWebViewClient extends WebViewClient {

    private ProgressBar progressBar;

    /**
     * @param context the caller's context; nothing here needs it
     */
    public CustomWebViewClient(ProgressBar progressBar, Context context) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        progressBar.setVisibility(View.GONE);
    }
}
