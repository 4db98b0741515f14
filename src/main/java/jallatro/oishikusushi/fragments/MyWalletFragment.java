/*
 * Shows a wallet screen: balances read from local stores through services called with "1261", a
 * merchant logo and reward icon, and, for one app name, a scannable code in place of the pay
 * button. onCreateView builds the services, binds views, fills the balances, then calls headerText
 * and sets up the action bar in the app color. The code request goes through ApiServiceHelper,
 * which reports back through the three OnApiRequestListener callbacks. These callbacks share
 * progressBarQrCode and restore the Retrofit base URL that onCreateView changed before the
 * request.
 */
package jallatro.oishikusushi.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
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

public class MyWalletFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * Created in onCreateView with this fragment as the listener, so request results arrive in the
     * onApiRequest methods below.
     */
    private ApiServiceHelper apiServiceHelper;
    View toolBarLayout;
    TextView tvMyWalletPoints;
    TextView tvMyWalletValue;
    TextView tvMyWalletType;
    LinearLayout llMyWalletType;
    TextView tvMerchantName;
    ImageView ivCompanyLogo;
    TextView tvRewardPointHead;
    TextView tvEValueHead;
    Button btnPay;
    ProgressBar progressBar;
    TextView tvQrCodeVisible;
    ImageView imgResult;
    ProgressBar progressBarQrCode;
    TextView tvMobileNumber;
    /**
     * Filled by the view binding from string resources; myWallet becomes the action bar title.
     */
    String myWallet;
    String member;
    String warnPay;
    String warnReload;
    RelativeLayout rlQr;
    /**
     * These services and singletons are assigned in onCreateView, so they are null until the view
     * is first created.
     */
    private PicassoSingleton picassoSingleton;
    private BenefitsService benefitsService;
    private RetrofitSingleton retrofitSingleton;
    private MerchantBalanceService merchantBalanceService;
    private MerchantInfoService merchantInfoService;
    private UserInfoService userInfoService;

    /**
     * Takes no arguments; the screen reads all its data from the services rather than from a
     * Bundle.
     */
    public static MyWalletFragment newInstance() {
        return new MyWalletFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        LogHelper.log("save", "bundlesd >> " + savedInstanceState);
        // The services are built before any view work because the balance, merchant and user
        // lookups below read from them.
        merchantBalanceService = new MerchantBalanceService();
        merchantInfoService = new MerchantInfoService();
        picassoSingleton = PicassoSingleton.getInstance();
        benefitsService = new BenefitsService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        userInfoService = new UserInfoService();
        // The locale is applied before inflating, so strings bound from resources and later
        // getString calls use it.
        getBaseActivity().loadLocale();
        View mView = inflater.inflate(R.layout.fragment_my_wallet, null, false);
        this.apiServiceHelper = new ApiServiceHelper(this);

        // Binding must run before any view field is touched; until it does, those fields are null.
        ButterKnife.bind(this, mView);
        // Reload: a gift card's balance is added to the e-value (AddGiftCard, then SuccessReload).
        mView.findViewById(R.id.btn_reload).setOnClickListener(v -> getBaseActivity().navigateToFragment(new AddGiftCardFragment(), "Add Gift Card", R.id.frm_me, null));
        // Any exception in this block, such as a malformed stored number, skips the rest of it and
        // lands in the catch. The catch builds the same action bar with colorAccent instead of the
        // app color, so changes to the action bar must be made in both places.
        try {
            // For these two app checks only the e-value is shown, in the first slot; the second
            // heading and value are made invisible but keep their space.
            if (getBaseActivity().getAppType().equals("Car Wash") || getBaseActivity().getAppName().equals("Trendy Hair Design Studio")) {
                // An empty stored amount becomes "0.00" so parseDouble does not throw. For
                // example, earned "12.50" and gift-card "" give 12.50 + 0.00 = 12.50, which
                // localeFormat then renders.
                Double eValue = Double.parseDouble(merchantBalanceService.getAmountEarn("1261").isEmpty() ? "0.00" : merchantBalanceService.getAmountEarn("1261"));
                Double eValueAdd = Double.parseDouble(merchantBalanceService.getGitCardAdd("1261").isEmpty() ? "0.00" : merchantBalanceService.getGitCardAdd("1261"));
                Double total = eValue + eValueAdd;
                tvRewardPointHead.setVisibility(View.VISIBLE);
                tvRewardPointHead.setText(getBaseActivity().getBaseContext().getString(R.string.e_value));
                tvMyWalletPoints.setText(getBaseActivity().localeFormat(total));
                tvEValueHead.setVisibility(View.INVISIBLE);
                tvMyWalletValue.setVisibility(View.INVISIBLE);
            } else {
                // Both slots are shown: rounded points with a "pts" suffix, and the same earned
                // plus gift-card sum as the e-value.
                tvRewardPointHead.setVisibility(View.VISIBLE);
                tvMyWalletPoints.setVisibility(View.VISIBLE);
                tvEValueHead.setVisibility(View.VISIBLE);
                tvMyWalletValue.setVisibility(View.VISIBLE);
                tvRewardPointHead.setText(getBaseActivity().getBaseContext().getString(R.string.goal_points));
                String pointPost = merchantBalanceService.getTotalPoints("1261").isEmpty() ? "0.00" : merchantBalanceService.getTotalPoints("1261");
                tvMyWalletPoints.setText(getBaseActivity().getRoundOffValue(Double.parseDouble(pointPost)) + "pts");
                Double eValue = Double.parseDouble(merchantBalanceService.getAmountEarn("1261").isEmpty() ? "0.00" : merchantBalanceService.getAmountEarn("1261"));
                Double eValueAdd = Double.parseDouble(merchantBalanceService.getGitCardAdd("1261").isEmpty() ? "0.00" : merchantBalanceService.getGitCardAdd("1261"));
                Double total = eValue + eValueAdd;
                tvMyWalletValue.setText(getBaseActivity().localeFormat(total));
            }

            // For this app name the pay button is removed and the code panel is shown; every other
            // app gets the pay button and no panel.
            if (getBaseActivity().getAppName().equals("Crystal Nails & Spa")) {
                btnPay.setVisibility(View.GONE);
                rlQr.setVisibility(View.VISIBLE);

                // The formatNumber overload that takes a country code exists from Lollipop on;
                // older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The empty check guards substring(1), which drops the first character of the
                    // stored number before it is formatted with US rules.
                    if (!userInfoService.getMobile().isEmpty()) {
                        LogHelper.log("success", "num " + PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US"));
                    }
                    tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US") : "");
                } else {
                    tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1)) : "");
                }
                if (getBaseActivity().isNetworkAvailable()) {
                    // The base URL is switched before the QR request and switched back in
                    // onApiRequestSuccess once the QR code arrives, or in onApiRequestFailed.
                    retrofitSingleton.changeBaseUrl("https://api.rewards.example/");
                    apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");
                } else {
                    // Offline, no request starts and no callback will hide the code spinner, so it
                    // is hidden here.
                    getBaseActivity().noConnectionDialog("", getBaseActivity().getColorApp());
                    progressBarQrCode.setVisibility(View.GONE);
                }
            } else {
                btnPay.setVisibility(View.VISIBLE);
                rlQr.setVisibility(View.GONE);

            }
            // Runs inside the same try after the balance block, so an exception above also skips
            // the logo and reward header.
            headerText();
            int color = getBaseActivity().getColorApp();
            getBaseActivity().customButtonColor(btnPay, color);
            getBaseActivity().customTextColor(tvEValueHead, color);
            getBaseActivity().customTextColor(tvRewardPointHead, color);
            getBaseActivity().customTextColor(tvMerchantName, color);
            getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.my_wallet), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isClickable, ImageView imageView) {
                    // Back navigates to MeFragment and then pops every back-stack entry, since a
                    // null name with the inclusive flag clears the whole stack.
                    imageView.setOnClickListener(v -> {
                        if (isClickable) {
                            try {
                                getBaseActivity().navigateToFragment(new MeFragment(), "BackProfile", R.id.frm_me, null);
                                getBaseActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void centerViewDone(TextView textView) {
                    // myWallet was set by the binding, so this relies on bind having run earlier
                    // in onCreateView.
                    textView.setText(myWallet);
                    textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }


                @Override
                public void rightViewDone(View view, TextView textView) {

                }
            }, color);
        } catch (Exception e) {
            e.printStackTrace();
            int color = ContextCompat.getColor(getBaseActivity(), R.color.colorAccent);
            getBaseActivity().customButtonColor(btnPay, color);
            getBaseActivity().customTextColor(tvEValueHead, color);
            getBaseActivity().customTextColor(tvRewardPointHead, color);
            getBaseActivity().customTextColor(tvMerchantName, color);
            getBaseActivity().initCustomActionBar(toolBarLayout, getString(R.string.my_wallet), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isClickable, ImageView imageView) {
                    imageView.setOnClickListener(v -> {
                        if (isClickable) {
                            try {
                                getBaseActivity().navigateToFragment(new MeFragment(), "BackProfile", R.id.frm_me, null);
                                getBaseActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void centerViewDone(TextView textView) {
                    textView.setText(myWallet);
                    textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }

                @Override
                public void rightViewDone(View view, TextView textView) {

                }
            }, color);
        }

        // Runs after headerText, so this name from merchantInfoService replaces the one headerText
        // set from the balance store.
        tvMerchantName.setText(merchantInfoService.getMerchantName("1261"));

        return mView;
    }

    private void headerText() {
        try {
            // The logo is cleared from Picasso's cache and both cache policies are off, so it is
            // fetched anew on every view creation; if loading fails, app_logo is shown.
            String url = "https://rewards.example/public/pictures/1261/" + merchantInfoService.getMerchantLogo("1261");
            picassoSingleton.getPicasso().invalidate(url);
            picassoSingleton.getPicasso()
                    .load(url)
                    .error(R.drawable.app_logo)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .noFade()
                    .resize(getResources().getDimensionPixelSize(R.dimen._100sdp), getResources().getDimensionPixelSize(R.dimen._100sdp))
                    .into(ivCompanyLogo, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Both outcomes hide the shared progress bar, which
                            // imageLoaderLinearDrawable also receives.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            String urlRewardIcon = "https://rewards.example/" + merchantBalanceService.getPicture("1261");
            getBaseActivity().imageLoaderLinearDrawable(getContext(), urlRewardIcon, getResources().getDimensionPixelSize(R.dimen._80sdp), getResources().getDimensionPixelSize(R.dimen._80sdp), progressBar, llMyWalletType);
            tvMyWalletType.setText(merchantBalanceService.getRewardsName("1261"));
            tvMerchantName.setText(merchantBalanceService.getMerchantNameDb("1261"));
            // Takes the fourth stored benefit; with fewer than four, get throws and the catch only
            // logs, leaving the type label in its default color.
            RespRewardBenefits respBenefits = benefitsService.findAll().get(3);
            // The type label turns white only when that benefit's name matches the current reward
            // name.
            if (respBenefits.getRewardName().equals(merchantBalanceService.getRewardsName("1261"))) {
                tvMyWalletType.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the binding's debounced listeners for the pay button and the benefits text; any
     * other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                getBaseActivity().navigateToFragment(new PayFragment(), "Pay", R.id.frm_me, null);
                break;
            case R.id.tv_benefits:
                getBaseActivity().navigateToFragment(new MemberBenefitsFragment(), "Member Beneift", R.id.frm_me, "MEMBER BENEFITS");
                break;
        }
    }

    @Override
    public void onApiRequestStart(String tag) {
        // Shown when a request starts; both the failure and the success callbacks hide it.
        progressBarQrCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable throwable) {
        throwable.printStackTrace();
        LogHelper.log("err", "error >>" + throwable.toString());
        progressBarQrCode.setVisibility(View.GONE);
        // Restores the base URL that onCreateView changed, so later requests do not go to the code
        // service.
        retrofitSingleton.changeBaseUrl("https://rewards.example/");
    }

    @Override
    public void onApiRequestSuccess(String tag, Object resp) {
        // Only the code response is handled: its payload is cast to QrCode and drawn into
        // imgResult by generateImage.
        if (tag.equals("api/encryptCode")) {
            QrCode qr = (QrCode) resp;
            getBaseActivity().generateImage(qr.getQrCode(), imgResult, progressBarQrCode);
            progressBarQrCode.setVisibility(View.GONE);
            retrofitSingleton.changeBaseUrl("https://rewards.example/");
        }
    }
}
