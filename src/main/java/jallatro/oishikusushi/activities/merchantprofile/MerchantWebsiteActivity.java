/*
 * Shows a fixed website inside a WebView and mirrors its address in a text field. onCreate sets up
 * both web clients and then loads the page. CustomWebChromeClient reports load progress back
 * through onUpdateProgress, which drives the progress bar.
 */
package jallatro.oishikusushi.activities.merchantprofile;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;
import jallatro.oishikusushi.helper.AppConstant;

public class MerchantWebsiteActivity extends BaseActivity implements CustomWebChromeClient.ProgressListener {
    @BindView(R.id.web_view)
    WebView         webView;
    @BindView(R.id.progressBar_web_view)
    ProgressBar     progressBar;
    @BindView(R.id.et_text_url)
    EditText        etTextUrl;

    private WebSettings     webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.content_website_webview);
        ButterKnife.bind(this);

        // Keeps the keyboard hidden when the screen opens, even though the address field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        etTextUrl.setText(AppConstant.BRANCH_WEBSITE_URL);

        // Both clients are set before loadUrl so the first page load already goes through them.
        webView.setWebViewClient(new CustomWebViewClient(progressBar, getApplicationContext()));
        webView.setWebChromeClient(new CustomWebChromeClient(this));

        webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded site, and zoom controls are shown.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl(AppConstant.BRANCH_WEBSITE_URL);
    }

    @Override
    public void onUpdateProgress(int progressValue) {
        progressBar.setProgress(progressValue);
        if (progressValue == 100) progressBar.setVisibility(View.INVISIBLE);
    }
    @OnClick(R.id.iv_arrow_back)
    public void onClick(){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
