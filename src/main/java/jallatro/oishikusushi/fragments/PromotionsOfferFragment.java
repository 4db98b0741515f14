/*
 * Shows one promotion's title, date range and description from its arguments and requests a QR
 * code for its deal code to show in an image. onCreateView reads the arguments, applies the app
 * color, formats the dates and, when online, sends the request through ApiServiceHelper while
 * switching the Retrofit base URL. Replies return through the listener methods: start shows the
 * progress bar, a successful "api/encryptCode" reply draws the code into imgResult, and a failure
 * hides the bar and logs the error.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PromotionsOfferFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    private MerchantInfoService merchantInfoService;
    private String deal_code, title, description, startDate, endDate;
    private Bundle bundle;
    /**
     * Expected format of the start_date and date arguments; either value failing to parse leaves
     * the date text unset.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int color;
    private ApiServiceHelper apiServiceHelper;
    private UserInfoService userInfoService;
    private RetrofitSingleton retrofitSingleton;

    TextView tvTitle;
    TextView tvDescRewards;
    ImageView imgResult;
    ProgressBar progressBar;
    TextView tvRewardDate;

    String processing;

    public static PromotionsOfferFragment newInstance()
    {
        return new PromotionsOfferFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();

        getBaseActivity().loadLocale();
        View view = inflater.inflate(R.layout.fragment_promo_mark_offer, container, false);
        ButterKnife.bind(this, view);

        // Without arguments these fields keep their null defaults.
        bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            description = bundle.getString("description");
            startDate = bundle.getString("start_date");
            endDate = bundle.getString("date");
            deal_code = bundle.getString("deal_code");
        }

        apiServiceHelper = new ApiServiceHelper(this);

        // If coloring throws, the error is printed and color keeps its default of 0, which is what
        // the offline dialog then receives.
        try {
            color = getBaseActivity().getColorApp();
            getBaseActivity().customTextColor(tvTitle, color);
            getBaseActivity().customTextColor(tvRewardDate, color);
            getBaseActivity().customProgressDialogColor(progressBar, color);

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvTitle.setText(title);

        try {
            final Date end = df.parse(endDate);
            final Date start = df.parse(startDate);

            // The date parsed as start is shown first, then " to ", then the end date.
            tvRewardDate.setText(getBaseActivity().getSDFNewFormat().format(start) + " to " + getBaseActivity().getSDFNewFormat().format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDescRewards.setText(description);

        if (getBaseActivity().isNetworkAvailable()){
            // the QR code is requested from a different host, then the default host is restored
            retrofitSingleton.changeBaseUrl("https://api.rewards-app.example/");
            LogHelper.log("deal", "deal_code >> " + deal_code);
            // The request carries the fixed merchant id, the stored user id, the type "PROMOTION"
            // and the deal code from the arguments.
            apiServiceHelper.getQrCodeEncryptPromotion("1261", userInfoService.getId(), "PROMOTION"
                    , deal_code);
            retrofitSingleton.changeBaseUrl("https://rewards-app.example/");
        }else{
            // Offline, no request is made and the progress bar is hidden.
            getBaseActivity().noConnectionDialog("",color);
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onApiRequestStart(final String api) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiRequestFailed(final String api, final Throwable t) {
        progressBar.setVisibility(View.GONE);
        t.printStackTrace();
        LogHelper.log("err", "encrypt " + t.toString());
    }

    @Override
    public void onApiRequestSuccess(final String api, final Object object) {

        // Only the encrypt reply is handled; generateImage receives the progress bar, which is
        // then hidden, and the default base URL is set again.
        if (api.equals("api/encryptCode")) {
            QrCode qrCode = (QrCode) object;
            LogHelper.log("code", "code>>> " + qrCode.getQrCode());
            getBaseActivity().generateImage(qrCode.getQrCode(), imgResult, progressBar);
            progressBar.setVisibility(View.GONE);
            retrofitSingleton.changeBaseUrl("https://rewards-app.example/");
        }
    }
}
