/*
 * Collects the phone number, stores it, and asks the back-end to sign in with it under merchant id
 * "1261". The reply arrives in onApiRequestSuccess, which picks the flow and calls
 * moveToVerification. That method splits the number field into three display parts and replaces
 * this screen with LoginVerificationActivity.
 */
package jallatro.oishikusushi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;

/**
 * First sign-in step: the phone number. It is stored under "my_number", and the back-end is asked
 * whether it belongs to a member ("0000" with a session) or is new ("911"), which picks the
 * "chosen" flow of LoginVerificationActivity.
 */
public class LoginNumberActivity extends BaseActivity implements OnApiRequestListener {

  EditText etNumber;
  Button btnNext;

  private ApiServiceHelper apiServiceHelper;
  /**
   * Set on each Next tap; moveToVerification splits this value, so it is always set before a reply
   * can arrive.
   */
  private String number;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    setContentView(R.layout.activity_login_number);
    etNumber = findViewById(R.id.et_mobile_number);
    btnNext = findViewById(R.id.btn_next);

    apiServiceHelper = new ApiServiceHelper(this);
    customButtonColor(btnNext, getColorApp());
    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The text is trimmed, so a field of only spaces counts as empty and shows the
        // required-field error without any request.
        number = etNumber.getText().toString().trim();
        if (number.isEmpty()) {
          setError(etNumber, getString(R.string.warn_field_required));
          return;
        }
        // Saved before the request so later sign-in screens can read it back from "my_number".
        PrefsHelper.setString(LoginNumberActivity.this, "my_number", number);
        apiServiceHelper.getLoginCustomIntegration("login_custom_integration", number, "1261");
      }
    });
  }

  /**
   * The verification screen shows the number in three groups, e.g. "+1555", "555", "0100".
   */
  private void moveToVerification(String chosen, String session) {
    int length = number.length();
    Intent intent = new Intent(this, LoginVerificationActivity.class);
    intent.putExtra("chosen", chosen);
    // With 11 digits "15555550100", num_one is the plus sign with "1555", num_two is "555" and
    // num_three is "0100". Math.max keeps every index at 0 or more, so a number shorter than 7
    // digits gives a short or empty group instead of an exception.
    intent.putExtra("num_one", getString(R.string.plus) + number.substring(0, Math.max(0, length - 7)));
    intent.putExtra("num_two", number.substring(Math.max(0, length - 7), Math.max(0, length - 4)));
    intent.putExtra("num_three", number.substring(Math.max(0, length - 4)));
    intent.putExtra("session_new", session);
    intent.putExtra("merchant_id_new", "1261");
    startActivity(intent);
    // finish() removes this screen, so Back from verification does not return here.
    finish();
  }

  @Override public void onApiRequestStart(String requestTag) {
    showProgressDialog(null, getString(R.string.processing_data));
  }

  @Override public void onApiRequestFailed(String requestTag, Throwable t) {
    dismissProgressDialog();
    LogHelper.log("err", "error number >> " + t.toString());
    noConnectionDialog("", getColorApp());
  }

  @Override public void onApiRequestSuccess(String requestTag, Object response) {
    if (requestTag.equals("login_custom_integration")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) response;
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        // The member flow passes the reply's session on as "session_new"; the new-number flow
        // passes an empty one.
        moveToVerification("exist", sessionOf(universalModel));
      } else if (universalModel.getRespcode().equals("911")) {
        moveToVerification("non_exist", "");
      }
    }
  }
}
