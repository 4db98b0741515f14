/*
 * Collects the member's name, last name, email, birth date, an optional referral code and an
 * optional picture, and registers them with the back-end. Proceed starts a chain of requests
 * driven from onApiRequestSuccess: login by the saved number, profile update, picture upload when
 * a picture was picked, then a profile fetch that stores the member. The same fetch, started from
 * onCreate for an existing member, fills the form instead; the proceeding flag tells the two
 * apart. A non-success code at any step stops the chain and shows the back-end's message.
 */
package jallatro.oishikusushi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.io.FileUtils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.dialogs.DatePickerFragment;
import jallatro.oishikusushi.dialogs.ReferralDialog;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.helper.UploadMediaFile;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

/**
 * Last sign-in step: the member's profile. "chosen" = "exist" fills the form from the back-end's
 * profile (with "session_new"); "non_exist" starts it empty. Proceed signs in by the number, saves
 * the profile and the chosen picture, stores the member and opens MainActivity.
 */
public class LoginUserProfileActivity extends BaseActivity implements OnApiRequestListener {

  /**
   * Request code for the picture picker, checked again in onActivityResult.
   */
  private static final int PICK_PICTURE = 1;

  EditText etName, etLname, etEmail, etBirthdate;
  TextInputLayout tilFName, tilLName, tilEmail, tilBdate;
  Button btnProceed;
  RoundedImageView roundedImageView;
  ProgressBar progressBar;
  TextView tvMerchant, tvReferralCode;

  private ApiServiceHelper apiServiceHelper;
  /**
   * referralCode starts empty, so the update request sends an empty code when none was entered.
   */
  private String chosen, number, referralCode = "";
  /**
   * The cached copy of the picked picture; it is null when none was picked or the copy failed,
   * which skips the upload step.
   */
  private File picture;
  /** Set by Proceed: the profile reply then moves on instead of filling the form. */
  private boolean proceeding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    setContentView(R.layout.activity_login_user_profile);
    ButterKnife.bind(this);

    apiServiceHelper = new ApiServiceHelper(this);
    int color = getColorApp();
    customTextColor(tvMerchant, color);
    customTextColor(tvReferralCode, color);
    customButtonColor(btnProceed, color);
    customProgressDialogColor(progressBar, color);

