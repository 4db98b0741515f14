/*
 * Forwards every loading-progress report from the WebView to the listener given at construction,
 * after WebChromeClient's own handling.
 */
package jallatro.oishikusushi.customviews;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes a page's loading progress (0 to 100) to the screen that shows it.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private ProgressListener progressListener;

    public CustomWebChromeClient(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Runs on each report, including the final 100, so the listener alone decides what to show
        // or hide.
        progressListener.onUpdateProgress(newProgress);
    }

    public interface ProgressListener {
        void onUpdateProgress(int progress);
    }
}
