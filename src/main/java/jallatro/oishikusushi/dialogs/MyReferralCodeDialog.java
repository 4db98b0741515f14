/*
 * Shows the user's own referral code in a centered, untitled dialog and lets them close it or
 * share an invitation containing the code. The host registers an OnReferralListener before the
 * dialog is shown. onCreateDialog inflates the layout, binds the views, passes them to the
 * listener for setup, then fills in the code from UserInfoService. buttonClick handles both
 * buttons, and the share text reads the code from UserInfoService again.
 */
package jallatro.oishikusushi.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.models.realm.UserInfoService;

public class MyReferralCodeDialog extends DialogFragment {
    @BindView(R.id.et_referral_code)
    TextView etReferralCode;
    @BindView(R.id.tv_referral_title)
    TextView tvReferralTitle;
    /**
     * Must be set through setOnReferralListener before the dialog is created, because
     * onCreateDialog calls it with no null check.
     */
    private OnReferralListener onRefferalListener;
    private BaseActivity baseActivity;
    /**
     * The Dialog returned by onCreateDialog; both button paths dismiss through this reference.
     */
    private Dialog mDialog;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_send_sms)
    Button btnSendSms;
    private UserInfoService userInfoService;
    public static MyReferralCodeDialog newInstance() {
        return new MyReferralCodeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog() returns the Dialog built there; keeps the soft
        // keyboard hidden on open and applies the shared animation style.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The default Fragment implementation returns no view, so the dialog shows only the
        // content set in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.my_referral_dialog, null);
        // Binding has to come first, because the listener call and setText below read the bound
        // fields.
        ButterKnife.bind(this, view);
        // The hosting activity must be a BaseActivity or this cast throws ClassCastException; it
        // is kept so its resources can build the share text later.
        baseActivity = (BaseActivity) getActivity();
        userInfoService = new UserInfoService();
        // The host can style the title, code field and buttons here; the code text is set
        // afterwards, so it is not overwritten by the listener.
        onRefferalListener.onLoad(tvReferralTitle, etReferralCode, btnClose, btnSendSms);
        etReferralCode.setText(userInfoService.getMyReferralCode());
        // Lets the user select and copy the code from the field.
        etReferralCode.setTextIsSelectable(true);
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // Applied after setContentView so the dialog spans the full width while its height follows
        // the content.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

    @OnClick({R.id.btn_close, R.id.btn_send_sms})
    public void buttonClick(View button) {
        // Any id other than the two buttons falls through the switch and does nothing.
        switch (button.getId()) {
            case R.id.btn_close:
                mDialog.dismiss();
                break;
            case R.id.btn_send_sms:
                // The text is the upper-cased download word, merchant name, app word and discount
                // phrase, then " | ", a store link, the "and" and referral-code strings, and
                // finally the code and a period. The code is fetched again here instead of being
                // read from the text view.
                String inviteFriends = baseActivity.getBaseContext().getResources().getString(R.string.download).toUpperCase() + " "
                        + "Example Merchant".toUpperCase() + " "
                        + baseActivity.getBaseContext().getResources().getString(R.string.app).toUpperCase() + " "
                        + baseActivity.getBaseContext().getResources().getString(R.string.for_discount).toUpperCase() + " | "
                        + "https://play.google.com/store/apps/details?id=jallatro.carwash&hl=en" + " "
                        + baseActivity.getBaseContext().getResources().getString(R.string.and) + " "
                        + baseActivity.getBaseContext().getResources().getString(R.string.referral_code_sms) + " "
                        + userInfoService.getMyReferralCode() + ".";
                // ACTION_SEND with text/plain lets any app that accepts shared plain text handle
                // the invite, not only SMS.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, inviteFriends);
                intent.setType("text/plain");
                startActivity(intent);
                // Dismissed right after the share is launched, so the dialog is gone when the user
                // returns.
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Called once per onCreateDialog with the bound views, before the code text is filled in.
     */
    public interface OnReferralListener {
        void onLoad(TextView tvReferralTitle, TextView etReferralCode, Button btnClose, Button btnSendSms);
    }

    public void setOnReferralListener(OnReferralListener onRefferalListener) {
        this.onRefferalListener = onRefferalListener;
    }
}