    // The number saved by LoginNumberActivity under "my_number"; every request on this screen uses
    // it.
    number = PrefsHelper.getString(this, "my_number");
    chosen = getIntent().getStringExtra("chosen");
    tvMerchant.setText(getIntent().getStringExtra("merchant_name"));
    // Only an existing member's profile is fetched on open; with proceeding still false, its reply
    // fills the form.
    if (chosen.equals("exist")) {
      apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile",
          getIntent().getStringExtra("session_new"), number, "1261");
    }
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.et_birth:
        // Only the picker's displayed date goes into the field; its second value is not used.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(null, AppConstant.TAG_ADD_NEW, false);
        datePickerFragment.setOnItemListener(new DatePickerFragment.OnItemListener() {
          @Override public void onSetDate(String date, String sDate) {
            etBirthdate.setText(date);
          }
        });
        datePickerFragment.show(getSupportFragmentManager(), "birth_date");
        break;
      case R.id.tv_referral_code:
        final ReferralDialog referralDialog = ReferralDialog.newInstance();
        referralDialog.setClickListener(new ReferralDialog.SetClickListener() {
          // The dialog opens with the code entered so far, so it can be edited.
          @Override public void onLoad(EditText etReferralCode) {
            etReferralCode.setText(referralCode);
          }

          @Override public void onClickDone(String code) {
            // The trimmed code is kept either way, but only a non-blank code replaces the label
            // text.
            referralCode = code.trim();
            if (!referralCode.isEmpty()) {
              tvReferralCode.setText(referralCode);
            }
            referralDialog.dismiss();
          }
        });
        referralDialog.show(getSupportFragmentManager(), "referral_code");
        break;
      case R.id.riv_user_profile:
        // Any image type may be picked; the result comes back to onActivityResult under
        // PICK_PICTURE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PICTURE);
        break;
      case R.id.btn_proceed:
        if (isFormValid()) {
          proceeding = true;
          apiServiceHelper.getLoginCustomIntegration("login_custom_integration", number, "1261");
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null) {
      // UploadMediaFile reads a file, so the picked picture is copied into the cache first.
      try {
        picture = new File(getCacheDir(), "profile_picture.jpg");
        // Each pick overwrites the same cache file, so only the latest picture is uploaded.
        FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), picture);
        // The picture keeps one file name, so the memory cache would show the one picked before.
        PicassoSingleton.getInstance().getPicasso().load(picture).memoryPolicy(MemoryPolicy.NO_CACHE).into(roundedImageView);
      } catch (IOException e) {
        // A failed copy drops the picture, so Proceed goes on without an upload.
        picture = null;
        LogHelper.log("err", "error picture >> " + e.toString());
      }
    }
  }

  /**
   * Every empty field shows its error at once; the email must also look like one.
   */
  private boolean isFormValid() {
    String required = getString(R.string.warn_field_required);
    tilFName.setError(etName.getText().toString().trim().isEmpty() ? required : null);
    tilLName.setError(etLname.getText().toString().trim().isEmpty() ? required : null);
    tilBdate.setError(etBirthdate.getText().toString().isEmpty() ? required : null);
    String email = etEmail.getText().toString().trim();
    if (email.isEmpty()) {
      tilEmail.setError(required);
    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      tilEmail.setError(getString(R.string.warn_email_invalid));
    } else {
      tilEmail.setError(null);
    }
    return tilFName.getError() == null && tilLName.getError() == null && tilEmail.getError() == null
        && tilBdate.getError() == null;
  }

  private void fillForm() {
    UserInfoService userInfoService = new UserInfoService();
    etName.setText(userInfoService.getFname());
    etLname.setText(userInfoService.getLname());
    etEmail.setText(userInfoService.getEmail());
    // Converts the stored date from the full format to the form's format, the reverse of the
    // conversion used when the profile is sent.
    etBirthdate.setText(convertDate(userInfoService.getBirthDate(), getSDFDateFull(), getSDFDate()));
  }

  /**
   * The birth date is shown as "April 12, 1990" and kept by the back-end as "1990-04-12". A date
   * that does not parse is passed on as it is.
   */
  private String convertDate(String date, SimpleDateFormat from, SimpleDateFormat to) {
    try {
      return to.format(from.parse(date));
    } catch (ParseException e) {
      return date;
    }
  }

  @Override public void onApiRequestStart(String requestTag) {
    showProgressDialog(null, getString(R.string.processing_data));
  }

  @Override public void onApiRequestFailed(String requestTag, Throwable t) {
    dismissProgressDialog();
    LogHelper.log("err", "error profile >> " + t.toString());
    noConnectionDialog("", getColorApp());
  }

  @Override public void onApiRequestSuccess(String requestTag, Object response) {
    // The respcode is checked first for every tag, so a failure at any step ends the chain with
    // the dialog dismissed.
    UniversalModel universalModel = (UniversalModel) response;
    if (!universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
      dismissProgressDialog();
      showToast((String) universalModel.getRespmsg());
    } else if (requestTag.equals("login_custom_integration")) {
      // The login reply's session is stored first; the update, upload and fetch that follow all
      // read it through getSessionApp.
      loginSession(universalModel, "LoginUserProfileActivity");
      PrefsHelper.setString(this, "merchant_id", "1261");
      // The displayed birth date is converted back to the full format before it is sent.
      apiServiceHelper.updateCustomerProfile("update_customer_profile", getSessionApp(),
          etName.getText().toString().trim(), etLname.getText().toString().trim(), etEmail.getText().toString().trim(),
          convertDate(etBirthdate.getText().toString(), getSDFDate(), getSDFDateFull()), referralCode, "1261");
    } else if (requestTag.equals("update_customer_profile") && picture != null) {
      // With a picture, the update's success starts the upload instead of the fetch; the next
      // branch handles "upload_customer_picture" as well as an update made without a picture.
      UploadMediaFile uploadMediaFile = new UploadMediaFile("image", picture.getPath(), progressBar);
      uploadMediaFile.setOnApiRequestListener(this);
      uploadMediaFile.execute("upload_customer_picture", getSessionApp());
    } else if (requestTag.equals("update_customer_profile") || requestTag.equals("upload_customer_picture")) {
      // Both paths end in the same fetch, so the stored member reflects the saved profile and
      // picture.
      apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile", getSessionApp(), number, "1261");
    } else if (requestTag.equals("get_profile_with_customer_for_mobile")) {
      dismissProgressDialog();
      // userInfoJson stores the fetched member before either branch runs; fillForm reads the form
      // values back from that store.
      userInfoJson(universalModel);
      // proceeding is true only after Proceed, so the opening fetch for an existing member fills
      // the form while Proceed's final fetch moves on.
      if (proceeding) {
        moveToOtherActivity(MainActivity.class);
        finish();
      } else {
        fillForm();
      }
    }
  }
}
