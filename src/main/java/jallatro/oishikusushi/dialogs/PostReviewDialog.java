/*
 * Presents a centered, untitled dialog with a rating bar and a comment box for writing a review.
 * The host must register a SetDoneListener first. onCreateDialog binds the views and passes the
 * title, comment field and buttons to onLoad for setup. Cancel dismisses the dialog. Done hands
 * the comment, the comment field, the current rating and the rating bar to onClickDone and does
 * not dismiss.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

public class PostReviewDialog extends DialogFragment {
    @BindView(R.id.rb_rate_item)
    RatingBar rbRateItem;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private Dialog mDialog;
    private BaseActivity baseActivity;
    /**
     * Required before creation: onCreateDialog and the Done click both call it with no null check.
     */
    private SetDoneListener setDoneListener;
    private MerchantInfoService merchantInfoService;
    public static PostReviewDialog newInstance() {
        return new PostReviewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() already returns the Dialog from onCreateDialog here; the keyboard stays
        // hidden on open and the shared animation and centering are applied.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The default returns no view, so only the content set in onCreateDialog is shown.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_write_reviews, null);
        // Must come before the onLoad call below, which passes the bound fields.
        ButterKnife.bind(this, view);
        merchantInfoService = new MerchantInfoService();
        baseActivity = new BaseActivity();
        // The listener sets up the title, comment field and buttons before the Dialog is created
        // around them.
        setDoneListener.onLoad(tvReviewTitle, etComment, btnDone, btnCancel);
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // Full width, content height, applied after the content view is set.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

    @OnClick({R.id.btn_done, R.id.btn_cancel})
    public void buttonClick(View button) {
        // Ids other than the two buttons do nothing.
        switch (button.getId()) {
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
            case R.id.btn_done:
                // Read at click time, so an empty box gives an empty string rather than null.
                String comment = etComment.getText().toString();
                // getRating returns a float that is boxed to Float here. The dialog stays open
                // unless the listener closes it.
                setDoneListener.onClickDone(comment, etComment, rbRateItem.getRating(), rbRateItem);
                break;
        }
    }

    public interface SetDoneListener {
        void onLoad(TextView tvReviewTitle, EditText etComment, Button btnDone, Button btnCancel);

        /**
         * comment and ratting hold the values at the moment Done was clicked, and the two views
         * are passed alongside them.
         */
        void onClickDone(String comment, TextView etComment, Float ratting, RatingBar rbRateItem);
    }

    public void setSetDoneListener(SetDoneListener setDoneListener) {
        this.setDoneListener = setDoneListener;
    }
}
