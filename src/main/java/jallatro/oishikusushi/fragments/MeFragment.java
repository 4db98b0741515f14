/*
 * Shows the signed-in customer's profile card (picture, name, mobile and member-since date) in the
 * app's colour, and handles its buttons, pull-to-refresh and sign-out. onCreateView builds the
 * stores and the ApiServiceHelper, binds the views and calls loadInfo, which reads UserInfoService
 * to fill the card. loadInfo runs again after each back stack change and after a successful
 * refresh. Both network calls report back to this fragment as its OnApiRequestListener, and
 * onApiRequestSuccess branches on the tag: the customer profile refills the card, and the merchant
 * profile ends sign-out by opening LoginNumberActivity. The services, helper and views set in
 * onCreateView are used by every later method, so none of them may run before it.
 */
package jallatro.oishikusushi.fragments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneNumberUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.iid.FirebaseInstanceId;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.dialogs.MyReferralCodeDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.interfaces.OnConfirmDialogListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.BenefitsService;
import jallatro.oishikusushi.models.realm.BranchesService;
import jallatro.oishikusushi.models.realm.GalleryService;
import jallatro.oishikusushi.models.realm.MerchantBalanceService;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.MyTransactionService;
import jallatro.oishikusushi.models.realm.PromotionService;
import jallatro.oishikusushi.models.realm.PunchCardHolesService;
import jallatro.oishikusushi.models.realm.PunchCardService;
import jallatro.oishikusushi.models.realm.ReviewsService;
import jallatro.oishikusushi.models.realm.RewardsService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class MeFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {
    private static int color;
    @BindView(R.id.riv_me_user)
    RoundedImageView rivUserMe;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    /**
     * Parses the stored create date; the text must match yyyy-MM-dd HH:mm:ss for the member-since
     * line to be set.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.swipe_me)
    SwipeRefreshLayout swipeMe;
    @BindView(R.id.tv_me_member_since)
    TextView tvMemberSince;
    @BindView(R.id.tv_me_email)
    TextView tvMeMobile;
    @BindView(R.id.btn_transaction)
    Button btnTransaction;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    @BindView(R.id.btn_my_wallet)
    Button btnMyWallet;
    @BindView(R.id.btn_sign_out)
    Button btnSignOut;
    @BindView(R.id.progressBarMe)
    ProgressBar progressBar;
    @BindView(R.id.tv_my_referral_code)
    TextView tvMyReferralCode;

    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private ApiServiceHelper apiServiceHelper;
    private RetrofitSingleton retrofitSingleton;
    /**
     * Push token read when the view is created; sign-out logs only whether it is present.
     */
    private String fcm;
    private PicassoSingleton picassoSingleton;
    String memberSince;
    /**
     * Set by loadCustomerPicture to the address last handed to Glide.
     */
    private String pictureUrl;
    /** Fills the card again when a screen over it closes, as Edit profile may have saved a new profile. */
    private final FragmentManager.OnBackStackChangedListener reloadInfo = this::loadInfo;

    public static MeFragment newInstance() {

        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stores are built before loadInfo below, because it reads the profile from
        // userInfoService.
        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();
        picassoSingleton = PicassoSingleton.getInstance();
        retrofitSingleton = RetrofitSingleton.getInstance();
        // Runs before the layout is inflated and before loadInfo reads any string resource.
        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_me, null, false);
        // Binding has to come before loadInfo and the refresh listener, because both use the bound
        // views.
        ButterKnife.bind(this, view);
        // This fragment is passed as the listener, so requests made through apiServiceHelper
        // report to onApiRequestStart, onApiRequestFailed and onApiRequestSuccess.
        apiServiceHelper = new ApiServiceHelper(this);
        retrofitSingleton = RetrofitSingleton.getInstance();
        fcm = PrefsHelper.getString(getContext(), AppConstant.FCM_TOKEN);

        loadInfo();
        // Paired with the removal in onDestroyView, so each view lifetime holds one registration
        // and loadInfo is no longer called once these views are gone.
        getBaseActivity().getSupportFragmentManager().addOnBackStackChangedListener(reloadInfo);
        // A "0000" or "911" response, or a failure, stops the spinner. When the stored mobile
        // equals 15550000000 no request is sent, so the spinner has to be stopped here or it would
        // keep spinning.
        swipeMe.setOnRefreshListener(() -> {
            if (!userInfoService.getMobile().equals("15550000000")) {
                // The base URL is switched before the request so it goes to that host; the first
                // argument is the same string onApiRequestSuccess matches for its customer branch.
                retrofitSingleton.changeBaseUrl("https://perks.example/");
                apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile", getBaseActivity().getSessionApp(), userInfoService.getMobile(), "1261");
            } else
                swipeMe.setRefreshing(false);
        });
        // Example: in the app named Example Salon the wallet button and referral code are hidden
        // whatever the mobile; in any other app the wallet shows, and the referral code is hidden
        // only for mobile 15550000000. Each branch sets both visibilities explicitly.
        if (getBaseActivity().getAppName().equals("Example Salon")) {
            btnMyWallet.setVisibility(View.GONE);
            tvMyReferralCode.setVisibility(View.GONE);
        } else {
            btnMyWallet.setVisibility(View.VISIBLE);
            if (userInfoService.getMobile().equals("15550000000"))
                tvMyReferralCode.setVisibility(View.GONE);
            else
                tvMyReferralCode.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getBaseActivity().getSupportFragmentManager().removeOnBackStackChangedListener(reloadInfo);
    }

    /**
     * Colours and labels the card, then loads the picture and fills name, mobile and member-since
     * from userInfoService. It runs at view creation, after each back stack change and after a
     * refreshed profile arrives, so each step overwrites what an earlier call set.
     */
    private void loadInfo() {

        // Any exception while colouring is logged and caught here, so the picture, name, mobile
        // and date below are still filled.
        try {
            getBaseActivity().customRoundedImageBorderColor(rivUserMe, getBaseActivity().getColorApp());
            getBaseActivity().customButtonColor(btnMyWallet, getBaseActivity().getColorApp());
            // Labels are read again from the activity's base context resources on every call.
            btnMyWallet.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.my_wallet));
            getBaseActivity().customButtonColor(btnTransaction, getBaseActivity().getColorApp());
            btnTransaction.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.your_transaction));
            getBaseActivity().customButtonColor(btnSetting, getBaseActivity().getColorApp());
            btnSetting.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.setting));
            getBaseActivity().customButtonColor(btnSignOut, getBaseActivity().getColorApp());
            btnSignOut.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.sign_out));

            getBaseActivity().customProgressDialogColor(progressBar, getBaseActivity().getColorApp());
            getBaseActivity().customTextColor(tvMemberSince, getBaseActivity().getColorApp());
            getBaseActivity().customTextColor(tvMyReferralCode, getBaseActivity().getColorApp());

        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.log("err", "error in color me " + ex.getMessage());
        }
        loadCustomerPicture();
        // A null first or last name shows as the word null, because that is how Java string
        // concatenation writes it.
        tvMeName.setText(userInfoService.getFname() + " " + userInfoService.getLname());
        // The two-argument formatNumber exists only from Lollipop on; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // substring(1) drops the first character, so a stored 15550000000 is formatted from
            // 5550000000. The mobile must have at least one character, or substring throws.
            tvMeMobile.setText(PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US"));
        } else
            tvMeMobile.setText(PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1)));

        try {
            // If the date does not parse, the stack trace is printed and the member-since line
            // keeps whatever text it had before.
            Date date = df.parse(userInfoService.getCreateDate());
            tvMemberSince.setText(getBaseActivity().getBaseContext().getResources().getString(R.string.member_since) + " " + getBaseActivity().getSDFDated().format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks from the bound clickable views; an id not listed here does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_referral_code: {
                FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
                MyReferralCodeDialog fragment = MyReferralCodeDialog.newInstance();
                // The dialog hands its code label, edit field and two buttons to this callback,
                // which colours them in the app's colour.
                fragment.setOnReferralListener((tvCode, editCode, btnPositive, btnNegative) -> {
                    getBaseActivity().customTextColor(tvCode, getBaseActivity().getColorApp());
                    editCode.setTextColor(getBaseActivity().getColorApp());
                    // Text selection on the code field opens an action mode whose items are not
                    // handled here.
                    editCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            // Returning true lets the selection mode start, and focus moves to the
                            // code field.
                            editCode.requestFocus();
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            // Returning false means the menu was not changed.
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            // Returning false leaves the clicked item unhandled by this callback.
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }
                    });
                    getBaseActivity().customButtonColor(btnPositive, getBaseActivity().getColorApp());
                    getBaseActivity().customButtonColor(btnNegative, getBaseActivity().getColorApp());
                });
                // Shown through a new transaction under the tag MY_REFERRAL_CODE.
                fragment.show(ft, "MY_REFERRAL_CODE");
            }
            break;
            case R.id.btn_transaction:
                // Each screen is shown in the frm_me container through the activity's
                // navigateToFragment.
                getBaseActivity().
                        navigateToFragment(new TransactionFragment(), "PROFILE", R.id.frm_me, "PROFILE");

                break;
            case R.id.btn_setting:
                getBaseActivity().
                        navigateToFragment(new SettingsFragment(), "SETTINGS", R.id.frm_me, "SETTINGS");

                break;
            case R.id.btn_my_wallet:
                // Set before navigating, so the shared static value is already in place when the
                // wallet screen starts.
                AppConstant.TAB_NAME = "Me";
                getBaseActivity().
                        navigateToFragment(new MyWalletFragment(), "MY WALLET", R.id.frm_me, "MY WALLET");

                break;
            case R.id.btn_sign_out:
                logout();
                break;
        }
    }

    /**
     * Two sign-out paths, and both end in the merchant-profile request whose success opens the
     * login screen. Example: a mobile other than 15550000000 with a touch id other than "0" clears
     * the session and sends the request at once. Mobile 15550000000, or touch id "0", first asks
     * for confirmation and then wipes local data.
     */
    private void logout() {
        if (!userInfoService.getMobile().equals("15550000000") && !userInfoService.getTouchId(userInfoService.getId()).equals("0")) {
            // This path clears only the session; stored preferences and tables are left in place.
            getBaseActivity().clearSessionApp();
            retrofitSingleton.changeBaseUrl("https://perks.example/");
            apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
        } else {
            getBaseActivity()
                    .showConfirmDialog(getString(R.string.logout_title), getString(R.string.logout_title), getString(R.string.logout_ask), getString(R.string.logout_yes), getString(R.string.logout_no), new OnConfirmDialogListener() {
                        // Runs the wipe in order, then sends the same request as the direct path.
                        @Override
                        public void onConfirmed(String dialogType) {
                            getBaseActivity().ResetUserInfo();
                            // Removes every key in the preferences returned by
                            // PrefsHelper.getPrefs.
                            PrefsHelper.getPrefs(getBaseActivity().getApplicationContext()).edit().clear().apply();
                            // keep the push token across the preference wipe
                            PrefsHelper.setString(getBaseActivity().getApplicationContext(), AppConstant.FCM_TOKEN, FirebaseInstanceId.getInstance().getToken());
                            // Only whether a token exists is logged, never its value.
                            LogHelper.log("fcm", "fcm me>> " + (fcm == null ? "none" : "present"));
                            LogHelper.log("fcm", "fcm me prefs>> " + (PrefsHelper.getString(getContext(), AppConstant.FCM_TOKEN) == null ? "none" : "present"));
                            // Written back as 0 after the wipe, so the count reads 0 rather than
                            // being absent.
                            PrefsHelper.setInt(getContext(), "notiCount", 0);
                            // Each deleteAll empties one store; a new store needs its own line
                            // here for sign-out to empty it.
                            new UserInfoService().deleteAll();
                            new MerchantBalanceService().deleteAll();
                            new MerchantInfoService().deleteAll();
                            new GalleryService().deleteAll();
                            new MyTransactionService().deleteAll();
                            new PunchCardHolesService().deleteAll();
                            new PromotionService().deleteAll();
                            new PunchCardService().deleteAll();
                            new BranchesService().deleteAll();
                            new BenefitsService().deleteAll();
                            new ReviewsService().deleteAll();
                            new RewardsService().deleteAll();
                            // removeAllCookie drops every WebView cookie.
                            CookieSyncManager.createInstance(getBaseActivity());
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            getBaseActivity().deleteCache(getBaseActivity());
                            // deleteQuietly removes the cache directory with everything under it
                            // and does not throw, so a failure here does not stop the request
                            // below.
                            FileUtils.deleteQuietly(getBaseActivity().getCacheDir());
                            retrofitSingleton.changeBaseUrl("https://perks.example/");
                            // Qualified with MeFragment.this because this code runs inside the
                            // anonymous listener.
                            MeFragment.this.apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");

                        }

                        // Cancelling leaves the user signed in with nothing changed.
                        @Override
                        public void onCancelled(String dialogType) {
                        }
                    }, getBaseActivity().getColorApp());
        }
    }

    @Override
    public void onApiRequestStart(String tag) {
        // Only sign-out shows the blocking dialog; a refresh shows the swipe spinner instead.
        if (tag.equals("get_profile_with_merchant_for_mobile")) {
            getBaseActivity().showProgressDialog(getBaseActivity().getBaseContext().getResources().getString(R.string.logout_title), getBaseActivity().getBaseContext().getResources().getString(R.string.please_wait));
        }
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable t) {
        // Failures of both requests are logged, and the sign-out dialog or the refresh spinner
        // is stopped.
        LogHelper.log("err", "error logout >> " + t.toString());
        t.printStackTrace();
        getBaseActivity().dismissProgressDialog();
        swipeMe.setRefreshing(false);
    }

    @Override
    public void onApiRequestSuccess(String tag, Object result) {
        // The tag tells which request answered; both branches cast the result to UniversalModel.
        if (tag.equals("get_profile_with_merchant_for_mobile")) {
            UniversalModel universalModel = (UniversalModel) result;
            LogHelper.log("err", "result >>> profile >>> " + result);
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().merchantInfoJson(universalModel);
                getBaseActivity().dismissProgressDialog();
                // Finishes this activity and those below it in the task with the same affinity, so
                // Back cannot return to the signed-in screens.
                ActivityCompat.finishAffinity(getBaseActivity());
                // RAN_BEFORE is set to false before LoginNumberActivity opens; the log line after
                // it reads the value back.
                PrefsHelper.setBoolean(getBaseActivity(), AppConstant.RAN_BEFORE, false);
                getBaseActivity().moveToOtherActivityClear(LoginNumberActivity.class);
                LogHelper.log("bool", "after logout >>> " + PrefsHelper.getBoolean(getBaseActivity(), AppConstant.RAN_BEFORE));
            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();
                String msg = (String) universalModel.getRespmsg();
                getBaseActivity().showToast(msg);
            }
        } else if (tag.equals("get_profile_with_customer_for_mobile")) {
            UniversalModel universalModel = (UniversalModel) result;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // The response goes to userInfoJson before loadInfo runs; the log line calls it
                // once more and records the size it returns.
                getBaseActivity().userInfoJson(universalModel);
                LogHelper.log("kens", "sixe >>> " + getBaseActivity().userInfoJson(universalModel).size());
                if (swipeMe.isRefreshing())
                    swipeMe.setRefreshing(false);
                // The card is reloaded because the refreshed profile may hold a different name
                // and picture.
                loadInfo();
            } else if (universalModel.getRespcode().equals("911")) {
                swipeMe.setRefreshing(false);
                String msg = (String) universalModel.getRespmsg();
                getBaseActivity().showToast(msg);
            }

        }
    }

    /**
     * Loads the customer picture into the rounded image with Glide and shows the spinner until
     * loading ends.
     */
    private void loadCustomerPicture() {
        // The stored logo name is appended to the fixed picture folder address.
        pictureUrl = "https://perks.example/customer_pictures/" + userInfoService.getCustomerLogo();
        // Drops Picasso's cached copy for this address.
        picassoSingleton.getPicasso().invalidate(pictureUrl);
        progressBar.setVisibility(View.VISIBLE);
        Uri image = Uri.parse(pictureUrl);

        // skipMemoryCache stops Glide from reusing an in-memory copy, so a changed picture at the
        // same address is fetched again unless Glide's disk cache still holds it; avatarthumbnail
        // is shown on error.
        RequestOptions myOptions = new RequestOptions().skipMemoryCache(true).error(R.drawable.avatarthumbnail);
        Glide.with(getBaseActivity()).load(image).apply(myOptions)
                .listener(new RequestListener<Drawable>() {
                    // Both outcomes hide the spinner; returning false lets Glide still put the
                    // picture or the error image into rivUserMe.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(rivUserMe);
    }
}
