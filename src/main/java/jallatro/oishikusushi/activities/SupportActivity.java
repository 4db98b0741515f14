/*
 * Lets the user send a support comment by email and shows the support contact details. onCreate
 * reads the user's name and email and the support email and number from the stored services, then
 * colors the views. The done button runs onClick, which checks the comment and the network before
 * posting through ApiServiceHelper. The helper reports back through the OnApiRequestListener
 * callbacks: a progress dialog opened at start is dismissed on failure or success, and the reply's
 * tag picks the handling.
 */
package jallatro.oishikusushi.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

/**
 * Implements the request listener so the ApiServiceHelper built with this activity in onCreate can
 * report the mail request's start, failure and reply here.
 */
public class SupportActivity extends BaseActivity implements OnApiRequestListener{
    @BindView(R.id.et_support_comment)
    EditText    etSupport;
    @BindView(R.id.tv_support_email)
    TextView    tvSupportEmail;
    @BindView(R.id.tv_support_number)
    TextView    tvSupportNumber;
    @BindView(R.id.tv_support_title)
    TextView    tvSupportTitle;
    @BindView(R.id.btn_support_done)
    Button      btnSupport;

    @BindString(R.string.warn_field_required)
    String      warnField;
    @BindString(R.string.warn_invalid_session)
    String      warnSession;
    @BindString(R.string.not_available)
    String      notAvailable;
    @BindString(R.string.processing_data)
    String      processing;
    @BindString(R.string.feedback_from_app)
    String      feedbackApp;


    /**
     * Brand color from getColorApp. It stays 0 if that call throws, and it is also passed to the
     * no-connection dialog.
     */
    private int                     color;
    private String                  fullname, email;
    private MerchantInfoService     merchantInfoService;
    private UserInfoService         userInfoService;
    private ApiServiceHelper        apiServiceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.content_support);
        // Binding must come before any view field is used below, or those fields would still be
        // null.
        ButterKnife.bind(this);

        merchantInfoService = new MerchantInfoService();
        userInfoService     = new UserInfoService();
        apiServiceHelper    = new ApiServiceHelper(this);

        email       = userInfoService.getEmail();
                // The first and last names joined with one space; this is sent with the comment as
                // the sender's name.
                fullname  = userInfoService.getFname() + " " + userInfoService.getLname();
        // An empty support email shows the not-available text instead. onClick later compares the
        // shown text with that same string to decide whether it can send.
        tvSupportEmail.setText         (merchantInfoService.getSupportEmail("1261").isEmpty() ?
                notAvailable : merchantInfoService.getSupportEmail("1261"));
        // A support number of exactly "1" is also shown as not available.
        tvSupportNumber.setText        (merchantInfoService.getSupportNumber("1261").equals("1") ?
                notAvailable : merchantInfoService.getSupportNumber("1261"));

        // Coloring failures are caught so the screen still opens with its default colors.
        try {
            color = getColorApp();
            customButtonColor(btnSupport, color);
            customTextColor(tvSupportTitle, color);
            customEditColor(etSupport, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resizes the window when the keyboard opens, keeping the comment field and the button in
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @OnClick(R.id.btn_support_done)
    public void onClick(){
        String comment  = etSupport.getText().toString();

        if (comment.isEmpty()) {
            setError(etSupport, warnField);
            return;
        }

        if (!isNetworkAvailable()) noConnectionDialog("", color);
        else {
            LogHelper.log("ss", "comment >. " + comment);
            LogHelper.log("ss", "comment >. " + fullname);
            LogHelper.log("ss", "comment >. " + feedbackApp);
            if (!tvSupportEmail.getText().toString().equals(notAvailable)) {
                // This tag must match the one checked in onApiRequestSuccess, or the reply is not
                // handled.
                apiServiceHelper.postSupportEmailV2("send_mail_go3support_v2", comment,
                        tvSupportEmail.getText().toString(), email, fullname, feedbackApp, "1261");
            } else {
                showToast("Support email unavailable.");
            }
        }
    }


    @Override
    public void onApiRequestStart(String tag) {
        showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String tag, Throwable throwable) {
        LogHelper.log("err", "error >> "+ tag + " " + throwable.toString());
        dismissProgressDialog();
    }


    @Override
    public void onApiRequestSuccess(String tag, Object object) {
        // Only the support-mail tag is handled; replies with any other tag are ignored.
        if (tag.equals("send_mail_go3support_v2")){
            UniversalModel resp = ((UniversalModel)object);
            String respMsg      = (String)resp.getRespmsg();

            // On "0000" the comment is cleared and the screen closed. On any other code only the
            // message is shown and the comment stays for another try.
            if (resp.getRespcode().equals(AppConstant.API_SUCCESS)){
                dismissProgressDialog();
                etSupport.clearFocus();
                etSupport.getText().clear();
                showToast(respMsg);
                onBackPressed();
            }
            else {
                dismissProgressDialog();
                showToast(respMsg);
            }
        }
    }
}
