package jallatro.oishikusushi.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.UserInfoService;

/**
 * Launcher. Shows the logo while the merchant profile loads, saves it for every later screen, then
 * routes: no stored member to the number screen, a stored member without a session to
 * ContinueAsActivity, a session to MainActivity.
 */
public class SplashActivity extends BaseActivity implements OnApiRequestListener {

  ImageView imageView;
  String processing, titleUpdate, btnUpdate, titleNoUpdate, hintOk;

  private ApiServiceHelper apiServiceHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    apiServiceHelper = new ApiServiceHelper(this);
    apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
  }

  /**
   * MainActivity is started with no extras: it reads a missing "page" as the normal start.
   */
  private void route() {
    if (new UserInfoService().getId().isEmpty()) {
      moveToOtherActivity(LoginNumberActivity.class);
    } else if (getSessionApp().isEmpty()) {
      moveToOtherActivity(ContinueAsActivity.class);
    } else {
      moveToOtherActivity(MainActivity.class);
    }
    finish();
  }

  @Override public void onApiRequestStart(String requestTag) {
    showProgressDialog(null, processing);
  }

  @Override public void onApiRequestFailed(String requestTag, Throwable t) {
    dismissProgressDialog();
    LogHelper.log("err", "error splash >> " + t.toString());
    noConnectionDialog("Splash", getColorApp());
  }

  @Override public void onApiRequestSuccess(String requestTag, Object response) {
    if (requestTag.equals("get_profile_with_merchant_for_mobile")) {
      dismissProgressDialog();
      UniversalModel universalModel = (UniversalModel) response;
      if (universalModel.getRespcode().equals(AppConstant.API_SUCCESS)) {
        merchantInfoJson(universalModel);
        route();
      } else {
        showToast((String) universalModel.getRespmsg());
      }
    }
  }
}
