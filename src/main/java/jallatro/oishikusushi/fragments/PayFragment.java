/*
 * Shows the member's pay card with merchant name, reward name, combined balance, background and
 * logo images, formatted mobile number, and a QR image from the server. onCreateView reads all
 * local values under one fixed merchant key and loads both images. When online, it switches the
 * shared Retrofit base URL before asking ApiServiceHelper for the QR code. The listener callbacks
 * on this fragment show and hide the QR progress bar and switch the base URL back. Which blocks
 * are shown, and the toolbar title, depend on whether the app name equals one fixed name.
 */
package jallatro.oishikusushi.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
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

public class PayFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    @BindView(R.id.toolbar_layout)
    View toolBarLayout;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ll_pay_screen)
    LinearLayout llPay;
    @BindView(R.id.ll_amt)
    LinearLayout llAmt;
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

    @BindString(R.string.spay)
    String pay;
    @BindString(R.string.my_card)
    String myCard;
    @BindString(R.string.my_id)
    String myId;
    @BindString(R.string.member)
    String member;

    private ApiServiceHelper apiServiceHelper;
    private MerchantInfoService merchantInfoService;
    private UserInfoService userInfoService;
    private BenefitsService benefitsService;
    private MerchantBalanceService merchantBalanceService;
    /**
     * Shared process-wide instances: a base-URL change made here also affects other users of the
     * Retrofit singleton.
     */
    private RetrofitSingleton retrofitSingleton;
    private PicassoSingleton picassoSingleton;
    /**
     * Stays 0 if reading the app colour throws; it is also passed to the no-connection dialog.
     */
    private int color;
    public PayFragment() {
        // Required empty public constructor
    }

    public static PayFragment newInstance() {
        return new PayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        merchantBalanceService = new MerchantBalanceService();
        benefitsService = new BenefitsService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        picassoSingleton = PicassoSingleton.getInstance();

        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_pay, container, false);

        // Binding, helper setup and all loading run for every new view, also one made again from
        // saved state.
        ButterKnife.bind(this, view);
        apiServiceHelper = new ApiServiceHelper(this);
        try {
            color = getBaseActivity().getColorApp();
            getBaseActivity().customTextColor(tvMerchantName, color);
            getBaseActivity().customProgressDialogColor(progressBar, color);
            getBaseActivity().customProgressDialogColor(progressBarQrCode, color);
            // The fixed app name selects the my-id title; every other app gets the pay title.
            // centerViewDone repeats the same choice with the bound strings.
            getBaseActivity().initCustomActionBar(toolBarLayout, getBaseActivity().getAppName().equals("Bright Salon") ? getString(R.string.my_id) : getString(R.string.pay), true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isShow, final ImageView image) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isShow) {
                                getBaseActivity().onBackPressed();
                            }
                        }
                    });
                }

                @Override
                public void rightViewDone(View visible, TextView txtRight) {

                }

                @Override
                public void centerViewDone(TextView txtCenter) {
                    txtCenter.setText(getBaseActivity().getAppName().equals("Bright Salon") ? myId : pay);
                    txtCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For the fixed app name the amount and card label are hidden and the benefits block is
        // shown. All other apps get the reverse.
        if(getBaseActivity().getAppName().equals("Bright Salon")){
            llAmt.setVisibility(View.GONE);
            llMemberBenifits.setVisibility(View.VISIBLE);
            tvMyCard.setVisibility(View.GONE);
            tvPayAmount.setVisibility(View.GONE);
        }else {
            llMemberBenifits.setVisibility(View.GONE);
            llAmt.setVisibility(View.VISIBLE);
            tvMyCard.setText(myCard);
            tvMyCard.setVisibility(View.VISIBLE);
            tvPayAmount.setVisibility(View.VISIBLE);
        }
        //controller for background image
        String url = "https://perks.example/"+merchantBalanceService.getPicture("1261");
        // The background image goes into the pay layout, and progressBar is handed to the loader
        // alongside it.
        getBaseActivity().imageLoaderLinearDrawable(getContext(),
                url, getResources().getDimensionPixelSize(R.dimen._100sdp),
                getResources().getDimensionPixelSize(R.dimen._100sdp),
                progressBar, llPay);
        //controller for logo

        String urlLogo = "https://perks.example/public/pictures/1261/"+merchantInfoService.getMerchantLogo("1261");
        // Invalidating the URL and loading with both caches off fetches the logo anew for each new
        // view. On failure the app logo is shown, and in either case the same progressBar is
        // hidden.
        picassoSingleton.getPicasso().invalidate(urlLogo);
        picassoSingleton.getPicasso().load(urlLogo).error(R.drawable.app_logo).memoryPolicy( MemoryPolicy.NO_CACHE ).networkPolicy( NetworkPolicy.NO_CACHE ).noFade().into(ivCompanyLogo, new Callback() {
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

        // API 21 and up formats with the US region, and older versions use the one-argument form.
        // substring(1) drops the first character before formatting. For example, "12125550100"
        // becomes "2125550100", which the US rules show as "(212) 555-0100". An empty mobile
        // leaves the text empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!userInfoService.getMobile().isEmpty()) {
                LogHelper.log("success", "num " + PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US"));
            }
            tvMobileNumber.setText((!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1), "US") : ""));
        }else {
            tvMobileNumber.setText(!userInfoService.getMobile().isEmpty() ? PhoneNumberUtils.formatNumber(userInfoService.getMobile().substring(1)) : "");
        }
        try {
            // Index 3 needs at least four stored benefits. With fewer, the exception is caught and
            // the pay type keeps its layout colour. The text turns white only when that benefit's
            // reward name equals the merchant's reward name.
            RespRewardBenefits respRewardBenefits = benefitsService.findAll().get(3);
            if (respRewardBenefits.getRewardName().equals(merchantBalanceService.getRewardsName("1261"))) {
                tvPayType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvPayType.setText(merchantBalanceService.getRewardsName("1261"));
        tvMerchantName.setText(merchantBalanceService.getMerchantNameDb("1261"));
        // An empty stored amount counts as "0.00". For example, an earned "12.50" plus an added
        // "5.00" gives 17.5, which localeFormat turns into the shown text.
        Double balanceAmt = Double.parseDouble(!(merchantBalanceService.getAmountEarn("1261").isEmpty()) ? merchantBalanceService.getAmountEarn("1261") : "0.00");
        Double amtAdd = Double.parseDouble(!(merchantBalanceService.getGitCardAdd("1261").isEmpty()) ? merchantBalanceService.getGitCardAdd("1261") : "0.00");
        Double total = balanceAmt + amtAdd;
        tvPayAmount.setText(getBaseActivity().localeFormat(total));

        if (getBaseActivity().isNetworkAvailable()) {
            // The base URL points at the API host only for the QR request, and
            // onApiRequestSuccess or onApiRequestFailed switches it back. Other requests sent
            // in between also go to the API host.
            retrofitSingleton.changeBaseUrl("https://api.perks.example/");
            apiServiceHelper.getQrCodeEncryptPay("1261", userInfoService.getId(), "", "");
        } else {
            getBaseActivity().noConnectionDialog("", color);
            // No request is made, so no callback will hide the QR bar; it is hidden here.
            progressBarQrCode.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onApiRequestStart(String service) {
        // Shown when a request starts and hidden again once the QR image has been generated or
        // the request has failed.
        progressBarQrCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(String service, Throwable t) {
        // Switching back here as well as on success returns the base URL to the default host
        // whichever way the QR request ends.
        t.printStackTrace();
        LogHelper.log("err", "error >>" + t.toString());
        progressBarQrCode.setVisibility(View.GONE);
        retrofitSingleton.changeBaseUrl("https://perks.example/");
    }

    @Override
    public void onApiRequestSuccess(String service, Object data) {
        // Only the QR service name is handled; for it the QR string is drawn into imgResult with
        // the QR bar passed along, and the bar is then hidden here as well.
        if(service.equals("api/encryptCode")){
            QrCode qrCode = (QrCode) data;
            getBaseActivity().generateImage(qrCode.getQrCode(), imgResult, progressBarQrCode);
            progressBarQrCode.setVisibility(View.GONE);
            retrofitSingleton.changeBaseUrl("https://perks.example/");
        }
    }
}
