/*
 * Builds the screen that shows the stored user's merchant picture, logo and name, reward name,
 * balance and phone number, plus a QR code fetched from the server, with links to member benefits
 * and a referral-code dialog. onCreateView creates the local data services, inflates and fills the
 * view, and starts the QR request; onViewCreated then runs the same styling, loading and QR
 * request again on that view. ApiServiceHelper reports each request back through the
 * OnApiRequestListener callbacks at the end of the class. The shared Retrofit base URL is switched
 * to the API host before every QR request and is switched back to the main host only in the
 * success or failure callback.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneNumberUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.MyReferralCodeDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.RespRewardBenefits;
import jallatro.oishikusushi.models.realm.BenefitsService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

/**
 * Hosted by MainActivity through BaseFragment. getBaseActivity supplies the theming, navigation,
 * image, locale and network helpers used below, and the fragment itself is the listener that
 * ApiServiceHelper calls back.
 */
public class MyIdFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    @BindView(R.id.toolbar_layout)
    View toolBarLayout;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.ll_pay_screen)
    LinearLayout llPay;

    @BindView(R.id.ll_amt)
    LinearLayout llAmt;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_member_benefits)
    LinearLayout llMemberBenifits;

    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;

    @BindView(R.id.tv_pay_amt)
    TextView tvPayAmount;

    @BindView(R.id.tv_my_card)
    TextView tvMyCard;

    @BindView(R.id.tv_benefits)
    TextView tvBenefit;

    @BindView(R.id.progressBar_pay)
    ProgressBar progressBar;

    @BindView(R.id.iv_imgResult)
    ImageView imgResult;

    @BindView(R.id.tv_qr_code_visible)
    TextView tvQrCodeVisible;

    @BindView(R.id.progress_loader_qr)
    ProgressBar progressBarQrCode;

    @BindView(R.id.tv_mobile_number)
    TextView tvMobileNumber;

    @BindView(R.id.tv_my_referral_code)
    TextView tvMyReferralCode;

    /**
     * Local data services, created again on each onCreateView. Every getter below is called with
     * the same "1261" argument.
     */
    private MerchantInfoService merchantInfoService;
    private UserInfoService userInfoService;
    private MerchantBalanceService merchantBalanceService;
    private BenefitsService benefitsService;
    /**
     * Built per view with this fragment as its listener, so its results arrive in
     * onApiRequestStart, onApiRequestFailed and onApiRequestSuccess.
     */
    private ApiServiceHelper apiServiceHelper;
    /**
     * Shared client whose base URL this fragment moves between the API host and the main host
     * around each QR request.
     */
    private RetrofitSingleton retrofitSingleton;
    private PicassoSingleton picassoSingleton;


    /**
     * Theme color from getColorApp, read in both onCreateView and onViewCreated; the no-connection
     * dialogs, including the one in the refresh listener, use the last value read.
     */
    private int color;
    /**
     * Taken from the activity's base context. The action-bar centerViewDone callback also reads
     * it, so it must be set before initCustomActionBar runs.
     */
    private Resources resources;

    /**
     * Takes no arguments, because every value shown comes from the local services when the view is
     * built.
     */
    public static MyIdFragment newInstance() {
        return new MyIdFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns the inflated layout after theming it, choosing which blocks show, loading both
     * images and the amount, and starting the first QR request; onViewCreated then repeats these
     * steps on the same view.
     */
    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // The services are created here on every call, before the binding, because onViewCreated
        // reads them too.
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        merchantBalanceService = new MerchantBalanceService();
        benefitsService = new BenefitsService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        picassoSingleton = PicassoSingleton.getInstance();
        // Called before inflate, so the layout and the strings read below are created after the
        // locale is loaded.
        getBaseActivity().loadLocale();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pay_new, container, false);
        // Binding, apiServiceHelper and resources are set for every new view, also one made again
        // from saved state. The refresh-listener block below has its own catch.
        ButterKnife.bind(this, view);
        apiServiceHelper = new ApiServiceHelper(this);
        resources = getBaseActivity().getBaseContext().getResources();


        // Any exception from theming or the action bar is printed and skipped, so the rest of the
        // view is still filled in.
        try {
            color = getBaseActivity().getColorApp();
            getBaseActivity().customTextColor(tvMerchantName, color);
            getBaseActivity().customProgressDialogColor(progressBar, color);
            getBaseActivity().customProgressDialogColor(progressBarQrCode, color);
            getBaseActivity().customTextColor(tvMyReferralCode, getBaseActivity().getColorApp());
            // The title argument is pay for every app name except the one checked, which gets
            // my_id. centerViewDone then overwrites the title text with spay or my_id from
            // resources and makes it white.
            getBaseActivity().initCustomActionBar(toolBarLayout, !getBaseActivity().getAppName().
                    equals("Example Beauty Studio") ? getString(R.string.pay) : getString(R.string.my_id), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isBackPressed, ImageView imgBack) {
                    imgBack.setVisibility(View.GONE);
                }

                @Override
                public void centerViewDone(TextView tvTitle) {
                    tvTitle.setText(!getBaseActivity().getAppName().
                            equals("Example Beauty Studio") ? resources.getString(R.string.spay) :
                            resources.getString(R.string.my_id));

                    tvTitle.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }

                @Override
                public void rightViewDone(View clickView, TextView clickText) {

                }
            }, color);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Two layouts. For the one app name checked, the amount block, card label and amount are
        // hidden and the member-benefits block is shown. For every other app it is the reverse,
        // and the referral code is always hidden.
        if (getBaseActivity().getAppName().equals("Example Beauty Studio")) {

            llAmt.setVisibility(View.GONE);
            llMemberBenifits.setVisibility(View.VISIBLE);
            tvMyCard.setVisibility(View.GONE);
            tvPayAmount.setVisibility(View.GONE);

            // The referral code is hidden for this one account
            if (userInfoService.getMobile().equals("15550100199")) {

                tvMyReferralCode.setVisibility(View.GONE);

            } else {

                tvMyReferralCode.setVisibility(View.VISIBLE);
            }
        } else {

            llMemberBenifits.setVisibility(View.GONE);
            llAmt.setVisibility(View.VISIBLE);
            tvMyCard.setText(resources.getString(R.string.spay));
            tvMyCard.setVisibility(View.VISIBLE);
            tvPayAmount.setVisibility(View.VISIBLE);
            tvMyReferralCode.setVisibility(View.GONE);
        }

        // The background URL is the main host plus the stored picture path. It is loaded at a
        // 100sdp square into llPay, with progressBar as its loader.
        String source = "https://merchant.example/";
        String encodedUrl = source + merchantBalanceService.getPicture("1261");
        getBaseActivity().imageLoaderLinearDrawable(getContext(), encodedUrl, getResources().getDimensionPixelSize(R.dimen._100sdp), getResources().getDimensionPixelSize(R.dimen._100sdp), progressBar, llPay);
        // The logo URL appends public/pictures, the same "1261" key and the stored logo file name
        // to the main host.
        String encodedUrlLogo = "https://merchant.example/" + "public/pictures/" + "1261" + "/" + merchantInfoService.getMerchantLogo("1261");
        // The cached entry is dropped and both caches are bypassed, so every view creation
        // downloads the logo again; on failure Picasso shows app_logo instead.
        picassoSingleton.getPicasso().invalidate(encodedUrlLogo);
        picassoSingleton.getPicasso().load(encodedUrlLogo)
                .error(R.drawable.app_logo)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .noFade()
                .into(ivCompanyLogo, new Callback() {
                    @Override
                    public void onSuccess() {

                        // progressBar was also passed to the background loader above; this
                        // callback hides it whether the logo load succeeds or fails.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }


                });

        // On API 21 and up, formatNumber takes "US" as the default country; older versions use the
        // one-argument form. In both branches substring(1) drops the first character of the stored
        // number before formatting, and an empty number shows as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (!userInfoService.getMobile().isEmpty()) {
                LogHelper.log("success", "num " + PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US"));
            }

            tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US") : "");
        } else {

            tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1)) : "");
        }

        // findAll().get(3) reads the fourth stored benefit. With fewer entries, or on any other
        // error, the lookup throws, the exception is printed and the text color stays as it is.
        // Otherwise the pay-type text turns white when that benefit's reward name equals the
        // stored reward name.
        try {
            RespRewardBenefits respRewardBenefits = benefitsService.findAll().get(3);
            if (respRewardBenefits.getRewardName().equals(merchantBalanceService.getRewardsName("1261"))) {
                tvPayType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so the reward name shows even when the color check above failed.
        tvPayType.setText(merchantBalanceService.getRewardsName("1261"));
        tvBenefit.setText(resources.getString(R.string.members_benefits));

        tvMerchantName.setText(merchantBalanceService.getMerchantNameDb("1261"));

        // Fills the amount line from stored values before any network call.
        refreshAmount();

        // With no connection only a dialog is shown and the QR loader is hidden. The base URL is
        // not touched, so no callback is needed to restore it.
        if (getBaseActivity().isNetworkAvailable()) {

            // The base URL is switched to the API host before the QR request.
            // onApiRequestSuccess or onApiRequestFailed switches it back to the main host.
            retrofitSingleton.changeBaseUrl("https://api.merchant.example/");
            // Passes the user id and two empty strings. Only a success for the "api/encryptCode"
            // endpoint is handled in onApiRequestSuccess.
            apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");

        } else {

            getBaseActivity().noConnectionDialog("", color);
            progressBarQrCode.setVisibility(View.GONE);
        }


        try {
            // Pull-to-refresh repeats the same host switch and QR request, and onApiRequestSuccess
            // or onApiRequestFailed stops the spinner. onViewCreated sets a listener with the same
            // body, which replaces this one.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (getBaseActivity().isNetworkAvailable()) {

                    retrofitSingleton.changeBaseUrl("https://api.merchant.example/");
                    apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");

                } else {

                    getBaseActivity().noConnectionDialog("", color);
                    progressBarQrCode.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The amount line, from the stored balance. An empty earned amount or gift-card amount
     * counts as "0.00". For example, "12.50" plus "5" gives 17.5, which localeFormat then renders.
     * A non-numeric value throws, and the amount text is left unchanged.
     */
    public void refreshAmount() {
        try {
            // The earned amount falls back to "0.00" when empty; the gift value on the next line
            // does the same with the condition written the other way round.
            Double total = Double.parseDouble(merchantBalanceService.getAmountEarn("1261").isEmpty() ? "0.00" : merchantBalanceService.getAmountEarn("1261"));
            Double gift = Double.parseDouble(!merchantBalanceService.getGitCardAdd("1261").isEmpty() ? merchantBalanceService.getGitCardAdd("1261") : "0.00");
            Double totalAmt = total + gift;
            tvPayAmount.setText(getBaseActivity().localeFormat(totalAmt.doubleValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The debounced listeners in MyIdFragment_ViewBinding route clicks on both views here, and the
     * view id picks the action.
     */
    @OnClick({R.id.tv_benefits, R.id.tv_my_referral_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_benefits:

                // Opens MemberBenefitsFragment in the frm_pay_new container. The tag and title
                // strings are passed exactly as written.
                getBaseActivity().navigateToFragment(new MemberBenefitsFragment(), "Member Beneift", R.id.frm_pay_new, "MEMBER BENEFITS");
                break;
            case R.id.tv_my_referral_code:

                FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();;
                MyReferralCodeDialog myReferralCodeDialog = MyReferralCodeDialog.newInstance();
                // The dialog passes in its title, code text and two buttons. This listener themes
                // all four with getColorApp and installs a text-selection menu on the code.
                myReferralCodeDialog.setOnReferralListener((tvTitle, tvReferralCode, btnGotIt, btnSend) -> {

                    getBaseActivity().customTextColor(tvTitle, getBaseActivity().getColorApp());
                    tvReferralCode.setTextColor(getBaseActivity().getColorApp());
                    // onCreateActionMode only returns true so the mode starts, and the
                    // custom_copy_paste items are inflated in onPrepareActionMode.
                    tvReferralCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {


                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                            mode.getMenuInflater().inflate(R.menu.custom_copy_paste, menu);

                            return true;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.copy:
                                    // Copy takes the selected span. For example, with code text
                                    // "AB12CD" and a selection from 2 to 4, substring gives "12",
                                    // which copyString copies before the toast appears.
                                    int start = tvReferralCode.getSelectionStart();
                                    int end = tvReferralCode.getSelectionEnd();
                                    String singleString = tvReferralCode.getText().toString().substring(start, end);
                                    getBaseActivity().copyString(singleString);
                                    Toast.makeText(getBaseActivity(), "Copied!", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                            }

                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }
                    });
                    getBaseActivity().customButtonColor(btnGotIt, getBaseActivity().getColorApp());
                    getBaseActivity().customButtonColor(btnSend, getBaseActivity().getColorApp());
                });
                myReferralCodeDialog.show(fragmentTransaction, "MY_REFERRAL_CODE");
                break;
        }
    }

    /**
     * Runs with the same view right after onCreateView returns and repeats its theming, layout
     * choice, image loads, amount and QR request, so one view creation sends the QR request twice
     * when online. The benefits label text is set only in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            color = getBaseActivity().getColorApp();
            getBaseActivity().customTextColor(tvMerchantName, color);
            getBaseActivity().customProgressDialogColor(progressBar, color);
            getBaseActivity().customProgressDialogColor(progressBarQrCode, color);
            getBaseActivity().customTextColor(tvMyReferralCode, getBaseActivity().getColorApp());
            getBaseActivity().initCustomActionBar(toolBarLayout, !getBaseActivity().getAppName().
                    equals("Example Beauty Studio") ? getString(R.string.pay) : getString(R.string.my_id), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isBackPressed, ImageView imgBack) {
                    imgBack.setVisibility(View.GONE);
                }

                @Override
                public void centerViewDone(TextView tvTitle) {
                    tvTitle.setText(!getBaseActivity().getAppName().
                            equals("Example Beauty Studio") ? resources.getString(R.string.spay) :
                            resources.getString(R.string.my_id));

                    tvTitle.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }

                @Override
                public void rightViewDone(View clickView, TextView clickText) {

                }
            }, color);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (getBaseActivity().getAppName().equals("Example Beauty Studio")) {

            llAmt.setVisibility(View.GONE);
            llMemberBenifits.setVisibility(View.VISIBLE);
            tvMyCard.setVisibility(View.GONE);
            tvPayAmount.setVisibility(View.GONE);
            if (userInfoService.getMobile().equals("15550100199")) {

                tvMyReferralCode.setVisibility(View.GONE);
            } else {

                tvMyReferralCode.setVisibility(View.VISIBLE);
            }
        } else {

            llMemberBenifits.setVisibility(View.GONE);
            llAmt.setVisibility(View.VISIBLE);
            tvMyCard.setText(resources.getString(R.string.spay));
            tvMyCard.setVisibility(View.VISIBLE);
            tvPayAmount.setVisibility(View.VISIBLE);
            tvMyReferralCode.setVisibility(View.GONE);

        }

        String source = "https://merchant.example/";
        String encodedUrl = source + merchantBalanceService.getPicture("1261");
        getBaseActivity().imageLoaderLinearDrawable(getContext(), encodedUrl, getResources().getDimensionPixelSize(R.dimen._100sdp), getResources().getDimensionPixelSize(R.dimen._100sdp), progressBar, llPay);
        String encodedUrlLogo = "https://merchant.example/" + "public/pictures/" + "1261" + "/" + merchantInfoService.getMerchantLogo("1261");
        picassoSingleton.getPicasso().invalidate(encodedUrlLogo);
        picassoSingleton.getPicasso().load(encodedUrlLogo)
                .error(R.drawable.app_logo)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .noFade()
                .into(ivCompanyLogo, new Callback() {
                    @Override
                    public void onSuccess() {

                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }


                });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (!userInfoService.getMobile().isEmpty()) {
                LogHelper.log("success", "num " + PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US"));
            }

            tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US") : "");
        } else {

            tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1)) : "");
        }

        try {
            RespRewardBenefits respRewardBenefits = benefitsService.findAll().get(3);
            if (respRewardBenefits.getRewardName().equals(merchantBalanceService.getRewardsName("1261"))) {
                tvPayType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPayType.setText(merchantBalanceService.getRewardsName("1261"));
        tvMerchantName.setText(merchantBalanceService.getMerchantNameDb("1261"));

        refreshAmount();

        if (getBaseActivity().isNetworkAvailable()) {

            // The API base URL is set before this request and restored when the request
            // succeeds or fails.
            retrofitSingleton.changeBaseUrl("https://api.merchant.example/");
            apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");


        } else {

            getBaseActivity().noConnectionDialog("", color);
            progressBarQrCode.setVisibility(View.GONE);
        }


        try {
            // Replaces the refresh listener set in onCreateView, which has the same body.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (getBaseActivity().isNetworkAvailable()) {

                    retrofitSingleton.changeBaseUrl("https://api.merchant.example/");
                    apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");

                } else {

                    getBaseActivity().noConnectionDialog("", color);
                    progressBarQrCode.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the QR loader for every endpoint. It is hidden again in the failure callback, or in
     * the success callback only for "api/encryptCode".
     */
    @Override
    public void onApiRequestStart(String apiEndPoint) {
        progressBarQrCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(String apiEndPoint, Throwable throwable) {
        // A failure is logged; the refresh spinner and the QR loader stop, and the base URL is
        // switched back to the main host.
        throwable.printStackTrace();
        LogHelper.log("err", "error >>" + throwable.toString());
        swipeRefreshLayout.setRefreshing(false);
        progressBarQrCode.setVisibility(View.GONE);
        retrofitSingleton.changeBaseUrl("https://merchant.example/");
    }

    @Override
    public void onApiRequestSuccess(String apiEndPoint, Object objSuccess) {
        // Only the QR endpoint is handled. A success for any other endpoint leaves the loader, the
        // spinner and the base URL as they are.
        if (apiEndPoint.equals("api/encryptCode")) {

            // For this endpoint the payload is cast to QrCode; a payload of another type would
            // throw ClassCastException here.
            QrCode qrCode = (QrCode) objSuccess;

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // generateImage receives the code string, the target image and the QR loader; the
            // loader is hidden again on the next line in every case.
            getBaseActivity().generateImage(qrCode.getQrCode(), imgResult, progressBarQrCode);

            progressBarQrCode.setVisibility(View.GONE);

            // Switch back from the QR code API to the main base URL
            retrofitSingleton.changeBaseUrl("https://merchant.example/");

        }
    }
}
