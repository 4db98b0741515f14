/*
 * Shows a fixed web page in a WebView and reports loading through a progress bar. The fragment
 * itself is the CustomWebChromeClient's progress listener, so loading updates arrive in
 * onUpdateProgress. The CustomWebViewClient receives the same progress bar. The page is loaded
 * once, when the view is created.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;

public class AboutFragment extends BaseFragment<MainActivity> implements CustomWebChromeClient.ProgressListener {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    WebView webView;

    ProgressBar progressBar;

    private WebSettings webSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before inflating so that the layout's resources load under the locale the
        // activity applies.
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.content_web_view, container, false);
        ButterKnife.bind(this, view);

        // The view client also gets the progress bar, so it and onUpdateProgress both act on the
        // same widget.
        webView.setWebViewClient(new CustomWebViewClient(progressBar, getContext()));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webSettings = webView.getSettings();
        // JavaScript is turned on so that scripts in the loaded page run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl("https://loyalty.example/public/pages/about.html");
        return view;
    }

    /**
     * Reached through the chrome client; at 100 the bar is hidden, and nothing here shows it again
     * for later loads.
     */
    @Override
    public void onUpdateProgress(int progressValue) {
        progressBar.setProgress(progressValue);
        if (progressValue == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
