/*
 * Handles the screen where the user enters a phone verification code in four single-character
 * boxes. onCreate binds the views, loads a merchant logo and name for a fixed merchant id, and
 * applies the app colour. It also reads the phone number from preferences and the flow type
 * ("chosen"), session, merchant id and resend channel ("click") from the intent. Typing into the
 * fourth box concatenates all four boxes and sends the code to an existing-user or new-number
 * endpoint. ApiServiceHelper reports every request back through the OnApiRequestListener callbacks
 * under the key passed when it was made. onApiRequestSuccess dispatches on that key, either to
 * fetch the merchant profile or to move on to LoginUserProfileActivity.
 */
package jallatro.oishikusushi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.RespMerchantId;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

public class LoginInputVerificationActivity extends BaseActivity implements OnApiRequestListener,
  CustomWebChromeClient.ProgressListener {

  private String number;
  private String session_new;
  /**
   * Either "exist" or "non_exist" from the intent. It selects every endpoint used here, and
   * equals() is called on it, so it must not be null.
   */
  private String chosen;
  private String merchant_id;
  private String merchant_name;
  /**
   * Rebuilt from all four boxes on each change to the fourth box, then sent as the verification
   * code.
   */
  private String code;
  /**
   * Compared against the four bound channel strings to pick the resend request. If it matches
   * none, tapping resend sends nothing.
   */
  private String click;
  EditText etVerifyOne;
  EditText etVerifyTwo;
  EditText etVerifyThree;
  EditText etVerifyFour;
  TextView tvResend;
  ProgressBar progressBar;
  ProgressBar progressBarLogin;
  TextView tvAgreement;
  WebView webView;
  ImageView imageView;
  private PicassoSingleton picassoSingleton;

  private RespMerchantId respMerchantId;
  private MerchantInfoService merchantInfoService;
  private ApiServiceHelper apiServiceHelper;

  /**
   * The catch block's fallback colour is a local variable, so after a failure this field keeps its
   * default 0. That value then reaches customTextView and noConnectionDialog.
   */
  private int color;
  /**
   * The strings below are set by the view binding from resources, not in this class.
   */
  String processing;
  String textCodeExist;
  String textCodeNonExist;
  String callCodeExist;
  String callCodeNonExist;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    setContentView(R.layout.activity_login_verify_code);
    // Must run before any view field is touched, because the fields stay null until binding.
    ButterKnife.bind(this);

    merchantInfoService = new MerchantInfoService();
    picassoSingleton = PicassoSingleton.getInstance();
    apiServiceHelper = new ApiServiceHelper(this);
    setupInputListeners(etVerifyOne, etVerifyTwo, etVerifyThree, etVerifyFour);

    // An exception from the merchant lookups, the Picasso setup or the colour calls skips the
    // remaining steps. Control then goes to the catch block, which tints the same six views with
    // the accent colour instead.
    try {
      merchant_name = merchantInfoService.getMerchantName("1261");
      //load iv
      String path = "https://merchant-portal.example/public/pictures/" + "1261" + "/";
      String imagePath = merchantInfoService.getMerchantLogo("1261");
      final String FULL_IMAGE_PATH = path + imagePath;
      // Invalidating the URL and disabling both memory and network caching forces a fresh download
      // of the logo every time the screen opens.
      picassoSingleton.getPicasso().invalidate(FULL_IMAGE_PATH);
      // resize(300, 300) with centerInside scales the image to fit within a 300x300 box while
      // keeping its aspect ratio.
      picassoSingleton.getPicasso()
          .load(FULL_IMAGE_PATH)
          .resize(300, 300)
          .centerInside()
          .memoryPolicy(MemoryPolicy.NO_CACHE)
          .networkPolicy(NetworkPolicy.NO_CACHE)
          .noFade()
          .into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
              // The login spinner stays visible until the logo request ends, whether it succeeds
              // or fails.
              progressBarLogin.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
              e.printStackTrace();
              progressBarLogin.setVisibility(View.GONE);
              // On failure the bundled app logo is shown instead, forced to 300x300 and stretched
              // with FIT_XY. The cast assumes the image's parent is a RelativeLayout.
              imageView.setImageDrawable(ContextCompat
                  .getDrawable(getApplicationContext(), R.drawable.app_logo));
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
              params.height = 300;
              params.width = 300;
              imageView.setLayoutParams(params);
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
          });
      //get app color
      color = getColorApp();
      customProgressDialogColor(progressBar, color);
      customProgressDialogColor(progressBarLogin, color);
      customEditTextColor(etVerifyOne, color);
      customEditTextColor(etVerifyTwo, color);
      customEditTextColor(etVerifyThree, color);
      customEditTextColor(etVerifyFour, color);
    } catch (Exception e) {
      e.printStackTrace();
      //backup color
      int color = ContextCompat.getColor(this, R.color.colorAccent);
      customProgressDialogColor(progressBar, color);
      customProgressDialogColor(progressBarLogin, color);
      customEditTextColor(etVerifyOne, color);
      customEditTextColor(etVerifyTwo, color);
      customEditTextColor(etVerifyThree, color);
      customEditTextColor(etVerifyFour, color);
    }

    // Used as the phone number in every verification, resend and activation request below.
    number = PrefsHelper.getString(this, "my_number");
    chosen = getIntent().getStringExtra("chosen");
    session_new = getIntent().getStringExtra("session_new");
    merchant_id = getIntent().getStringExtra("merchant_id_new");
    click = getIntent().getStringExtra("click");
    LogHelper.log("in", "chosen >> " + chosen);
    LogHelper.log("in", "session_new_ >> " + session_new);
    LogHelper.log("in", "merchant_id_ >> " + merchant_id);

    // Only the fourth box is watched, so checks are triggered only by typing there.
    textChanged(etVerifyFour);

    //handle tv agreement & load webview
    customTextView(tvAgreement, webView, progressBar, this, color);
  }

  /**
   * Handles both bound clicks. For resend, a chosen value of "exist" with click equal to
   * textCodeExist resends the text code for merchant_id. Cancel wipes stored user info and returns
   * to number entry; finish() removes this screen from the back stack.
   */
  public void onClickCorrect(View view) {
    switch (view.getId()) {
      case R.id.tv_resend:
        // The chosen and click pair picks one of four endpoints: text or voice, each in an
        // existing or new-number variant. The voice variants omit the merchant id.
        if (chosen.equals("exist") && click.equals(textCodeExist)) {
          //resend text code
          apiServiceHelper.sendVerification("send_verification_code", number, merchant_id);
        } else if (chosen.equals("non_exist") && click.equals(textCodeNonExist)) {
          apiServiceHelper.sendVerificationNonExist("send_activation_code_login_mobile_number", number, merchant_id);
        } else if (chosen.equals("exist") && click.equals(callCodeExist)) {
          apiServiceHelper.callMeVerification("voice_call_verification_code", number);
        } else if (chosen.equals("non_exist") && click.equals(callCodeNonExist)) {
          apiServiceHelper.callMeVerificationNonExist("voice_call_verification_code_temp", number);
        }
        break;
      case R.id.tv_cancel:
        //delete user data
        new UserInfoService().deleteAll();
        moveToOtherActivity(LoginNumberActivity.class);
        finish();
        break;
    }
  }

  private void textChanged(EditText editText) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All four boxes are read each time, so "1", "2" and "3" in the first three boxes plus "4"
        // typed into the fourth gives "1234".
        code = etVerifyOne.getText().toString() + etVerifyTwo.getText().toString() + etVerifyThree.getText().toString() + etVerifyFour.getText().toString();
        LogHelper.log("in", "code length >> " + code.length());
        // s is the fourth box's text. Its length is 1 when a character is entered and 0 when it is
        // cleared, so only entry sends a check. Any chosen value other than "exist" goes to the
        // activation endpoint.
        if (s.length() == 1) {
          if (chosen.equals("exist")) {
            LogHelper.log("in", "code exist");
            apiServiceHelper.checkVerification("check_verification_code", number, code);
          } else {
            LogHelper.log("in", "code not exist");
            apiServiceHelper.checkVerificationNewNumber("activate_login_mobile_number", number, code);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Runs for every request key, so each call opens the progress dialog that the handlers below
   * dismiss.
   */
  @Override public void onApiRequestStart(String key) {
    showProgressDialog("", getBaseContext().getResources().getString(R.string.processing_auth));
  }

  /**
   * Every failure closes the dialog. Only an unresolved-host error whose text matches exactly
   * opens the no-connection dialog; other errors are only logged.
   */
  @Override public void onApiRequestFailed(String key, Throwable error) {
    dismissProgressDialog();
    LogHelper.log("err", "error >> " + error.toString());
    if (error.toString()
        .contains("java.net.UnknownHostException: Unable to resolve host \"merchant-portal.example\": No address associated with hostname")) {
      noConnectionDialog("", color);
    }
  }

  /**
   * Each key equals the first argument given to the matching ApiServiceHelper call, so the two
   * must stay in sync.
   */
  @Override public void onApiRequestSuccess(String key, Object object) {
    if (key.equals("check_verification_code")) {
      UniversalModel universalModel = (UniversalModel) object;
      // On a match the dialog stays open, because the profile request follows and its handler
      // dismisses the dialog. Response code "911" reports a mismatch.
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast(getBaseContext().getResources().getString(R.string.verification_match));
        //get merchant profile
        apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
        LogHelper.log("ss", "session >> " + getSessionIntent());
      } else if (universalModel.getRespcode().equals("911")) {
        showToast(getBaseContext().getResources().getString(R.string.verification_did_not_match));
        dismissProgressDialog();
      }
    } else if (key.equals("activate_login_mobile_number")) {
      UniversalModel universalModel = (UniversalModel) object;
      String respmsg = (String) universalModel.getRespmsg();
      // A new number that activates successfully skips the profile fetch and goes straight to the
      // profile screen. It passes the cached merchant name and no session.
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast(respmsg);
        dismissProgressDialog();
        //move to user profile activity
        Intent intent = new Intent(this, LoginUserProfileActivity.class);
        intent.putExtra("chosen", "non_exist");
        intent.putExtra("number", number);
        intent.putExtra("merchant_name", merchant_name);
        startActivity(intent);
        finish();
      } else {
        showToast(respmsg);
        dismissProgressDialog();
      }
    } else if (key.equals("send_verification_code") || key.equals("voice_call_verification_code")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) object;
      String respmsg = (String) universalModel.getRespmsg();
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast("Verification Sent!");
      } else {
        LogHelper.log("err", "error >> " + respmsg + " code >> " + universalModel.getRespcode() + "login_verification");
        showToast(respmsg);
        dismissProgressDialog();
      }
    } else if (key.equals("send_activation_code_login_mobile_number") || key.equals("voice_call_verification_code_temp")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) object;
      String respmsg = (String) universalModel.getRespmsg();
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast("Verification Sent!");
      } else {
        LogHelper.log("err", "error >> " + respmsg + " code >> " + universalModel.getRespcode() + "login_verification");
        showToast(respmsg);
        dismissProgressDialog();
      }
    } else if (key.equals("get_profile_with_merchant_for_mobile")) {
      UniversalModel universalModel = (UniversalModel) object;
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        dismissProgressDialog();
        //save merchant balances
        merchantInfoJson(universalModel);
        //move to user profile activity
        Intent intent = new Intent(this, LoginUserProfileActivity.class);
        intent.putExtra("chosen", "exist");
        intent.putExtra("session_new", session_new);
        intent.putExtra("merchant_name", merchantInfoService.getMerchantName("1261"));
        startActivity(intent);
        finish();
      } else if (universalModel.getRespcode().equals("911")) {
        String respmsg = (String) universalModel.getRespmsg();
        dismissProgressDialog();
        showToast(respmsg);
      }
    }
  }

  /**
   * Receives web view loading progress in the range 0 to 100 and hides the bar once loading
   * reaches 100.
   */
  @Override public void onUpdateProgress(int progressValue) {
    progressBar.setProgress(progressValue);
    if (progressValue == 100) {
      progressBar.setVisibility(View.INVISIBLE);
    }
  }
}
