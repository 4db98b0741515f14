/*
 * Loads a fixed legal page into a WebView with JavaScript enabled, and hides the progress bar once
 * loading reports complete. Progress reaches onUpdateProgress through the ProgressListener this
 * fragment passes to CustomWebChromeClient. CustomWebViewClient is given the progress bar itself.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;

/**
 * Shows the legal page in a WebView, as AboutFragment shows the about page. It has no view
 * binding, so its views are looked up directly.
 */
public class LegalFragment extends BaseFragment<MainActivity> implements CustomWebChromeClient.ProgressListener {

    WebView webView;

    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.content_web_view, container, false);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progressBar_web_view);

        // Both clients are set before loadUrl, so progress from the very first load is seen.
        webView.setWebViewClient(new CustomWebViewClient(progressBar, getContext()));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://loyalty.example/public/pages/legal.html");
        return view;
    }

    @Override
    public void onUpdateProgress(int progressValue) {
        // Progress runs from 0 to 100, and only 100 hides the bar. Nothing here shows it again for
        // a later load.
        progressBar.setProgress(progressValue);
        if (progressValue == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
