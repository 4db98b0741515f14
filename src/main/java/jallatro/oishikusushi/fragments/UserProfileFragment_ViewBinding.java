/*
 * Binds UserProfileFragment's views and strings. The constructor finds each view in source by id,
 * casts it to the field's type and reads ten string resources. It attaches click listeners to the
 * profile image, the birth-date field and the update button; each listener passes the clicked view
 * to target.onClick. The three clickable views are also kept in fields of this binding, so unbind
 * can detach their listeners after nulling the target's view fields. unbind may run only once per
 * binding.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  /**
   * Kept only for unbind, which must still reach these views to remove their listeners after the
   * target's own fields are nulled.
   */
  private View rivUserProfileImageView;
  private View etUserBirthDateView;
  private View btnUpdateProfileView;

  /**
   * Called by ButterKnife.bind. A view missing from source makes it throw before the remaining
   * fields are set.
   */
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    View view;
    // The view is fetched first as a plain View because the same reference is used three times:
    // cast into the field, cached for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.riv_user_profile_image, "field 'roundedImageView' and method 'onClick'");
    target.roundedImageView = Utils.castView(view, R.id.riv_user_profile_image, "field 'roundedImageView'", RoundedImageView.class);
    rivUserProfileImageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // step posted by the current click, so a second tap in the same frame does not reach onClick.
    // The anonymous listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.etFname = Utils.findRequiredViewAsType(source, R.id.et_user_fname, "field 'etFname'", EditText.class);
    target.etLname = Utils.findRequiredViewAsType(source, R.id.et_user_lname, "field 'etLname'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'etAddress'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'etEmail'", EditText.class);
    // Same pattern as the profile image. All three clickable views call the same target.onClick,
    // with the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.et_user_birth_date, "field 'etBirthDate' and method 'onClick'");
    target.etBirthDate = Utils.castView(view, R.id.et_user_birth_date, "field 'etBirthDate'", EditText.class);
    etUserBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'etMobile'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_user_city, "field 'etCity'", EditText.class);
    target.spinnerState = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinnerState'", Spinner.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_user_zip_code, "field 'etZipCode'", EditText.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    // toolBarLayout is a plain View field, so findRequiredView is used without a cast.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    view = Utils.findRequiredView(source, R.id.btn_update_profile, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update_profile, "field 'btnUpdate'", Button.class);
    btnUpdateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_user_profile, "field 'progressBar'", ProgressBar.class);
    target.tilFName = Utils.findRequiredViewAsType(source, R.id.til_edit_fname, "field 'tilFName'", TextInputLayout.class);
    target.tilLName = Utils.findRequiredViewAsType(source, R.id.til_edit_lname, "field 'tilLName'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_edit_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilBdate = Utils.findRequiredViewAsType(source, R.id.til_edit_bdate, "field 'tilBdate'", TextInputLayout.class);
    target.tilMobile = Utils.findRequiredViewAsType(source, R.id.til_edit_mobile, "field 'tilMobile'", TextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_edit_address, "field 'tilAddress'", TextInputLayout.class);
    target.tilCity = Utils.findRequiredViewAsType(source, R.id.til_edit_city, "field 'tilCity'", TextInputLayout.class);
    target.tilZip = Utils.findRequiredViewAsType(source, R.id.til_edit_zip, "field 'tilZip'", TextInputLayout.class);

    // These strings are read once from source's context, so a later configuration change leaves
    // them as they were until the next bind.
    Resources res = source.getContext().getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.editProfile = res.getString(R.string.edit_profile);
    target.processing = res.getString(R.string.processing_data);
    target.image_uploaded = res.getString(R.string.success_image_uploaded);
    target.successUpdateProfile = res.getString(R.string.success_update_profile);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.warnRequired = res.getString(R.string.warn_field_required);
    target.warnEmailInvalid = res.getString(R.string.warn_email_invalid);
    target.warnZip = res.getString(R.string.warn_zip_code);
    target.guestRestriction = res.getString(R.string.guest_restriction);
  }

  /**
   * Nulls every bound view field on the target, then detaches the three click listeners. The
   * string fields are left set.
   */
  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // target is cleared just below, so a second call fails here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.nestedScrollView = null;
    target.etFname = null;
    target.etLname = null;
    target.etAddress = null;
    target.etEmail = null;
    target.etBirthDate = null;
    target.etMobile = null;
    target.etCity = null;
    target.spinnerState = null;
    target.etZipCode = null;
    target.spinnerCountry = null;
    target.toolBarLayout = null;
    target.btnUpdate = null;
    target.progressBar = null;
    target.tilFName = null;
    target.tilLName = null;
    target.tilEmail = null;
    target.tilBdate = null;
    target.tilMobile = null;
    target.tilAddress = null;
    target.tilCity = null;
    target.tilZip = null;

    // Removing the listeners drops their captured reference to the fragment from views that may
    // outlive this binding.
    rivUserProfileImageView.setOnClickListener(null);
    rivUserProfileImageView = null;
    etUserBirthDateView.setOnClickListener(null);
    etUserBirthDateView = null;
    btnUpdateProfileView.setOnClickListener(null);
    btnUpdateProfileView = null;
  }
}
