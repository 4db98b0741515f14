/*
 * Shows a non-cancellable dialog where a customer sets a password, with first name, last name and
 * email prefilled from the stored user record. onCreateDialog inflates and binds the layout, tints
 * it with the host activity's app color, and locks the prefilled fields once all three are
 * non-empty. The register button validates the two password fields and, if they pass, sends an
 * update request through ApiServiceHelper, which reports back through the OnApiRequestListener
 * callbacks. A successful update starts a profile fetch, and a successful fetch hands the profile
 * to MainActivity, refreshes the online-order fragment and closes the dialog. The host must be a
 * MainActivity, because getContext() is cast to it.
 */
package jallatro.oishikusushi.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.fragments.OnlineOrderFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

public class RegisterDialogFragment extends DialogFragment implements OnApiRequestListener {

    @BindView(R.id.input_layout_fname) TextInputLayout inputLayoutFname;
    @BindView(R.id.input_layout_lname) TextInputLayout inputLayoutLname;
    @BindView(R.id.input_layout_email) TextInputLayout inputLayoutEmail;
    @BindView(R.id.input_layout_password) TextInputLayout inputLayoutPassword;
    @BindView(R.id.input_layout_conf_password) TextInputLayout inputLayoutConfirmPass;
    @BindView(R.id.btn_register_online_order) Button btnRegister;
    @BindView(R.id.btn_cancel_online_order) Button btnCancel;
    @BindString(R.string.warn_field_required) String warnRequired;
    @BindString(R.string.warn_confirm_password) String warnPassword;
    @BindString(R.string.warn_required_pass) String warnRequiredPass;
    @BindString(R.string.update_process) String updateProcess;

    private Dialog mDialog;
    private MainActivity mainActivity;
    private int color;
    /**
     * mobile is read from the stored user record in onCreateDialog and reused in every profile
     * request; session is set only in the login_custom branch, from preferences.
     */
    private String mobile, session;
    private UserInfoService userInfoService;
    private MerchantInfoService merchantInfoService;
    private ApiServiceHelper apiServiceHelper;
    public RetrofitSingleton retrofitSingleton;

