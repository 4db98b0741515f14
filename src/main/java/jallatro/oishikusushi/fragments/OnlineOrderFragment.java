/*
 * Shows one of three ordering panels, chosen by the host activity's app type: a list of
 * reservation services for "Salon" and "Car Wash", a panel with a request button when the stored
 * user has no password or the type is "Jewelry", and otherwise a web view that loads an ordering
 * page after an authentication call. onCreateView reads the stored user, picks the panel and may
 * start a request through ApiServiceHelper. Replies return through onApiRequestSuccess or
 * onApiRequestFailed, which update the panel, the stored services and the refresh spinner. A swipe
 * repeats the request that fits the app type. A scroll listener, added in onStart and removed in
 * onStop, allows swiping only while the web view is at its top.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.SalonServicesAdapter;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.CustomWebViewClient;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.customviews.expandableRecyclerView.ExpandableLayoutManager;
import jallatro.oishikusushi.dialogs.RegisterDialogFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.ReservationResponse;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.ReservationService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.models.realm.olo.OLOBranchesService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the listener of both its ApiServiceHelper and each CustomWebChromeClient it
 * creates, so request results and page-load progress come back to this fragment.
 */
public class OnlineOrderFragment extends BaseFragment<MainActivity> implements CustomWebChromeClient.ProgressListener, OnApiRequestListener {

