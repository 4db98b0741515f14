/*
 * Connects LoginUserProfileActivity to its layout: it looks up each required view, stores it in
 * the activity's field, and sends taps on four of those views to the activity's onClick(View). The
 * constructor does all lookups up front. For every clickable view it also keeps the View in a
 * private field, so unbind can detach that listener later. unbind works once: it nulls the
 * activity's fields, removes the four listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package jallatro.oishikusushi.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class LoginUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private LoginUserProfileActivity target;

  /**
   * These four fields are set only in the constructor and exist only so unbind can remove the
   * click listeners.
   */
  private View etBirthView;
  private View btnProceedView;
  private View rivUserProfileView;
  private View tvReferralCodeView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs or the required lookups fail.
   */
  public LoginUserProfileActivity_ViewBinding(LoginUserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginUserProfileActivity_ViewBinding(final LoginUserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'etName'", EditText.class);
    target.etLname = Utils.findRequiredViewAsType(source, R.id.et_lname, "field 'etLname'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Done as findRequiredView followed by castView, instead of findRequiredViewAsType, so one
    // View reference can be stored, typed into the field and given a listener. The description
    // text names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.et_birth, "field 'etBirthdate' and method 'onClick'");
    target.etBirthdate = Utils.castView(view, R.id.et_birth, "field 'etBirthdate'", EditText.class);
    etBirthView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before they reach
    // target.onClick. The activity tells the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tilFName = Utils.findRequiredViewAsType(source, R.id.til_fname, "field 'tilFName'", TextInputLayout.class);
    target.tilLName = Utils.findRequiredViewAsType(source, R.id.til_lname, "field 'tilLName'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilBdate = Utils.findRequiredViewAsType(source, R.id.til_bdate, "field 'tilBdate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onClick'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    btnProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_user_profile, "field 'roundedImageView' and method 'onClick'");
    target.roundedImageView = Utils.castView(view, R.id.riv_user_profile, "field 'roundedImageView'", RoundedImageView.class);
    rivUserProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_referral_code, "field 'tvReferralCode' and method 'onClick'");
    target.tvReferralCode = Utils.castView(view, R.id.tv_referral_code, "field 'tvReferralCode'", TextView.class);
    tvReferralCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginUserProfileActivity target = this.target;
    // Guards against a second unbind, or one made after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views once the
    // bindings are released.
    target.etName = null;
    target.etLname = null;
    target.etEmail = null;
    target.etBirthdate = null;
    target.tilFName = null;
    target.tilLName = null;
    target.tilEmail = null;
    target.tilBdate = null;
    target.btnProceed = null;
    target.roundedImageView = null;
    target.progressBar = null;
    target.tvMerchant = null;
    target.tvReferralCode = null;

    // The activity's fields are already null here, so the listeners are removed through the
    // private copies kept by the constructor.
    etBirthView.setOnClickListener(null);
    etBirthView = null;
    btnProceedView.setOnClickListener(null);
    btnProceedView = null;
    rivUserProfileView.setOnClickListener(null);
    rivUserProfileView = null;
    tvReferralCodeView.setOnClickListener(null);
    tvReferralCodeView = null;
  }
}
