/*
 * Asks the user to type a referral code in a centered, untitled dialog. onCreateDialog binds the
 * views, tints the title, input and both buttons with the activity's app colour, then passes the
 * input field to the listener's onLoad. Close dismisses the dialog. Done passes the current text
 * to onClickDone and leaves the dialog open. The host activity must be a BaseActivity, and the
 * SetClickListener must be set before the dialog is created.
 */
package jallatro.oishikusushi.dialogs;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;

public class ReferralDialog extends DialogFragment {
    @BindView(R.id.tv_referral_title)
    TextView tvReferralTitle;
    @BindView(R.id.et_referral_code)
    EditText etReferralCode;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_done)
    Button btnDone;
    /**
     * Used without a null check in onCreateDialog and on Done, so it must be set before the dialog
     * is shown.
     */
    private SetClickListener setClickListener;
    private BaseActivity baseActivity;
    private Dialog mDialog;

    public static ReferralDialog newInstance() {
        return new ReferralDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() returns the Dialog from onCreateDialog; the keyboard stays hidden until the
        // user taps the field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The default returns no view, so the dialog keeps the content set in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.refferal_dialog, null);
        // Must run before the colouring calls below, which use the bound fields.
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the host is not a BaseActivity.
        baseActivity = (BaseActivity) getActivity();
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Colouring runs after binding and before onLoad, so the listener gets an already tinted
        // field and can still change it.
        baseActivity.customTextColor(tvReferralTitle, baseActivity.getColorApp());
        baseActivity.customEditColor(etReferralCode, baseActivity.getColorApp());
        baseActivity.customButtonTextColor(btnDone, baseActivity.getColorApp());
        baseActivity.customButtonTextColor(btnClose, baseActivity.getColorApp());
        // Only the input field is passed; the host can prefill or adjust it here.
        setClickListener.onLoad(etReferralCode);
        return mDialog;
    }

    @OnClick({R.id.btn_close, R.id.btn_done})
    public void buttonClick(View button) {
        // Ids other than the two buttons do nothing.
        switch (button.getId()) {
            case R.id.btn_close:
                mDialog.dismiss();
                break;
            case R.id.btn_done:
                // The text is passed exactly as typed, possibly empty, with no trimming or check
                // here.
                setClickListener.onClickDone(etReferralCode.getText().toString());
                break;
        }
    }

    public interface SetClickListener {
        void onLoad(EditText etReferralCode);
        void onClickDone(String referralCode);
    }

    public void setClickListener(SetClickListener setClickListener) {
        this.setClickListener = setClickListener;
    }
}
