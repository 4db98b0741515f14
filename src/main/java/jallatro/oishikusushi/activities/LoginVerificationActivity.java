/*
 * Lets the user choose how a login verification code is delivered, by text or by voice call, then
 * sends that request and opens LoginInputVerificationActivity when it succeeds. onCreate binds the
 * views, loads the merchant logo, applies the app colour and reads chosen, session_new and
 * merchant_id_new from the launching intent. onClicks picks one of four API calls based on chosen
 * and records the matching label in click. The OnApiRequestListener callbacks show or dismiss the
 * progress dialog and, keyed on the request tag, forward those values to the next screen.
 * onUpdateProgress tracks the agreement web view's loading.
 */
package jallatro.oishikusushi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;
import jallatro.oishikusushi.singletons.PicassoSingleton;

public class LoginVerificationActivity extends BaseActivity implements OnApiRequestListener,
    CustomWebChromeClient.ProgressListener {

  TextView tvDefault, tvNumOne, tvNumTwo, tvNumThree, tvAgreement;
  Button btnCode, btnCall, btnChange;
  ImageView imageView;
  ProgressBar progressBar, progressBarWebView;
  WebView webView;
  /**
   * These strings are filled from resources by LoginVerificationActivity_ViewBinding, not by this
   * class.
   */
  String textCodeExist, textCodeNonExist, callCodeExist, callCodeNonExist, processing;

  private ApiServiceHelper apiServiceHelper;
  /**
   * chosen equal to "exist" selects the registered-number endpoints; any other non-null value
   * selects the non-exist ones. click is set in onClicks before the request is sent and is read
   * back in onApiRequestSuccess.
   */
  private String chosen, number, click, merchant_id, session_new;

  private PicassoSingleton picassoSingleton;
  /**
   * Stays 0 until getColorApp() returns inside the try block below.
   */
  private int color;
  private MerchantInfoService merchantInfoService;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    merchantInfoService = new MerchantInfoService();
    setContentView(R.layout.activity_login_verify);
    ButterKnife.bind(this);

    apiServiceHelper = new ApiServiceHelper(this);
    picassoSingleton = PicassoSingleton.getInstance();
    // The logo URL joins a fixed merchant id with the logo file name held by MerchantInfoService.
    String merchantLogo = "https://rewards-host.example/public/pictures/1261/" + merchantInfoService.getMerchantLogo("1261");
    // Invalidating the URL and setting NO_CACHE for both memory and network makes each visit
    // download the logo again rather than reuse a cached copy.
    picassoSingleton.getPicasso().invalidate(merchantLogo);
    picassoSingleton.getPicasso()
        .load(merchantLogo)
        .resize(300, 300).centerInside()
        .memoryPolicy(MemoryPolicy.NO_CACHE)
        .networkPolicy(NetworkPolicy.NO_CACHE)
        .noFade()
        .into(imageView, new com.squareup.picasso.Callback(
            ) {
              @Override public void onSuccess() {
                progressBar.setVisibility(View.GONE);
              }

              // On load failure it shows the bundled app_logo at 300x300 with FIT_XY. The cast
              // requires imageView's layout params to be RelativeLayout.LayoutParams.
              @Override public void onError(Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.app_logo));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.height = 300;
                params.width = 300;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              }
            }
        );

    LogHelper.log("color", "color after >> " + color);
    // If any colour step throws, the error is logged and the rest of the theming is skipped, so
    // the screen still opens.
    try {
      color = getColorApp();
      customProgressDialogColor(progressBar, color);
      customProgressDialogColor(progressBarWebView, color);

      customTextColor(tvDefault, color);
      customTextColor(tvNumOne, color);
      customTextColor(tvNumTwo, color);
      customTextColor(tvNumThree, color);

      customButtonColor(btnCall, color);
      customButtonColor(btnChange, color);
      customButtonColor(btnCode, color);
    } catch (Exception e) {
      e.printStackTrace();
      LogHelper.log("err", "error color veri " + e.toString());
    }
    // The same stored number is sent by all four verification requests in onClicks.
    number = PrefsHelper.getString(this, "my_number");

    tvNumOne.setText(getIntent().getStringExtra("num_one"));
    tvNumTwo.setText(getIntent().getStringExtra("num_two"));
    tvNumThree.setText(getIntent().getStringExtra("num_three"));
    // onClicks calls chosen.equals, so the launching intent must supply chosen. session_new is
    // forwarded only on the "exist" path.
    chosen = getIntent().getStringExtra("chosen");
    session_new = getIntent().getStringExtra("session_new");
    merchant_id = getIntent().getStringExtra("merchant_id_new");

    // Passes this activity, which implements ProgressListener, together with the web view and its
    // progress bar.
    customTextView(tvAgreement, webView, progressBarWebView, this, color);
  }

  /**
   * For example, chosen "exist" with the text button sets click to textCodeExist and sends
   * "send_verification_code". The change-number button goes back to LoginNumberActivity and
   * finishes this screen.
   */
  public void onClicks(View view) {
    switch (view.getId()) {
      case R.id.btn_text_code:
        if ((chosen.equals("exist"))) {
          LogHelper.log("err", "number>> " + number);
          click = textCodeExist;
          apiServiceHelper.sendVerification("send_verification_code", number,
              "1261");
        } else {
          click = textCodeNonExist;
          apiServiceHelper.sendVerificationNonExist("send_activation_code_login_mobile_number", number,
              "1261");
        }
        break;
      case R.id.btn_call_me:
        if ((chosen.equals("exist"))) {
          click = callCodeExist;
          apiServiceHelper.callMeVerification("voice_call_verification_code", number);
        } else {
          click = callCodeNonExist;
          apiServiceHelper.callMeVerificationNonExist("voice_call_verification_code_temp", number);
        }
        break;
      case R.id.btn_change_number:
        moveToOtherActivity(LoginNumberActivity.class);
        finish();
        break;
    }
  }

  /**
   * Every request shows the same processing dialog, whatever its tag.
   */
  @Override public void onApiRequestStart(String requestTag) {
    showProgressDialog(null, processing);
  }

  /**
   * Only a failure whose text contains the exact unresolved-host message opens the no-connection
   * dialog. Any other failure is just dismissed and logged.
   */
  @Override public void onApiRequestFailed(String requestTag, Throwable t) {
    dismissProgressDialog();
    LogHelper.log("err", "error >> " + t.toString());
    if (t.toString()
        .contains(
            "java.net.UnknownHostException: Unable to resolve host \"rewards-host.example\": No address associated with hostname"
        )) {
      noConnectionDialog("", color);
    }
  }

  /**
   * A response code equal to AppConstant.API_SUCCESS starts the input screen and finishes this
   * one, so Back does not return here. Code "911" shows the server message and stays on this
   * screen. Any other code only dismisses the dialog. The tags here must match those passed in
   * onClicks.
   */
  @Override public void onApiRequestSuccess(String requestTag, Object response) {
    // The exist branch forwards session_new and merchant_id. The non-exist branch below passes
    // chosen, merchant_id and click.
    if (requestTag.equals("send_verification_code") || requestTag.equals("voice_call_verification_code")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) response;
      final String respMsg = (String) universalModel.getRespmsg();
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast("Verification Sent!");
        Intent intent = new Intent(LoginVerificationActivity.this,
            LoginInputVerificationActivity.class);
        intent.putExtra("chosen", "exist");
        intent.putExtra("session_new", session_new);
        intent.putExtra("merchant_id_new", merchant_id);
        intent.putExtra("click", click);
        startActivity(intent);
        finish();
      } else if (universalModel.getRespcode().equals("911")) {
        LogHelper.log("err", "error >> " + respMsg + " code >> " + universalModel.getRespcode());
        showToast(respMsg);
        dismissProgressDialog();
      }
    } else if (requestTag.equals("send_activation_code_login_mobile_number") ||
        requestTag.equals("voice_call_verification_code_temp")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) response;
      final String respMsg = (String) universalModel.getRespmsg();
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        showToast("Verification Sent! " + respMsg);
        Intent intent = new Intent(LoginVerificationActivity.this,
            LoginInputVerificationActivity.class);
        intent.putExtra("chosen", "non_exist");
        intent.putExtra("merchant_id_new", merchant_id);
        intent.putExtra("click", click);
        startActivity(intent);
        finish();
      } else if (universalModel.getRespcode().equals("911")) {
        LogHelper.log("err", "error >> " + respMsg + " code >> " + universalModel.getRespcode());
        showToast(respMsg);
        dismissProgressDialog();
      }
    }
  }

  /**
   * At 100 the bar becomes INVISIBLE, so it keeps its space in the layout.
   */
  @Override public void onUpdateProgress(int progress) {
    progressBarWebView.setProgress(progress);
    if (progress == 100) {
      progressBarWebView.setVisibility(View.INVISIBLE);
    }
  }
}
