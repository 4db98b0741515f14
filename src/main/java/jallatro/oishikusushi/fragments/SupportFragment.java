/*
 * Lets the user send a support message. onCreateView shows the merchant's support email and
 * number, tints the form, and switches the window to pan for the keyboard. onClick validates the
 * comment and posts it through ApiServiceHelper, which reports back through this fragment's
 * OnApiRequestListener callbacks. A mail response coded "911" with the invalid-session message
 * triggers a new login, and a successful login posts the comment again.
 */
package jallatro.oishikusushi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

public class SupportFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {
    private ApiServiceHelper apiServiceHelper;
    private String email, fullname;
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private int color;
    /**
     * These view and string fields are package-private so SupportFragment_ViewBinding can fill
     * them during ButterKnife.bind.
     */
    EditText etSupport;
    TextView tvSupportEmail;
    TextView tvSupportTitle;
    Button btnSupport;
    TextView tvSupportNumber;
    String processing;
    String warnField;
    String emailSupport;
    String feedbackApp;
    String warnSession;
    String notAvailable;

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        getBaseActivity().loadLocale();
        View rootView = inflater.inflate(R.layout.content_support, container, false);
        ButterKnife.bind(this, rootView);
        // The helper is created after binding with this fragment as its listener, so the requests
        // it starts call back into the onApiRequest methods below.
        apiServiceHelper = new ApiServiceHelper(this);

        //get details
        email = userInfoService.getEmail();
        // If either name part is null, the concatenation puts the text "null" in its place.
        fullname = userInfoService.getFname() + " " + userInfoService.getLname();
        // An empty stored support email and a stored number equal to "1" both display
        // notAvailable. onClick later compares the email text with that same string to decide
        // whether to send.
        tvSupportEmail.setText(merchantInfoService.getSupportEmail("1261").isEmpty() ? notAvailable:
        merchantInfoService.getSupportEmail("1261"));
        tvSupportNumber.setText(merchantInfoService.getSupportNumber("1261").equals("1") ? notAvailable: merchantInfoService.getSupportNumber("1261"));
        try {
            // Any failure while tinting or setting the soft input mode is printed, and the rest of
            // the block is skipped. In that case color may stay 0 for the later no-connection
            // dialogs.
            color = getBaseActivity().getColorApp();
            getBaseActivity().customButtonColor(btnSupport, color);
            getBaseActivity().customTextColor(tvSupportTitle, color);
            getBaseActivity().customEditColor(etSupport, color);
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void onClick() {
        String comment = etSupport.getText().toString();
        // An empty comment only shows the required-field error, and no network check or request
        // follows.
        if (comment.isEmpty()){
            getBaseActivity().setError(etSupport, warnField);
        } else {
            if (getBaseActivity().isNetworkAvailable()) {
                LogHelper.log("ss", "comment >. "+comment);
                LogHelper.log("ss", "comment >. "+emailSupport);
                LogHelper.log("ss", "comment >. "+fullname);
                LogHelper.log("ss", "comment >. "+feedbackApp);
            // The recipient is the address shown on screen, so this check keeps the placeholder
            // text from being used as an address.
            if (!tvSupportEmail.getText().toString().equals(notAvailable)) {
                    apiServiceHelper.postSupportEmail("send_mail_go3support", getBaseActivity().getSessionApp(), comment,
                            tvSupportEmail.getText().toString(), email, fullname, feedbackApp, "1261");
                }else {
                getBaseActivity().showToast("Support email unavailable.");
                }
            } else {
                getBaseActivity().noConnectionDialog("",color);
            }
        }
    }

    @Override
    public void onApiRequestStart(String name) {
        // Any mail response, or a login response coded "911", dismisses this dialog again in
        // onApiRequestSuccess.
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String name, Throwable throwable) {
        // A failure of either request only logs and dismisses the dialog; no toast and no retry
        // follow.
        LogHelper.log("err", "error >> "+name+" "+throwable.toString());
        getBaseActivity().dismissProgressDialog();
    }

    @Override
    public void onApiRequestSuccess(String name, Object object) {
        // Responses are told apart by the name given when the request was started, and any other
        // name is ignored.
        if (name.equals("send_mail_go3support")){
            UniversalModel universalModel = (UniversalModel) object;
            String respmsg = (String) universalModel.getRespmsg();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)){
                getBaseActivity().dismissProgressDialog();
                etSupport.clearFocus();
                etSupport.getText().clear();
                getBaseActivity().showToast(respmsg);
                // On success the comment box is cleared before the screen is left through the
                // activity's back handling.
                getBaseActivity().onBackPressed();
            } else if (universalModel.getRespcode().equals("911")){
                getBaseActivity().dismissProgressDialog();
                // Only the exact invalid-session text starts a fresh login with the stored mobile
                // number. Other "911" messages are just shown.
                if (respmsg.equals(warnSession)){
                    apiServiceHelper.getLoginCustomIntegration("login_custom_integration",
                            userInfoService.getMobile(), "1261");
                }
                getBaseActivity().showToast(respmsg);
            } else {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respmsg);
            }
        } else if (name.equals("login_custom_integration")){
            UniversalModel universalModel = (UniversalModel) object;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)){
                // loginSession runs first, so the getSessionApp call in the retried mail reads
                // whatever session it stored.
                getBaseActivity().loginSession(universalModel, "Support");
                if (getBaseActivity().isNetworkAvailable()) {
                    String comment = etSupport.getText().toString();
                        // The retry reads the comment still in etSupport and sends to the
                        // emailSupport resource address instead of the displayed support email.
                        apiServiceHelper.postSupportEmail("send_mail_go3support", getBaseActivity().getSessionApp(), comment,
                                emailSupport, email, fullname, feedbackApp, "1261");
                } else {
                    getBaseActivity().noConnectionDialog("",color);
                }
            } else if (universalModel.getRespcode().equals("911")){
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast((String) universalModel.getRespmsg());
            }
        }
    }

}
