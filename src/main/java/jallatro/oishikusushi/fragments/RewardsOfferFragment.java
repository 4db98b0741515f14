/*
 * Shows one reward's title, description and goal points from its arguments. It requests a QR code
 * for that reward as soon as the view is created and lets the member claim it. The QR result is
 * drawn into imgResult. The claim button sends a use_reward_freebie request, and a "0000" reply
 * opens SuccessClaimFragment with the same details. Both requests report back through this
 * fragment's OnApiRequestListener methods, which tell them apart by API name.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.ClaimIt;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

public class RewardsOfferFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_reward_head)
    TextView tvRewardHead;
    @BindView(R.id.tv_reward_goal_points)
    TextView tvRewardGoalPoints;
    @BindView(R.id.btn_claim)
    Button btnClaimIt;

    /**
     * Copied from the arguments in onCreateView. They stay null, and color stays 0, when no
     * arguments were set.
     */
    private String title, desc, points, freebie_id;
    String processing, notAvailable;
    private Bundle bundle;
    private int color;

    /**
     * Created with each view and given fresh arguments on every successful claim.
     */
    private SuccessClaimFragment successClaimFragment;
    private UserInfoService userInfoService;
    private RetrofitSingleton retrofitSingleton;
    private ApiServiceHelper apiServiceHelper;
    @BindView(R.id.progress_claim)
    ProgressBar progressBar;
    @BindView(R.id.image_result)
    ImageView imgResult;

    public RewardsOfferFragment() {
    }

    public static RewardsOfferFragment newInstance() {
        return new RewardsOfferFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();
        getBaseActivity().loadLocale();
        View v = inflater.inflate(R.layout.fragment_rewards_mark_offer, container, false);
        ButterKnife.bind(this, v);

        // RewardsFragment sets these before navigating here; points is already "0.00" when the
        // reward's goal was empty.
        bundle = getArguments();

        if (bundle != null) {
            title = bundle.getString("title");
            desc = bundle.getString("description");
            points = bundle.getString("points");
            color = bundle.getInt("color");
            freebie_id = bundle.getString("freebie_id");
        }

        apiServiceHelper = new ApiServiceHelper(this);
        successClaimFragment = new SuccessClaimFragment();

        if (getBaseActivity().isNetworkAvailable()) {
            // The QR code request goes to another host; the base URL is switched back afterwards
            retrofitSingleton.changeBaseUrl("https://api.loyalty.example/");
            // The QrCode result is handled in the "api/encryptCode" branch of onApiRequestSuccess.
            apiServiceHelper.getQrCodeEncryptFreebie("1261", userInfoService.getId(), "USE REWARD", freebie_id);
            retrofitSingleton.changeBaseUrl("https://loyalty.example/");
        } else {
            getBaseActivity().noConnectionDialog("", color);
            // With no request sent, nothing is loading, so the QR progress bar is hidden at once.
            progressBar.setVisibility(View.GONE);
        }

        // A failure in any call here skips the rest of the block, including the text assignments
        // that follow it.
        try {
            getBaseActivity().customTextColor(tvTitle, color);
            tvTitle.setText(title);
            tvDesc.setText(desc);
            // No space is added: a goal of "500" shows as "500point(s)".
            tvRewardGoalPoints.setText(points+"point(s)");

            getBaseActivity().customTextColor(tvRewardHead, color);
            getBaseActivity().customTextColor(tvRewardGoalPoints, color);
            getBaseActivity().customButtonColor(btnClaimIt, color);
            getBaseActivity().customButtonTextColor(btnClaimIt, ContextCompat.getColor(getBaseActivity(), R.color.white));
            getBaseActivity().customProgressDialogColor(progressBar, color);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    /**
     * Bound to btn_claim. Offline it shows the no-connection dialog and sends nothing.
     */
    @OnClick(R.id.btn_claim)
    public void onClick() {
        if (getBaseActivity().isNetworkAvailable()) {
            LogHelper.log("code", "freebie_id " +freebie_id);
            LogHelper.log("code", "userInfoService.getId() " +userInfoService.getId());
            LogHelper.log("code", "points " +points);
            // points goes out as the string received in the arguments, e.g. "0.00" for an empty
            // goal.
            apiServiceHelper.useRewardFreebies("use_reward_freebie", getBaseActivity().getSessionApp(), freebie_id, "1261", userInfoService.getId(), points);
        } else {
            getBaseActivity().noConnectionDialog("", color);
        }
    }

    @Override
    public void onApiRequestStart(String api) {
        // The claim gets a blocking dialog; any other request, here the QR code, shows the inline
        // progress bar instead.
        if (api.equals("use_reward_freebie"))
            getBaseActivity().showProgressDialog(null, processing);
        else
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Failures are logged and close the claim's progress dialog and the QR code's progress bar;
     * no toast is shown.
     */
    @Override
    public void onApiRequestFailed(String api, Throwable t) {
        getBaseActivity().dismissProgressDialog();
        progressBar.setVisibility(View.GONE);
        t.printStackTrace();
        LogHelper.log("err", "string >> " + api +" >>> " + t.toString());
    }

    @Override
    public void onApiRequestSuccess(String api, Object result) {

        if (api.equals("api/encryptCode")) {
            QrCode qrCode = (QrCode) result;
            LogHelper.log("qr", "qrCode >> " + qrCode.getQrCode());
            // The progress bar is passed along with the image view and hidden again as soon as the
            // call returns.
            getBaseActivity().generateImage(qrCode.getQrCode(), imgResult, progressBar);
            progressBar.setVisibility(View.GONE);
        } else if(api.equals("use_reward_freebie")){
            ClaimIt claimIt = (ClaimIt) result;
            LogHelper.log("str", "string >>> " + claimIt.getRespmsg());
            // On "0000" the dialog closes and the success screen receives the same title,
            // description, points, id and colour, plus the "Claim It" tab name.
            if(claimIt.getRespcode().equals(AppConstant.API_SUCCESS)){
                getBaseActivity().dismissProgressDialog();
                LogHelper.log("str", "str >>> " + claimIt.getRespmsg());

                Bundle details = new Bundle();
                details.putString("title", title);
                details.putString("description", desc);
                details.putString("points", points);
                details.putString("freebie_id", freebie_id);
                details.putInt("color", color);
                details.putString("tab", "Claim It");
                successClaimFragment.setArguments(details);

                // Uses the rewards container, the same one RewardsFragment used to open this
                // screen, with "REWARDS OFFER" as both tags.
                getBaseActivity().navigateToFragment(successClaimFragment, "REWARDS OFFER", R.id.fl_rewards_main, "REWARDS OFFER");
            } else if(claimIt.getRespcode().equals("911")){
                // A "911" reply closes the dialog and shows the server's message as a toast.
                String respMsg = claimIt.getRespmsg();
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respMsg);
            }
        }
    }

}
