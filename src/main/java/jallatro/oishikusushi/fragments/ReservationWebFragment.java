/*
 * Shows the reservation screen of the main activity. onCreateView inflates the layout, binds its
 * views through ButterKnife, and leaves only the empty-reservation panel and its request button
 * visible, tinted with the app color; the button shows a "service not available" toast.
 * loadWebView sets up the TouchyWebView, builds a reservation page address from the stored user's
 * name, email and phone plus a theme color, and loads it. CustomWebChromeClient reports page
 * progress back through onUpdateProgress, and pull-to-refresh runs loadWebView again.
 */
package jallatro.oishikusushi.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.customviews.TouchyWebView;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

/**
 * The BaseFragment type parameter makes getBaseActivity() return MainActivity, whose helpers for
 * locale, colors, toasts, network checks and dialogs the methods here rely on.
 */
public class ReservationWebFragment extends BaseFragment<MainActivity> implements CustomWebChromeClient.ProgressListener {

    /**
     * These view fields stay package-private so ReservationWebFragment_ViewBinding can assign
     * them; they are null before binding and again after unbind.
     */
    TouchyWebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    RelativeLayout rlWebViewReservation;
    RelativeLayout rlEmptyReservation;
    Button btnRequestReservation;
    RoundedImageView roundedImageView;

    private WebSettings webSettings;
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private int colorTheme;
    /**
     * The url is rebuilt on each loadWebView call, and color holds the hex text that goes into its
     * color parameter.
     */
    private String serviceNotAvailable, color, url;
    public static ReservationWebFragment newInstance() {
        return new ReservationWebFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyboard starts hidden, and the window pans instead of resizing when a field takes
        // focus.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Both services are created anew each time the view is created, and loadWebView reads the
        // user and merchant data from them.
        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.content_web_view_reservation, container, false);
        // Binding has to happen here, before any bound field is touched below; otherwise those
        // fields are still null.
        ButterKnife.bind(this, view);

        // The message is resolved once here so that onClick only has to show it.
        serviceNotAvailable = getBaseActivity().getBaseContext().getResources().getString(R.string.service_not_available);
        // The starting state shows the empty panel and request button, with the web container gone
        // and the progress bar hidden.
        rlEmptyReservation.setVisibility(View.VISIBLE);
        btnRequestReservation.setVisibility(View.VISIBLE);
        rlWebViewReservation.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        getBaseActivity().customRoundedImageBackgroundColor(roundedImageView, getBaseActivity().getColorApp());
        getBaseActivity().customRoundedImageBorderColor(roundedImageView, getBaseActivity().getColorApp());
        getBaseActivity().customButtonColor(btnRequestReservation, getBaseActivity().getColorApp());

        return view;
    }

    /**
     * The binding's debounced click listener on the request button calls this.
     */
    public void onClick() {
        getBaseActivity().showToast(serviceNotAvailable);
    }

    /**
     * Each call configures the settings again, adds another scroll listener, rebuilds the url from
     * current data, and starts a load.
     */
    private void loadWebView() {
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webSettings = webView.getSettings();
        // Pull-to-refresh only while the page is scrolled to the top
        webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollY = webView.getScrollY();
            if (scrollY == 0)
            {
                swipeRefreshLayout.setEnabled(true);
            } else swipeRefreshLayout.setEnabled(false);
        });
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The call exists only from API 21, hence the guard.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        try {
            // An empty stored color falls back to Integer.toHexString of the colorAccent resource
            // value. Otherwise the first character is dropped, so "#1A2B3C" becomes "1A2B3C".
            // getThColor is called twice here.
            color = merchantInfoService.getThColor("1261").isEmpty() ? Integer.toHexString(R.color.colorAccent) : merchantInfoService.getThColor("1261").substring(1);
            LogHelper.log("url", "color 1 >>> " + getBaseActivity().getColorApp());
            LogHelper.log("url", "color 2 >>> " + color);
            colorTheme = getBaseActivity().getColorApp();
            // When the flag is set, the confirm page is loaded with RESERVATION_ID as rh_id and an
            // empty wl_id, and the image border is recolored. When it is not set, the plain
            // reservation page is loaded.
            if (AppConstant.IS_CLICK_RESERVATION_TAB) {
                url = "https://reservation.example/merchant/confirm_mobile_reservation/72" + "?last_name=" + userInfoService.getLname() + "&first_name=" + userInfoService.getFname()
                        + "&email_address=" + userInfoService.getEmail() + "&phone_number=" + userInfoService.getMobile() + "&color=" +
                        color + "&rh_id=" + AppConstant.RESERVATION_ID + "&wl_id=";
                roundedImageView.setBorderColor(colorTheme);
            } else {
                url = "https://reservation.example/merchant/mobilereservation/72" + "?last_name=" + userInfoService.getLname() + "&first_name=" + userInfoService.getFname()
                        + "&email_address=" + userInfoService.getEmail() + "&phone_number=" + userInfoService.getMobile() + "&color=" +
                        color;
            }
            LogHelper.log("url", "log url >>> " + url);
        } catch (Exception e) {

            // Any exception thrown in the try block ends up here, and the same address is rebuilt
            // with the fallback color so that a url is still set before loadUrl.
            color = Integer.toHexString(R.color.colorAccent);
            LogHelper.log("url", "color 1 >>> " + getBaseActivity().getColorApp());
            LogHelper.log("url", "color 2 >>> " + color);
            colorTheme = getBaseActivity().getColorApp();
            if (AppConstant.IS_CLICK_RESERVATION_TAB) {
                url = "https://reservation.example/merchant/confirm_mobile_reservation/72" + "?last_name=" + userInfoService.getLname() + "&first_name=" + userInfoService.getFname()
                        + "&email_address=" + userInfoService.getEmail() + "&phone_number=" + userInfoService.getMobile() + "&color=" +
                        color + "&rh_id=" + AppConstant.RESERVATION_ID + "&wl_id=";
                roundedImageView.setBorderColor(colorTheme);
            }
            else
            {
                url = "https://reservation.example/merchant/mobilereservation/72" + "?last_name=" + userInfoService.getLname() + "&first_name=" + userInfoService.getFname()
                        + "&email_address=" + userInfoService.getEmail() + "&phone_number=" + userInfoService.getMobile() + "&color=" +
                        color;
            }
            e.printStackTrace();
        }

        // JavaScript and DOM storage are switched on before loadUrl so the page's scripts work
        // from the first load.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The view client is given the progress bar, and the chrome client is given this fragment
        // as its ProgressListener, which is what drives onUpdateProgress.
        webView.setWebViewClient(new CustomWebViewClient(progressBar, getContext()));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.loadUrl(url);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getBaseActivity().isNetworkAvailable()) {
                // Clearing the flag makes every refresh load the plain reservation page, even when
                // the confirm page was shown before.
                AppConstant.IS_CLICK_RESERVATION_TAB = false;
                loadWebView();
            } else {
                // When offline, no reload is started, so the spinner has to be stopped by hand
                // after the dialog is shown.
                getBaseActivity().noConnectionDialog("", colorTheme);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // After a refresh-triggered reload, the spinner is stopped as soon as loadUrl has been
        // issued, without waiting for the page to finish.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The progress value runs from 0 to 100. While the network is available, the bar is set to
     * GONE at any value. While offline, it turns INVISIBLE only at 100 and otherwise keeps its
     * current visibility.
     */
    @Override
    public void onUpdateProgress(int progress) {
        progressBar.setProgress(progress);
        if (getBaseActivity().isNetworkAvailable()) {
            progressBar.setVisibility(View.GONE);
        } else if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }

    }
}
