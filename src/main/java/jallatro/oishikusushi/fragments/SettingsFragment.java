/*
 * Shows the user's settings screen: four switches (touch id, notification, text message, email),
 * rows for profile, legal, about, support and language, and the app version. Switch states start
 * from the locally stored user record in UserInfoService, where "0" means off. A switch tap sends
 * an update through ApiServiceHelper, and the replies come back through the OnApiRequestListener
 * callbacks. A successful update triggers a profile fetch, which resyncs the one switch named in
 * the shared AppConstant.SETTINGS_MODE. An expired session triggers a re-login that resends only a
 * touch id change, and a failed request flips the tapped switch back.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.base.BaseFragment;
import jallatro.oishikusushi.dialogs.LanguageDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UserInfo;
import jallatro.oishikusushi.models.realm.UserInfoService;

public class SettingsFragment extends BaseFragment<MainActivity> implements OnApiRequestListener {

    /**
     * Created in onCreateView with this fragment as its listener, so every request it sends
     * reports back to the callbacks below.
     */
    private ApiServiceHelper apiServiceHelper;

    private UserInfoService userInfoService;
    /**
     * Set only in the touch id success path, where it holds the record found for the current user
     * id.
     */
    private UserInfo userInfo;
    @BindView(R.id.switch_fingerprint)
    Switch aSwitchFingerPrint;
    @BindView(R.id.switch_notification)
    Switch aSwitchNotif;
    @BindView(R.id.switch_text)
    Switch aSwitchText;
    @BindView(R.id.switch_email)
    Switch aSwitchEmail;
    @BindView(R.id.rl_fingerprint)
    RelativeLayout rlFingerPrint;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_onlineOrder)
    RelativeLayout rlOnlineOrder;
    @BindView(R.id.tv_setLangu)
    TextView tvSetLanguage;
    /**
     * The bound strings are filled by ButterKnife.bind in onCreateView, so they are null before
     * that call.
     */
    @BindString(R.string.label_version)
    String version;
    @BindString(R.string.label_settings)
    String settings;
    @BindString(R.string.processing_data)
    String processing;
    private String versionName;
    /**
     * The theme color is read from the activity in onCreateView and reused later in the same
     * method to tint the fingerprint switch.
     */
    private int color;
    View toolBarLayout;


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        userInfoService = new UserInfoService();
        apiServiceHelper = new ApiServiceHelper(this);
        getBaseActivity().loadLocale();
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, v);
        rlOnlineOrder.setVisibility(View.GONE);


        // Everything in this block shares one catch. If any lookup or tint throws, the rest of the
        // switch setup and the action bar are skipped, while the version, fingerprint and language
        // steps after the block still run.
        try {
            LogHelper.log("keys", "switch touch Id >>> " + userInfoService.getTouchId(userInfoService.getId()));

            color = getBaseActivity().getColorApp();

            getBaseActivity().switchColor(aSwitchEmail, color);
            getBaseActivity().switchColor(aSwitchNotif, color);
            getBaseActivity().switchColor(aSwitchText, color);
            LogHelper.log("keys", "switch email notif >>> " + userInfoService.getEmailNotif());

            // Any stored value other than "0" shows the switch as on; the two switches below
            // follow the same rule.
            if (userInfoService.getEmailNotif().equals("0")) {
                aSwitchEmail.setChecked(false);
            } else {
                aSwitchEmail.setChecked(true);
            }

            if (userInfoService.getNotifications().equals("0")) {
                aSwitchNotif.setChecked(false);
            } else {
                aSwitchNotif.setChecked(true);
            }

            if (userInfoService.getTextMessage().equals("0")) {
                aSwitchText.setChecked(false);
            } else {
                aSwitchText.setChecked(true);
            }




            // The action bar shows the bound settings label in white. Its left view acts only when
            // the activity reports it as a back button, and the right view gets no behavior.
            getBaseActivity().initCustomActionBar(toolBarLayout, settings, true, false, new BaseActivity.OnActionBarListener() {
                @Override
                public void centerViewDone(TextView centerView) {
                    centerView.setText(settings);
                    centerView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                }

                @Override
                public void leftViewDone(final boolean isBack, ImageView leftView) {

                    leftView.setOnClickListener(view -> {
                        if (isBack) {
                            // Going back opens MeFragment in the same container and then
                            // immediately pops every back stack entry.
                            getBaseActivity().navigateToFragment(new MeFragment(), "BackProfile", R.id.frm_me, null);
                            getBaseActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    });
                }

                @Override
                public void rightViewDone(View rightView, TextView textView) {

                }

            }, color);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The version name comes from the package manager; if the lookup fails, the exception
            // is printed and versionName keeps its earlier value.
            versionName = getBaseActivity().getApplicationContext().getPackageManager().getPackageInfo(getBaseActivity().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(version + ' ' + versionName);

        // FingerprintManager exists only from API 23, so on older devices the fingerprint row
        // keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= 23) {
            // Check whether the device has a fingerprint sensor.
            FingerprintManager fingerPrintManager = (FingerprintManager)
                    getBaseActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerPrintManager != null) {

                if (!fingerPrintManager.isHardwareDetected()) {
                    // No fingerprint sensor: hide the fingerprint option
                    rlFingerPrint.setVisibility(View.GONE);
                } else {
                    // Both branches show the row, tint the switch and set it from the stored touch
                    // id for the current user id, so enrollment does not change what is displayed.
                    if (!fingerPrintManager.hasEnrolledFingerprints()) {
                        // No fingerprints enrolled yet; the option is still shown
                        rlFingerPrint.setVisibility(View.VISIBLE);

                        getBaseActivity().switchColor(aSwitchFingerPrint, color);

                        if (userInfoService.getTouchId(userInfoService.getId()).equals("0")) {
                            aSwitchFingerPrint.setChecked(false);

                        } else {
                            aSwitchFingerPrint.setChecked(true);

                        }
                    } else {
                        rlFingerPrint.setVisibility(View.VISIBLE);

                        getBaseActivity().switchColor(aSwitchFingerPrint, color);

                        if (userInfoService.getTouchId(userInfoService.getId()).equals("0")) {
                            aSwitchFingerPrint.setChecked(false);
                        } else {
                            aSwitchFingerPrint.setChecked(true);
                        }
                    }
                }
            }


        }
        tvSetLanguage.setText(getBaseActivity().getLangName(getBaseActivity()));

        return v;
    }

    /**
     * One handler serves the navigation rows and all four switches. By the time this runs, a
     * tapped switch has already toggled, so isChecked is the state the user asked for and is sent
     * as "1" or "0".
     */
    @OnClick({R.id.ll_edit_profile, R.id.rl_legal, R.id.rl_about, R.id.rl_support, R.id.rl_language, R.id.switch_fingerprint, R.id.ll_online_order, R.id.switch_notification, R.id.switch_text, R.id.switch_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_profile:

                // The profile, about, legal and support screens all open in the frm_me container;
                // the online ordering case also passes "USER PROFILE" as its last argument.
                getBaseActivity().navigateToFragment(new UserProfileFragment(), "USER PROFILE", R.id.frm_me, "USER PROFILE");
                break;

            case R.id.ll_online_order:

                getBaseActivity().navigateToFragment(new OnlineOrderingLoginFragment(), "OLO Login", R.id.frm_me, "USER PROFILE");
                break;
            case R.id.rl_about:

                getBaseActivity().navigateToFragment(new AboutFragment(), "ABOUT", R.id.frm_me, "ABOUT");
                break;
            case R.id.rl_language:

                FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
                LanguageDialog languageDialog = new LanguageDialog();
                languageDialog.show(fragmentManager, "languageDialog");
                break;
            case R.id.rl_legal:
                getBaseActivity().navigateToFragment(new LegalFragment(), "LEGAL", R.id.frm_me, "LEGAL");

                break;
            case R.id.rl_support:
                getBaseActivity().navigateToFragment(new SupportFragment(), "SUPPORT", R.id.frm_me, "SUPPORT");

                break;

            case R.id.switch_fingerprint:
                LogHelper.log("arr", "userInfoService.getId() >>> " + userInfoService.getId());
                LogHelper.log("arr", "getBaseActivity().getSessionApp() >>> " + (getBaseActivity().getSessionApp() != null ? "[set]" : "null"));
                // When the stored mobile equals this fixed number, the toast calls the account a
                // guest. No request is sent, and the switch is forced back off.
                if (userInfoService.getMobile().equals("15555550100")) {

                    getBaseActivity().showToast("You are using Guest Account, you are not allowed to use touch id.");

                    aSwitchFingerPrint.setChecked(false);

                } else {
                    if (aSwitchFingerPrint.isChecked()) {
                        LogHelper.log("keys", "isCheck >>. 1");

                        LogHelper.log("keys", "iuserInfoService.getId() >>. " + userInfoService.getId());

                        // The first argument is the action name. It comes back in
                        // onApiRequestStart and in the result callbacks, where it picks which
                        // switch to record, revert or resync.
                        apiServiceHelper.updateTouchId("touchid_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "1");
                    } else {
                        LogHelper.log("keys", "isCheck >>. 0");
                        apiServiceHelper.updateTouchId("touchid_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "0");
                    }
                }

                break;
            case R.id.switch_notification:

                // The notification, text and email switches follow the same pattern without the
                // guest check: the action string names the switch, and the last argument is its
                // new state.
                if (aSwitchNotif.isChecked()) {
                    LogHelper.log("keys", "isCheck >>. 0");

                    apiServiceHelper.updateNotification("notification_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "1");
                } else {
                    LogHelper.log("keys", "isCheck >>. 1");

                    apiServiceHelper.updateNotification("notification_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "0");

                }

                break;
            case R.id.switch_text:

                if (aSwitchText.isChecked()) {
                    LogHelper.log("keys", "isCheck >>. 0");
                    apiServiceHelper.updateTextMessage("text_message_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "1");


                } else {
                    LogHelper.log("keys", "isCheck >>. 1");
                    apiServiceHelper.updateTextMessage("text_message_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "0");


                }

                break;

            case R.id.switch_email:

                if (aSwitchEmail.isChecked()) {
                    LogHelper.log("keys", "isCheck >>. 0");
                    apiServiceHelper.updateEmail("email_notification_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "1");


                } else {
                    LogHelper.log("keys", "isCheck >>. 1");
                    apiServiceHelper.updateEmail("email_notification_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "0");
                }

                break;
        }
    }


    @Override
    public void onApiRequestStart(String apiAction) {
        // Records the last started switch action. After a re-login, onApiRequestSuccess uses it to
        // decide whether to resend the touch id update, and after the profile fetch, which switch
        // to resync.
        if (!apiAction.equals("get_profile_with_customer_for_mobile") && !apiAction.equals("login_custom_integration"))
            AppConstant.SETTINGS_MODE = apiAction;

        // Every request, including the profile fetch and the re-login, opens the progress dialog
        // here.
        getBaseActivity().showProgressDialog("", processing);
    }

    @Override
    public void onApiRequestFailed(String apiAction, Throwable t) {
        // A failure logs and hides the dialog. A failed update sets its switch back, since the
        // server never saved the new state.
        t.printStackTrace();
        LogHelper.log("err", "error on update >>> " + apiAction + " >>>> " + t.toString());
        getBaseActivity().dismissProgressDialog();
        // The matching switch is set to the opposite of its current state. A failed profile fetch
        // or re-login matches none of these names and only closes the dialog.
        if (apiAction.equals("touchid_enabled"))
            aSwitchFingerPrint.setChecked(!aSwitchFingerPrint.isChecked());
        else if (apiAction.equals("email_notification_enabled"))
            aSwitchEmail.setChecked(!aSwitchEmail.isChecked());
        else if (apiAction.equals("text_message_enabled"))
            aSwitchText.setChecked(!aSwitchText.isChecked());
        else if (apiAction.equals("notification_enabled"))
            aSwitchNotif.setChecked(!aSwitchNotif.isChecked());

    }

    /**
     * Results are routed by action name: the four switch updates, the profile fetch that follows a
     * successful update, and the re-login that follows an expired session. Each branch casts data
     * to UniversalModel, and its respcode chooses between success, "911" and any other code.
     */
    @Override
    public void onApiRequestSuccess(String apiAction, Object data) {
        UniversalModel universalModel;

        if (apiAction.equals("touchid_enabled") || apiAction.equals("email_notification_enabled") || apiAction.equals("text_message_enabled") || apiAction.equals("notification_enabled")) {
            universalModel = (UniversalModel) data;

            LogHelper.log("err", "result >>>> " + apiAction + " apiAction >> " + universalModel.getRespmsg() + " code >>" + universalModel.getRespcode());

            // Read before the code check, because both the "911" branch and the fallback branch
            // show it.
            String respmsg = (String) universalModel.getRespmsg();


            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().dismissProgressDialog();

                // Only the touch id change is written to the local user record here, using the
                // switch's current state. Nothing is stored when no record exists for the current
                // id.
                if (apiAction.equals("touchid_enabled")) {
                    userInfo = userInfoService.isUserInfoExisting(userInfoService.getId());
                    if (userInfo != null) {
                        if (aSwitchFingerPrint.isChecked()) {

                            userInfoService.updateUserInfoTouchId(userInfo.getId(), "1");
                        } else {

                            userInfoService.updateUserInfoTouchId(userInfo.getId(), "0");

                        }
                    }

                }


                // After any successful update the profile is fetched again; its success branch
                // reads SETTINGS_MODE to choose which switch to resync and announce.
                apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile", getBaseActivity().getSessionApp(), userInfoService.getMobile(), "1261"
                );
            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();

                // Only the message "Invalid or expired session" starts a re-login; the toast below
                // is shown for every "911" reply, whatever its message.
                switch (respmsg) {
                    case "Invalid or expired session":
                        apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");
                        break;

                }
                LogHelper.log("err", "result 911 update touch id >>>> " + respmsg + "apiAction >> " + apiAction);
                getBaseActivity().showToast(respmsg + ' ' + apiAction);

            } else {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showToast(respmsg);
            }

        } else if (apiAction.equals("get_profile_with_customer_for_mobile")) {
            universalModel = (UniversalModel) data;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                getBaseActivity().userInfoJson(universalModel);
                getBaseActivity().dismissProgressDialog();

                LogHelper.log("kens", "sixe >>> " + getBaseActivity().userInfoJson(universalModel).size());


                // For example, after email is turned off, SETTINGS_MODE is
                // "email_notification_enabled". Only the email switch is then set from
                // getEmailNotif, and when that value is "0" the toast reads "You have set Email
                // Notification off".
                switch (AppConstant.SETTINGS_MODE) {
                    case "touchid_enabled":

                        if (userInfoService.getTouchId(userInfoService.getId()).equals("0")) {
                            showToast("Fingerprint/Touch Id", false);
                            aSwitchFingerPrint.setChecked(false);
                        } else {
                            showToast("Fingerprint/Touch Id", true);

                            aSwitchFingerPrint.setChecked(true);
                        }
                        break;

                    case "email_notification_enabled":

                        if (userInfoService.getEmailNotif().equals("0")) {
                            showToast("Email Notification", false);
                            aSwitchEmail.setChecked(false);

                        } else {
                            showToast("Email Notification", true);

                            aSwitchEmail.setChecked(true);

                        }
                        break;

                    case "text_message_enabled":
                        if (userInfoService.getTextMessage().equals("0")) {
                            showToast("Text Message", false);
                            aSwitchText.setChecked(false);

                        } else {
                            showToast("Text Message", true);

                            aSwitchText.setChecked(true);
                        }

                        break;

                    case "notification_enabled":
                        if (userInfoService.getNotifications().equals("0")) {
                            showToast("Notification", false);
                            aSwitchNotif.setChecked(false);


                        } else {

                            showToast("Notification", true);

                            aSwitchNotif.setChecked(true);


                        }
                        break;
                }


            } else if (universalModel.getRespcode().equals("911")) {
                // A "911" on the profile fetch only shows the server message; the switches keep
                // the states they were tapped to.
                getBaseActivity().dismissProgressDialog();

                String respmsg = (String) universalModel.getRespmsg();

                getBaseActivity().showToast(respmsg);
            }

        } else if (apiAction.equals("login_custom_integration")) {
            universalModel = (UniversalModel) data;

            if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
                // Closed here, since only a touch id change is resent below (which opens it again).
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().loginSession(universalModel, "ContinueAsActivity");
                PrefsHelper.setString(getBaseActivity(), "merchant_id", "1261");

                // The resent value is read from the switch as it stands now, so it matches the
                // user's last tap.
                if (AppConstant.SETTINGS_MODE.equals("touchid_enabled")) {
                    if (aSwitchFingerPrint.isChecked()) {

                        LogHelper.log("keys", "isCheck >>. 0");
                        apiServiceHelper.updateTouchId("touchid_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "1");
                    } else {
                        LogHelper.log("keys", "isCheck >>. 1");

                        apiServiceHelper.updateTouchId("touchid_enabled", getBaseActivity().getSessionApp(), "1261", userInfoService.getId(), "0");

                    }
                }
            } else if (universalModel.getRespcode().equals("911")) {
                getBaseActivity().dismissProgressDialog();

                String respmsg = (String) universalModel.getRespmsg();

                // This "911" toast shows only the action name, while the server message goes to
                // the log.
                getBaseActivity().showToast(apiAction);
                LogHelper.log("result", "result 911 >> " + respmsg + ">> " + universalModel);


            }

        }
    }


    /**
     * Builds the confirmation toast; for example, mode "Text Message" with isOn false gives "You
     * have set Text Message off".
     */
    private void showToast(String mode, boolean isOn) {

        String strOn;

        if (isOn) {
            strOn = "on";
        } else {
            strOn = "off";
        }
        getBaseActivity().showToast("You have set " + mode + " " + strOn);
    }

}
