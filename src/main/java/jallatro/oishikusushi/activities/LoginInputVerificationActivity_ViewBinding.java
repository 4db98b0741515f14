/*
 * Connects LoginInputVerificationActivity to its layout. The constructor looks up the four code
 * boxes, the progress bars, the agreement text, the web view and the logo. It routes clicks on the
 * resend and cancel links to onClickCorrect, which tells the two apart by view id. It also fills
 * the channel strings the activity compares against. unbind() nulls the fields and detaches both
 * listeners, and may run only once.
 */
package jallatro.oishikusushi.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class LoginInputVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a later unbind() throws on that null.
   */
  private LoginInputVerificationActivity target;

  private View tvResendView;
  private View tvCancelView;

  public LoginInputVerificationActivity_ViewBinding(LoginInputVerificationActivity target) {
    // Lookups start at the decor view, so setContentView must already have run, as the activity's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public LoginInputVerificationActivity_ViewBinding(final LoginInputVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etVerifyOne = Utils.findRequiredViewAsType(source, R.id.et_verify_one, "field 'etVerifyOne'", EditText.class);
    target.etVerifyTwo = Utils.findRequiredViewAsType(source, R.id.et_verify_two, "field 'etVerifyTwo'", EditText.class);
    target.etVerifyThree = Utils.findRequiredViewAsType(source, R.id.et_verify_three, "field 'etVerifyThree'", EditText.class);
    target.etVerifyFour = Utils.findRequiredViewAsType(source, R.id.et_verify_four, "field 'etVerifyFour'", EditText.class);
    // The resend view is both a field and a click source. onClickCorrect distinguishes it from
    // cancel by id.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClickCorrect'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCorrect(p0);
      }
    });
    // The field progressBar is bound to the web view's progress bar, which the activity's
    // onUpdateProgress drives.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBar'", ProgressBar.class);
    target.progressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBar_login_input, "field 'progressBarLogin'", ProgressBar.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_label_agreement, "field 'tvAgreement'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_agreement, "field 'webView'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_logo_login, "field 'imageView'", ImageView.class);
    // Cancel is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCorrect'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCorrect(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The four channel strings below must match the intent's "click" extra exactly for resend to
    // fire a request.
    target.processing = res.getString(R.string.processing_auth);
    target.textCodeExist = res.getString(R.string.text_code_exist);
    target.textCodeNonExist = res.getString(R.string.text_code_non_exist);
    target.callCodeExist = res.getString(R.string.call_code_exist);
    target.callCodeNonExist = res.getString(R.string.call_code_non_exist);
  }

  @Override
  public void unbind() {
    LoginInputVerificationActivity target = this.target;
    // A second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerifyOne = null;
    target.etVerifyTwo = null;
    target.etVerifyThree = null;
    target.etVerifyFour = null;
    target.tvResend = null;
    target.progressBar = null;
    target.progressBarLogin = null;
    target.tvAgreement = null;
    target.webView = null;
    target.imageView = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views
    // stop referencing the activity.
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
