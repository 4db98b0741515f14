/*
 * Lets a signed-in user change their password. The view is tinted with the app colour. A tap on
 * the update button runs a chain of local checks, and a form that passes all of them is sent
 * through ApiServiceHelper with the session when a network is available. The helper reports back
 * through the OnApiRequestListener callbacks on this fragment, which show and dismiss the progress
 * dialog. By response code they then clear the form or show the server message. The user info
 * service is read once when the view is made and again on every tap, where its mobile number can
 * refuse the update outright.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;

public class OnlineOrderingLoginFragment extends BaseFragment<MainActivity>
implements OnApiRequestListener {

    /**
     * The three layouts wrap the edit texts that onClick and clearText read through getEditText
     * without null checks, so the layout must put an edit text inside each of them.
     */
    @BindView(R.id.toolbar_layout)
    View toolBarLayout;
    @BindView(R.id.input_layout_old_password_setting)
    TextInputLayout textInputLayoutOldPass;
    @BindView(R.id.input_layout_new_password_setting)
    TextInputLayout textInputLayoutNewPass;
    @BindView(R.id.input_layout_confirm_password_setting)
    TextInputLayout textInputLayoutConfPass;
    @BindView(R.id.btn_update_password)
    Button btnUpdate;

    /**
     * Each string is resolved from resources by the binding constructor every time a view is
     * bound.
     */
    @BindString(R.string.online_ordering)
    String settingOnlineOrdering;
    @BindString(R.string.not_available)
    String notAvailable;
    @BindString(R.string.warn_field_required)
    String warnRequired;
    @BindString(R.string.warn_required_pass)
    String warnRequiredPass;
    @BindString(R.string.warn_confirm_password)
    String warnPassword;
    @BindString(R.string.processing_data)
    String proccessData;
    @BindString(R.string.success_update_password)
    String successUpdate;
    @BindString(R.string.guest_restriction)
    String guestRestriction;

    private ApiServiceHelper apiServiceHelper;
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    /**
     * Stays 0 if reading the app colour throws inside onCreateView; the no-connection dialog is
     * given this same value.
     */
    private int color = 0;
    private String pass;

    public OnlineOrderingLoginFragment() {

    }

    public static OnlineOrderingLoginFragment newInstance() {
        return new OnlineOrderingLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The services and the API helper are created before the try block so that onClick and the
     * callbacks find them even if styling fails. Binding has to come before the styling because
     * the styling reads the bound layouts and button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        userInfoService = new UserInfoService();
        merchantInfoService = new MerchantInfoService();
        View view = inflater.inflate(R.layout.fragment_setting_update_pass, container, false);
        ButterKnife.bind(this, view);
        apiServiceHelper = new ApiServiceHelper(this);

        // Any exception from colouring or from the action bar setup is printed and swallowed, so
        // the view is still returned and the password is still read.
        try{
            color = getBaseActivity().getColorApp();
            getBaseActivity().customButtonColor(btnUpdate, color);
            // The old password field gets its text colour and underline tint set directly, but
            // only when the layout actually holds an edit text.
            EditText etOldPass = textInputLayoutOldPass.getEditText();
            if (etOldPass != null) {
                etOldPass.setTextColor(color);
                etOldPass.setBackgroundTintList(ColorStateList.valueOf(color));
            }
            getBaseActivity().customTextInputLayoutColor(textInputLayoutNewPass, color);
            getBaseActivity().customTextInputLayoutColor(textInputLayoutOldPass, color);
            // Adjust-pan shifts the window instead of resizing it, which keeps the focused field
            // in view while the keyboard is open.
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getBaseActivity().initCustomActionBar(toolBarLayout, settingOnlineOrdering, true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void leftViewDone(boolean isShow, final ImageView image) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isShow is the flag the action bar passed when it set up the left
                            // view. The keyboard is hidden before going back so it is not left
                            // open.
                            if (isShow) {
                                getBaseActivity().hideSoftKeyboard();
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
                    txtCenter.setText(settingOnlineOrdering);
                    txtCenter.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }
            }, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so it is reached even when styling failed.
        pass = userInfoService.getPassword();
        return view;
    }

    @OnClick(R.id.btn_update_password)
    public void onClick() {
        // A stored mobile equal to this fixed number gets only the guest restriction toast, and
        // none of the fields are read.
        if(userInfoService.getMobile().equals("15555550123")){
            getBaseActivity().showToast(guestRestriction);
        }else {
            String oldPass = textInputLayoutOldPass.getEditText().getText().toString();
            String newPass = textInputLayoutNewPass.getEditText().getText().toString();
            String confirmPass = textInputLayoutConfPass.getEditText().getText().toString();

            // Checks run in a fixed order and the first failure wins, so each tap produces one
            // message. Empty fields come first, then each password goes through isPasswordValid,
            // then the match test. For example, a filled old field with an empty new field sets
            // the required error on the new field and stops there.
            if (oldPass.isEmpty()) {
                getBaseActivity().setError(textInputLayoutOldPass.getEditText(), warnRequired);
            } else if (newPass.isEmpty()) {
                getBaseActivity().setError(textInputLayoutNewPass.getEditText(), warnRequired);
            } else if (confirmPass.isEmpty()) {
                getBaseActivity().setError(textInputLayoutConfPass.getEditText(), warnRequired);
            } else if (!getBaseActivity().isPasswordValid(oldPass)) {
                getBaseActivity().showToast(warnRequiredPass);
                textInputLayoutOldPass.getEditText().requestFocus();
            } else if (!getBaseActivity().isPasswordValid(newPass)) {
                getBaseActivity().showToast(warnRequiredPass);
                textInputLayoutNewPass.getEditText().requestFocus();
            } else if (!getBaseActivity().isPasswordValid(confirmPass)) {
                getBaseActivity().showToast(warnRequiredPass);
                textInputLayoutConfPass.getEditText().requestFocus();
            } else if (!newPass.equals(confirmPass)) {
                getBaseActivity().showToast(warnPassword);
                textInputLayoutNewPass.getEditText().setText("");
                textInputLayoutConfPass.getEditText().setText("");
                textInputLayoutNewPass.getEditText().requestFocus();
                getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                //check connection
                if (getBaseActivity().isNetworkAvailable()) {
                    // onApiRequestSuccess matches on this service name, and a response under any
                    // other name is ignored there.
                    apiServiceHelper.updatePassword("update_customer_password", getBaseActivity().getSessionApp(), oldPass, newPass);
                } else {
                    getBaseActivity().noConnectionDialog("", color);
                }
            }
        }
    }

    /**
     * Called only after a "0000" response. It empties all three fields and asks for the keyboard
     * to be hidden.
     */
    private void clearText() {
        textInputLayoutOldPass.getEditText().setText("");
        textInputLayoutNewPass.getEditText().setText("");
        textInputLayoutConfPass.getEditText().setText("");
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //API Requests
    @Override
    public void onApiRequestStart(String service) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        getBaseActivity().showProgressDialog("", proccessData);
    }

    @Override
    public void onApiRequestFailed(String service, Throwable t) {
        // The form keeps its input and no toast is shown, so the user only sees the dialog close.
        t.printStackTrace();
        getBaseActivity().dismissProgressDialog();
        LogHelper.log("err", "error update pass setting >> " + t.toString());
    }

    @Override
    public void onApiRequestSuccess(String service, Object data) {
        // Responses are matched by service name. A "0000" code clears the form and any other code
        // shows the server message.
        if (service.equals("update_customer_password")) {
            UniversalModel universalModel = (UniversalModel) data;
            // The message is shown in every branch below, so a null message or code would reach
            // showToast or equals.
            String respMsg = (String) universalModel.getRespmsg();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();
                clearText();
                getBaseActivity().showToast(respMsg);
            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respMsg);
                if (respMsg.equals("Password Mismatch!")) {
                    textInputLayoutOldPass.getEditText().setText("");
                    textInputLayoutOldPass.getEditText().requestFocus();
                }
            } else {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respMsg);
            }
        }
    }
}
