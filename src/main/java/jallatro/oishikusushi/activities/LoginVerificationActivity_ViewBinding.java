/*
 * Binds LoginVerificationActivity's views and strings to its fields and routes taps on its three
 * buttons to onClicks(View). The constructor finds each required view under the source root,
 * stores it in the activity, and keeps the three button views privately so unbind can remove their
 * listeners. It then reads five strings from resources into the activity. unbind clears the view
 * fields and listeners once; a second call throws IllegalStateException.
 */
package jallatro.oishikusushi.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  private LoginVerificationActivity target;

  private View btnCodeView;
  private View btnCallView;
  private View btnChangeView;

  /**
   * Searches from the window's decor view, so setContentView must come before binding.
   */
  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginVerificationActivity_ViewBinding(final LoginVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.tvNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_num_two, "field 'tvNumTwo'", TextView.class);
    target.tvNumThree = Utils.findRequiredViewAsType(source, R.id.tv_num_three, "field 'tvNumThree'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_label_agreement, "field 'tvAgreement'", TextView.class);
    // The field and the listener share one found View, which is why castView follows
    // findRequiredView. All three buttons call the same onClicks, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_text_code, "field 'btnCode' and method 'onClicks'");
    target.btnCode = Utils.castView(view, R.id.btn_text_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_me, "field 'btnCall' and method 'onClicks'");
    target.btnCall = Utils.castView(view, R.id.btn_call_me, "field 'btnCall'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_number, "field 'btnChange' and method 'onClicks'");
    target.btnChange = Utils.castView(view, R.id.btn_change_number, "field 'btnChange'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // If any of these ids is missing or has a different type, Utils throws and names the field
    // from the description string.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_agreement, "field 'webView'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_logo_login_verify, "field 'imageView'", ImageView.class);
    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBarWebView'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_verify, "field 'progressBar'", ProgressBar.class);

    // These strings are loaded through the source view's context. They include the click labels
    // onClicks copies into click and the dialog text shown at each request start.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_auth);
    target.textCodeExist = res.getString(R.string.text_code_exist);
    target.textCodeNonExist = res.getString(R.string.text_code_non_exist);
    target.callCodeExist = res.getString(R.string.call_code_exist);
    target.callCodeNonExist = res.getString(R.string.call_code_non_exist);
  }

  /**
   * Only view fields are nulled; the resource strings stay set on the activity.
   */
  @Override
  public void unbind() {
    LoginVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDefault = null;
    target.tvNumOne = null;
    target.tvNumTwo = null;
    target.tvNumThree = null;
    target.tvAgreement = null;
    target.btnCode = null;
    target.btnCall = null;
    target.btnChange = null;
    target.webView = null;
    target.imageView = null;
    target.progressBarWebView = null;
    target.progressBar = null;

    // Removes listeners through the private copies, because the activity's button fields were
    // nulled just above.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
