/*
 * Shows the stored member's name, mobile and picture beside the merchant logo, and signs that
 * member back in. onCreate reads the member from UserInfoService and tints the views with the app
 * colour. onClick either starts a fingerprint check or calls signIn directly, and both paths send
 * the same login request. Its outcome comes back through the OnApiRequestListener callbacks, where
 * the success code stores the session and merchant id and replaces this screen with MainActivity.
 * The web view's loading progress arrives separately through onUpdateProgress.
 */
package jallatro.oishikusushi.activities;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.customviews.CustomWebChromeClient;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.FingerprintHandler;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.models.realm.UserInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

/**
 * The stored member whose session has ended. Continue signs in again by the stored mobile and
 * opens MainActivity, after a matched fingerprint when the member has touch ID on. "Sign in as a
 * different user" deletes the stored member and opens the number screen.
 */
public class ContinueAsActivity extends BaseActivity implements OnApiRequestListener,
    CustomWebChromeClient.ProgressListener {

  TextView tvWelcome, tvUsername, tvMobile, tvLabel;
  RoundedImageView roundedImageView;
  Button btnSignDiffUser, btnContinue;
  ProgressBar progressBar, progressBarWebView;
  WebView webView;
  ImageView imageView;
  String processing, welcome, plus, continueAs;

  /**
   * Built with this activity, whose onApiRequest callbacks handle the reply tagged
   * "login_custom_integration".
   */
  private ApiServiceHelper apiServiceHelper;
  private UserInfoService userInfoService;
  /**
   * Created on the first fingerprint Continue and reused on later taps; onDestroy stops it only if
   * it was ever created.
   */
  private FingerprintHandler fingerprintHandler;
  private int color;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    setContentView(R.layout.activity_continue_as);
    ButterKnife.bind(this);

    apiServiceHelper = new ApiServiceHelper(this);
    userInfoService = new UserInfoService();
    // One app colour is read once and applied to the welcome text, both buttons and both progress
    // bars, so they all match.
    color = getColorApp();
    customTextColor(tvWelcome, color);
    customButtonColor(btnContinue, color);
    customButtonColor(btnSignDiffUser, color);
    customProgressDialogColor(progressBar, color);
    customProgressDialogColor(progressBarWebView, color);

    // The first name is read once and reused in the welcome line, the full name and the Continue
    // label; first name F and last name L give "F L" in tvUsername.
    String fname = userInfoService.getFname();
    tvWelcome.setText(welcome + " " + fname);
    tvUsername.setText(fname + " " + userInfoService.getLname());
    tvMobile.setText(plus + userInfoService.getMobile());
    btnContinue.setText(continueAs + " " + fname);

    // If the logo cannot be loaded, the app logo is shown instead.
    PicassoSingleton.getInstance().getPicasso()
        .load("https://perks.example/public/pictures/1261/" + new MerchantInfoService().getMerchantLogo("1261"))
        .error(R.drawable.app_logo)
        .into(imageView);
    // Both callbacks hide the avatar's progress bar, so a failed load does not leave it spinning;
    // the avatar placeholder covers the failure.
    PicassoSingleton.getInstance().getPicasso()
        .load("https://perks.example/customer_pictures/" + userInfoService.getCustomerLogo())
        .error(R.drawable.avatarthumbnail)
        .into(roundedImageView, new com.squareup.picasso.Callback() {
          @Override public void onSuccess() {
            progressBar.setVisibility(View.GONE);
          }

          @Override public void onError(Exception e) {
            progressBar.setVisibility(View.GONE);
          }
        });

    // progressBarWebView is driven through this activity as ProgressListener, which hides it once
    // onUpdateProgress reaches 100.
    customTextView(tvLabel, webView, progressBarWebView, this, color);
  }

  /**
   * With touch ID on and a fingerprint enrolled, Continue waits for a matched fingerprint (the
   * handler is given no CryptoObject); otherwise it signs in at once.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_continue:
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // Touch ID counts as on only when the stored flag for the member's id is the string "1"; a
        // device with no fingerprint service or no enrolled finger falls through to a plain
        // sign-in.
        if (userInfoService.getTouchId(userInfoService.getId()).equals("1") && fingerprintManager != null
            && fingerprintManager.hasEnrolledFingerprints()) {
          if (fingerprintHandler == null) {
            fingerprintHandler = new FingerprintHandler(this);
          }
          // The listener is set again on each tap; every attempt shows its message, and only a
          // matched one signs in.
          fingerprintHandler.setOnFingerPrintListener(new FingerprintHandler.onFingerPrintListener() {
            @Override public void onShowToast(String message, boolean matched) {
              showToast(message);
              if (matched) {
                signIn();
              }
            }
          });
          fingerprintHandler.startAuth(fingerprintManager, null);
        } else {
          signIn();
        }
        break;
      case R.id.btn_sign_diff:
        // finish() keeps Back from returning to a member that has just been deleted.
        new UserInfoService().deleteAll();
        moveToOtherActivity(LoginNumberActivity.class);
        finish();
        break;
    }
  }

  @Override protected void onDestroy() {
    if (fingerprintHandler != null) {
      // Stops listening for fingerprints so the sensor is not left waiting after the screen
      // closes.
      fingerprintHandler.stopAuth();
    }
    super.onDestroy();
  }

  private void signIn() {
    // Signs in by the stored mobile alone, under the fixed merchant id "1261" that
    // onApiRequestSuccess then stores.
    apiServiceHelper.getLoginCustomIntegration("login_custom_integration", userInfoService.getMobile(), "1261");
  }

  @Override public void onApiRequestStart(String requestTag) {
    showProgressDialog(null, processing);
  }

  @Override public void onApiRequestFailed(String requestTag, Throwable t) {
    // A failure of any tag ends the progress dialog and shows the no-connection dialog in the app
    // colour.
    dismissProgressDialog();
    LogHelper.log("err", "error continue >> " + t.toString());
    noConnectionDialog("", color);
  }

  @Override public void onApiRequestSuccess(String requestTag, Object response) {
    // Only the login tag is handled; the dialog is dismissed inside this branch.
    if (requestTag.equals("login_custom_integration")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) response;
      // On the success code the session is stored before MainActivity starts, so the next screen
      // can use it; any other code shows the back-end's message and keeps this screen open.
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        loginSession(universalModel, "ContinueAsActivity");
        PrefsHelper.setString(this, "merchant_id", "1261");
        moveToOtherActivity(MainActivity.class);
        finish();
      } else {
        showToast((String) universalModel.getRespmsg());
      }
    }
  }

  @Override public void onUpdateProgress(int progress) {
    progressBarWebView.setProgress(progress);
    // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
    if (progress == 100) {
      progressBarWebView.setVisibility(View.INVISIBLE);
    }
  }
}