    @NonNull
    public static RegisterDialogFragment newInstance() {
        return new RegisterDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog has already built mDialog by the time this runs, so getDialog() returns
        // it here; the keyboard starts hidden and the dialog_animation style is applied.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);

        // The base Fragment implementation returns null, so the fragment adds no view of its own;
        // the layout is already the dialog's content, set in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        merchantInfoService = new MerchantInfoService();
        userInfoService = new UserInfoService();
        retrofitSingleton = RetrofitSingleton.getInstance();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because the view becomes the Dialog's content view directly rather
        // than joining a container.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_online_order_register, null);
        // Binding must happen before any bound field or string below is touched, or those
        // references are still null.
        ButterKnife.bind(this, view);

        // Passing this as the listener routes start, failure and success events back to the
        // onApiRequest methods of this dialog.
        apiServiceHelper = new ApiServiceHelper(this);

        // Throws ClassCastException if the dialog is shown from any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getContext();
        // Any exception while tinting or prefilling is printed and skipped, so the fields may stay
        // empty and mobile may stay null; the dialog is still built.
        try {
            color = mainActivity.getColorApp();
            mainActivity.customTextInputLayoutColor(inputLayoutFname,color);
            mainActivity.customTextInputLayoutColor(inputLayoutLname,color);
            mainActivity.customTextInputLayoutColor(inputLayoutEmail,color);
            mainActivity.customTextInputLayoutColor(inputLayoutConfirmPass,color);
            mainActivity.customTextInputLayoutColor(inputLayoutPassword, color);
            mainActivity.customButtonColor(btnRegister,color);
            mainActivity.customButtonColor(btnCancel,color);

            inputLayoutFname.getEditText().setText(userInfoService.getFname());
            inputLayoutLname.getEditText().setText(userInfoService.getLname());
            inputLayoutEmail.getEditText().setText(userInfoService.getEmail());
            mobile = userInfoService.getMobile();

        }catch (Exception e){
            e.printStackTrace();
        }

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Outside touches, cancel and the BACK key are all blocked; the key listener returns true
        // for BACK and so consumes it, leaving the Cancel button as the only way to close.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // Reads back what was prefilled: if all three are non-empty they are locked and focus
        // moves to the password; if, say, the stored first name is empty, all three stay editable.
        String fname = inputLayoutFname.getEditText().getText().toString();
        String lname = inputLayoutLname.getEditText().getText().toString();
        String email = inputLayoutEmail.getEditText().getText().toString();
        if (!fname.isEmpty() && !lname.isEmpty() && !email.isEmpty()) {
            inputLayoutFname.getEditText().setEnabled(false);
            inputLayoutLname.getEditText().setEnabled(false);
            inputLayoutEmail.getEditText().setEnabled(false);
            inputLayoutPassword.getEditText().requestFocus();
        }
        // Set after setContentView so the window spans the screen width and only grows as tall as
        // its content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

    @OnClick({R.id.btn_register_online_order, R.id.btn_cancel_online_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_online_order:
                // Offline, no request is sent; noConnectionDialog is shown in the app color
                // instead.
                if (mainActivity.isNetworkAvailable()) {
                    String fname = inputLayoutFname.getEditText().getText().toString();
                    String lname = inputLayoutLname.getEditText().getText().toString();
                    String email = inputLayoutEmail.getEditText().getText().toString();
                    String password = inputLayoutPassword.getEditText().getText().toString();
                    String confirmPass = inputLayoutConfirmPass.getEditText().getText().toString();

                    // Checks run in order and the first failure stops. A length branch fires only
                    // when the password is under 6 characters and isPasswordValid also returns
                    // false, so "abc" is rejected only if isPasswordValid("abc") is false.
                    if (password.isEmpty()) {
                        mainActivity.setError(inputLayoutPassword.getEditText(), warnRequired);
                    } else if (confirmPass.isEmpty()) {
                        mainActivity.setError(inputLayoutConfirmPass.getEditText(), warnRequired);
                    } else if (password.length() < 6 && !mainActivity.isPasswordValid(password)) {
                        mainActivity.showToast(warnRequiredPass);
                        inputLayoutPassword.getEditText().requestFocus();
                    } else if (confirmPass.length() < 6 && !mainActivity.isPasswordValid(confirmPass)) {
                        mainActivity.showToast(warnRequiredPass);
                        inputLayoutConfirmPass.getEditText().requestFocus();
                    } else if (!password.equals(confirmPass)) {
                        mainActivity.showToast(warnPassword);
                        inputLayoutPassword.getEditText().setText("");
                        inputLayoutConfirmPass.getEditText().setText("");
                        inputLayoutPassword.getEditText().requestFocus();
                        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } else{
                        //Integration
                        // The base URL on the shared Retrofit singleton is switched before the
                        // request is issued. That way the call goes to this host.
                        retrofitSingleton.changeBaseUrl("https://backend.example/");
                        // The method key passed here is the one onApiRequestSuccess matches on;
                        // the name and email values are sent as read, without their own checks.
                        apiServiceHelper.updatePasswordWithDetails("update_customer_password_with_details", mainActivity.getSessionApp(), fname, lname, email, password);
                    }
                } else {
                    mainActivity.noConnectionDialog("", color);
                }
                break;
            case R.id.btn_cancel_online_order:
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public void onApiRequestStart(String method) {
        // Only the key "update_customer_password" shows the progress dialog; any other key shows
        // nothing.
        switch (method){
            case "update_customer_password":
                mainActivity.showProgressDialog("",updateProcess);
                break;
        }
    }

    @Override
    public void onApiRequestFailed(String method, Throwable e) {
        // Failures are only logged, so no message appears and the dialog stays open.
        LogHelper.log("err","error update pass >> "+e.toString());
        e.printStackTrace();
    }

    @Override
    public void onApiRequestSuccess(String method, Object resp) {

        // A successful update chains a profile fetch using the mobile read in onCreateDialog,
        // shows the server message and switches the activity's view; any other code shows the
        // message and leaves the dialog open.
        if (method.equals("update_customer_password_with_details")){
            mainActivity.dismissProgressDialog();
            UniversalModel universalModel = (UniversalModel) resp;
            String respmsg = (String)universalModel.getRespmsg();
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {

                apiServiceHelper.getCustomerProfileIntegration("get_profile_with_customer_session", mainActivity.getSessionApp(), mobile,"1261");
                mainActivity.showToast(respmsg);
                mainActivity.changeOLOView();

            }else{
                mainActivity.showToast(respmsg);
            }
        }
        else if (method.equals("get_profile_with_customer_session")){
            UniversalModel universalModel = (UniversalModel) resp;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                mainActivity.getCustomerProfile(universalModel,"RegisterOnline");
                changeFragmentView();
                mDialog.dismiss();
            } else if (universalModel.getRespcode().equals("911")) {
                String respmsg = (String)universalModel.getRespmsg();
                mainActivity.dismissProgressDialog();
                mainActivity.showToast(respmsg);
            }
        }
        else if (method.equals("login_custom")){
            UniversalModel universalModel = (UniversalModel) resp;
            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                //Store session customer
                mainActivity.loginSession(universalModel, "RegisterOnline");
                session = PrefsHelper.getString(getContext(),"session");
                apiServiceHelper.getCustomerProfileIntegration("get_profile_with_customer_session", session, mobile,"1261");

            } else if (universalModel.getRespcode().equals("911")) {
                String respmsg = (String)universalModel.getRespmsg();
                mainActivity.dismissProgressDialog();
                mainActivity.showToast(respmsg);
            }
        }
    }

    /**
     * Looks up the fragment in the frm_online_order container and calls onRefresh on it; if none
     * is there, it only logs.
     */
    public void changeFragmentView(){
        OnlineOrderFragment fragmentOLO = (OnlineOrderFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.frm_online_order);
        if (fragmentOLO != null) {
            LogHelper.log("order","not null");
            fragmentOLO.onRefresh();
        }else{
            LogHelper.log("order","null");
        }
    }

}