    @BindView(R.id.webview_olo) WebView webView;
    @BindView(R.id.progressBar_web_order) ProgressBar progressBar;
    @BindView(R.id.swipe_online_order) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_services) TextView tvServices;
    @BindView(R.id.rl_webview_olo) RelativeLayout rlWebViewOlo;
    @BindView(R.id.rl_salon_services) RelativeLayout rlSalonServices;
    @BindView(R.id.rl_empty_view_services) RelativeLayout rlEmptySalonServices;
    @BindView(R.id.rv_salon_services) RecyclerView rvSalonServices;
    @BindView(R.id.rl_empty_olo) RelativeLayout rlEmptyOlo;
    @BindView(R.id.riv_olo_background) RoundedImageView rivOloBackground;
    @BindView(R.id.tv_text_desc) TextView tvTextDesc;
    @BindView(R.id.tv_text_na) TextView tvTextNa;
    @BindView(R.id.btn_olo_request)
    Button btnOloRequest;
    @BindView(R.id.tv_empty_services) TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_subtitle_services) TextView tvEmptySubtitle;
    @BindView(R.id.iv_image) ImageView ivImage;

    /**
     * Filled from string resources by the view binding; the two empty-services strings become the
     * empty-list texts in initEmptyViews.
     */
    String notAvailable, serviceNotAvailable;
    String emptyServicesTitle, emptyServicesSub;

    private View view;
    private String session, salt, dataEncrypt, dataEncryptAfter, dataNewEncrypt;
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private ReservationService reservationService;
    private ApiServiceHelper apiServiceHelper;
    private OLOBranchesService oloBranchesService;
    /**
     * Handed to the adapter by reference, so it is always cleared and refilled in place, never
     * replaced, to keep the adapter showing this same list.
     */
    private List<ReservationResponse> salonServices = new ArrayList<>();
    private SalonServicesAdapter salonServicesAdapter;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;
    private ExpandableLayoutManager expandableLayoutManager;
    private WebSettings webSettings;
    private int color;
    /**
     * Static, so one value is shared by every instance of this fragment; the shown code only logs
     * it.
     */
    private static String oloId;
    /**
     * mobile is the trimmed number appended to the ordering page URL after authentication.
     */
    private String email, name, mobile, password, url;

    private RetrofitSingleton retrofitSingleton;

    public static OnlineOrderFragment newInstance() {
        return new OnlineOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // New service objects on every view creation; they read the locally stored user, merchant,
        // reservation and branch data.
        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();
        reservationService = new ReservationService();
        oloBranchesService = new OLOBranchesService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        view = inflater.inflate(R.layout.content_online_order, container, false);
        // Must run before any bound view is touched, because it fills the view fields and the
        // resource strings.
        ButterKnife.bind(this, view);
        // Passing this makes every request started here report back to onApiRequestStart,
        // onApiRequestSuccess or onApiRequestFailed.
        apiServiceHelper = new ApiServiceHelper(this);
        // One colour reused for the request button, the rounded image and the no-connection
        // dialogs.
        color = getBaseActivity().getColorApp();

        // substring(1, 11) keeps the ten characters at indices 1–10, so "+15551234567" becomes
        // "1555123456". A shorter number keeps every character after the first.
        try {
            email = userInfoService.getEmail();
            name = userInfoService.getFname() + " " + userInfoService.getLname();
            mobile = userInfoService.getMobile().substring(1, Math.min(11, userInfoService.getMobile().length()));
            // A failed lookup in this block is only printed, so view creation carries on with
            // whatever values were assigned before it.
            password = userInfoService.getPassword().isEmpty() ? "" : userInfoService.getPassword();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // salonServicesAdapter is created only in this branch, so later code that uses it depends
        // on the app type having been "Salon" or "Car Wash" here.
        if (getBaseActivity().getAppType().equals("Salon") || getBaseActivity().getAppType().equals("Car Wash")) {
            objectVisibilityWebView(View.GONE);
            objectVisibilityOLORequest(View.GONE);
            objectVisibilityRecyclerView(View.VISIBLE);
            // objectVisibilityOLORequest always makes the button visible, so it has to be hidden
            // separately after that call.
            btnOloRequest.setVisibility(View.GONE);
            // Only logs a count for merchant "72"; the list below takes every stored service
            // through findAll, with no merchant filter.
            LogHelper.log("salon", "size >> " + reservationService.findAllByMerchantId("72").size());
            this.salonServices.clear();
            this.salonServices.addAll(reservationService.findAll());
            salonServicesAdapter = new SalonServicesAdapter(getContext(), salonServices);
            LogHelper.log("salon", "size adapter >> " + salonServicesAdapter.getItemCount());

            // Swaps the right-hand arrow of the tapped header: up when its group is expanded, down
            // when collapsed.
            salonServicesAdapter.setOnItemListener((view, expanded) -> {
                if (expanded) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                }
            });

            rvSalonServices.setHasFixedSize(true);
            expandableLayoutManager = new ExpandableLayoutManager(getActivity());
            expandableLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvSalonServices.setLayoutManager(expandableLayoutManager);
            rvSalonServices.setAdapter(salonServicesAdapter);
            salonServicesAdapter.notifyDataSetChanged();
            // Sets the empty-list texts and shows the empty view when no services were stored.
            initEmptyViews();
        } else {
            // An empty stored password means no account to authenticate, so the request panel is
            // shown instead of the web view.
            if (password.isEmpty()) {
                LogHelper.log("pass", "empty");
                getBaseActivity().customRoundedImageBackgroundColor(rivOloBackground, color);
                getBaseActivity().customRoundedImageBorderColor(rivOloBackground, color);
                objectVisibilityWebView(View.GONE);
                objectVisibilityOLORequest(View.VISIBLE);
                objectVisibilityRecyclerView(View.GONE);
            } else {
                LogHelper.log("pass", "not empty");
                if (getBaseActivity().getAppType().equals("Jewelry")) {
                    objectVisibilityWebView(View.GONE);
                    objectVisibilityOLORequest(View.VISIBLE);
                    objectVisibilityRecyclerView(View.GONE);
                } else {
                    objectVisibilityWebView(View.VISIBLE);
                    objectVisibilityOLORequest(View.GONE);
                    objectVisibilityRecyclerView(View.GONE);
                    // Without a network the authentication call is skipped, a dialog is shown and
                    // any spinner is stopped.
                    if (getBaseActivity().isNetworkAvailable()) {
                        apiServiceHelper.postAuthOnlineOrder("_authenticate", "<API_KEY>");
                    } else {
                        getBaseActivity().noConnectionDialog("", color);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }

        // A swipe re-fetches according to the app type; every type other than "Restaurant" and
        // "Jewelry", including "Salon" and "Car Wash", takes the services request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getBaseActivity().getAppType().equals("Restaurant")) {
                // The password is read again because the user may have registered since the view
                // was built.
                password = userInfoService.getPassword().isEmpty() ? "" : userInfoService.getPassword();
                if (!password.isEmpty()) {
                    if (getBaseActivity().isNetworkAvailable()) {
                        apiServiceHelper.postAuthOnlineOrder("_authenticate", "<API_KEY>");
                    } else {
                        getBaseActivity().noConnectionDialog("", color);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                    // With no password, the register dialog opens instead of an authentication
                    // request.
                    RegisterDialogFragment.newInstance().show(fragmentTransaction, "slideshow");
                }
            } else if (getBaseActivity().getAppType().equals("Jewelry")) {
            // refresh() acts only while the spinner is showing, which is true here because the
            // swipe itself started it.
            refresh();
            } else {
                // This switches the base URL on the shared Retrofit singleton before the request.
                // Every other caller uses this host until the reply ("0000" or "911") or the
                // failure switches it back.
                retrofitSingleton.changeBaseUrl("https://booking.example/admin/");
                // Requests the services for merchant "72"; the reply arrives as "pos_api.php" in
                // onApiRequestSuccess.
                apiServiceHelper.getReservationService("get_services_per_merchant_per_category", "72");
            }
        });

        return view;
    }

    /**
     * Must run after the empty-services strings were bound.
     */
    private void initEmptyViews() {
        tvEmptyTitle.setText(emptyServicesTitle);
        tvEmptySubtitle.setText(emptyServicesSub);
        checkServices();
    }

    /**
     * A non-empty list hides the empty view and makes the adapter redraw both its groups and its
     * rows; an empty list shows the empty view.
     */
    private void checkServices() {
        if (salonServices.size() > 0) {
            rlEmptySalonServices.setVisibility(View.GONE);
            salonServicesAdapter.notifyParentDataSetChanged(true);
            rvSalonServices.getAdapter().notifyDataSetChanged();
        } else {
            rlEmptySalonServices.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Only "Salon" saves expansion state, so "Car Wash" lists open collapsed again; the
            // check also keeps the adapter, which exists only for list types, from being used when
            // it is null.
            if (getBaseActivity().getAppType().equals("Salon")) {
                salonServicesAdapter.onSaveInstanceState(outState);
                salonServicesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the expansion state saved in
        // onSaveInstanceState is restored into the new adapter.
        if (savedInstanceState != null) {
            if (getBaseActivity().getAppType().equals("Salon")) {
                salonServicesAdapter.onRestoreInstanceState(savedInstanceState);
                salonServicesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pull-to-refresh would otherwise fire while the user scrolls the page upward; it is
        // enabled only when the web view's vertical scroll is 0.
        mOnScrollChangedListener = () -> {
            if (webView.getScrollY() == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        };

        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    public void onStop() {
        // Removes the same listener instance added in onStart, so each start adds exactly one
        // listener and each stop removes it.
        swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        super.onStop();
    }

    /**
     * Reads the user again, just as onCreateView does, then authenticates without checking the app
     * type; with no network it only shows the dialog.
     */
    public void onRefresh() {
        if (getBaseActivity().isNetworkAvailable()) {
            email = userInfoService.getEmail();
            name = userInfoService.getFname() + " " + userInfoService.getLname();
            mobile = userInfoService.getMobile().substring(1, Math.min(11, userInfoService.getMobile().length()));
            password = userInfoService.getPassword().isEmpty() ? "" : userInfoService.getPassword();
            apiServiceHelper.postAuthOnlineOrder("_authenticate", "<API_KEY>");
        } else {
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    /**
     * Only the panel and the not-available text follow the argument; the button and description
     * are always made visible and recoloured, even when hiding.
     */
    private void objectVisibilityOLORequest(int visibility) {
        rlEmptyOlo.setVisibility(visibility);
        tvTextNa.setVisibility(visibility);
        btnOloRequest.setVisibility(View.VISIBLE);
        tvTextDesc.setVisibility(View.VISIBLE);
        btnOloRequest.setBackgroundColor(color);
        getBaseActivity().customRoundedImageBackgroundColor(rivOloBackground, color);
    }

    /**
     * The progress bar follows the web view panel, and onUpdateProgress hides it again once
     * loading reaches 100.
     */
    private void objectVisibilityWebView(int visibility) {
        rlWebViewOlo.setVisibility(visibility);
        progressBar.setVisibility(visibility);
    }

    private void objectVisibilityRecyclerView(int visibility) {
        rlSalonServices.setVisibility(visibility);
        tvServices.setVisibility(visibility);
        // The heading is recoloured on every call, whatever the visibility.
        tvServices.setTextColor(getBaseActivity().getColorApp());
    }


    /**
     * Does nothing unless the spinner is showing; it then stops the spinner and redraws the
     * "Salon" list, or for "Jewelry" resets the web view.
     */
    public void refresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            if (getBaseActivity().getAppType().equals("Salon")) {
                rvSalonServices.getAdapter().notifyDataSetChanged();
            } else if (getBaseActivity().getAppType().equals("Jewelry")) {
                webView.setWebViewClient(new CustomWebViewClient(progressBar, getContext()));
                // The web view is also kept in the shared AppConstant field, and the cache is
                // cleared through that reference before a blank page loads.
                AppConstant.APP_WEBVIEW = webView;
                AppConstant.APP_WEBVIEW.clearCache(true);
                webView.setWebChromeClient(new CustomWebChromeClient(this));
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webView.loadUrl("about:blank");
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Does not notify the adapter; callers must do so, as onApiRequestSuccess does through
     * notifyParentDataSetChanged and initEmptyViews.
     */
    public void setServices(List<ReservationResponse> services) {
        this.salonServices.clear();
        this.salonServices.addAll(services);
        LogHelper.log("reser", "size >>> mItemList >> " + salonServices.size());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onUpdateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_olo_request) public void onClick() {
        // Logs only whether a session exists, never its value.
        LogHelper.log("olo", "session >> " + (getBaseActivity().getSessionApp() == null ? "none" : "present"));
        LogHelper.log("olo", "branch id >> " + AppConstant.BRANCH_ID);
        LogHelper.log("olo", "oloId >> " + oloId);

        // Sends the session, the fixed values "1261" and "1" and the current branch id; the
        // reply's message is shown as a toast in onApiRequestSuccess.
        apiServiceHelper.insertBundlesApi("insert_bundles_customer", getBaseActivity().getSessionApp(), "1261", "1", AppConstant.BRANCH_ID);
    }

    @Override
    public void onApiRequestStart(String apiUrl) {
        // Every request start shows the bar; only failures, the bundles reply and a finished page
        // load hide it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(String apiUrl, Throwable t) {
        LogHelper.log("err", "error api " + apiUrl + " .. " + t.toString());
        LogHelper.log("err", "error api " + apiUrl + " .. " + t.toString());
        // Matches the full exception text, so only an unresolved ordering host with exactly this
        // message opens the no-connection dialog.
        if (t.toString().equals("java.net.UnknownHostException: Unable to resolve host \"ordering.example\": No address associated with hostname")){
            getBaseActivity().noConnectionDialog("",color);
        }
        progressBar.setVisibility(View.GONE);
        getBaseActivity().dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A failed services request still switches the shared base URL back, so later callers use
        // the usual host.
        if (apiUrl.equals("pos_api.php")) {
            retrofitSingleton.changeBaseUrl("https://rewards.example/");
        }
    }

    @Override
    public void onApiRequestSuccess(String apiUrl, Object aPojo) {
        // "pos_api.php" is the services reply: "0000" replaces the stored services and then
        // the displayed list. "911" shows the server message. Any other code takes no action.
        if (apiUrl.equals("pos_api.php")) {
            // Assumes the services reply is parsed as a UniversalModel.
            UniversalModel universalModel = (UniversalModel) aPojo;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                ReservationService reservationService = new ReservationService();
                // The stored services are deleted before saving, so the new reply replaces the old
                // data rather than adding to it.
                reservationService.deleteAll();
                reservationService.saveAll(getBaseActivity().reservationServices(universalModel));
                setServices(getBaseActivity().reservationServices(universalModel));
                // The adapter exists only when the view was built for "Salon" or "Car Wash"; in
                // any other type it is null here and the catch absorbs the failure.
                try {
                    salonServicesAdapter.notifyParentDataSetChanged(true);
                    initEmptyViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();
                String response = (String) universalModel.getRespmsg();
                getBaseActivity().showToast("Error " + response);
                getBaseActivity().dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                retrofitSingleton.changeBaseUrl("https://rewards.example/");
            }
        } else if (apiUrl.equals("_authenticate") && ((UniversalModel) aPojo).getRespcode().equals(AppConstant.API_SUCCESS)) {
            // The ordering page opens in the web view panel with the token the key was traded for.
            swipeRefreshLayout.setRefreshing(false);
            // Swaps the request panel for the web view and loads the ordering page; an
            // "_authenticate" reply with any other code matches no branch and leaves the screen
            // unchanged.
            objectVisibilityOLORequest(View.GONE);
            objectVisibilityWebView(View.VISIBLE);
            webView.setWebViewClient(new CustomWebViewClient(progressBar, getContext()));
            webView.setWebChromeClient(new CustomWebChromeClient(this));
            webView.getSettings().setJavaScriptEnabled(true);
            // The reply message is read as a map, and its "token" entry goes into the query string
            // next to the trimmed mobile number.
            url = "https://ordering.example/?token=" + ((Map) ((UniversalModel) aPojo).getRespmsg()).get("token") + "&mobile=" + mobile;
            webView.loadUrl(url);
        } else if (apiUrl.equals("insert_bundles_customer")) {
            // Any "insert_bundles_customer" reply, whatever its code, hides the bar and shows the
            // server message.
            progressBar.setVisibility(View.GONE);
            getBaseActivity().showToast((String) ((UniversalModel) aPojo).getRespmsg());
        }
    }
}
