/*
 * Connects ContinueAsActivity to its layout: looks up each required view by id, stores it in the
 * activity's fields, and sends clicks on the two buttons to the activity's onClick. It also copies
 * four string resources into the activity. Binding happens in the constructor. unbind() reverses
 * it and may run only once.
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
import jallatro.oishikusushi.customviews.RoundedImageView;

public class ContinueAsActivity_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind() sets it to null, and that null is what makes a
   * second unbind() throw.
   */
  private ContinueAsActivity target;

  /**
   * Kept apart from the target's fields so unbind() can still detach the click listener after
   * those fields are nulled.
   */
  private View btnSignDiffUserView;
  private View btnContinueView;

  public ContinueAsActivity_ViewBinding(ContinueAsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ContinueAsActivity_ViewBinding(final ContinueAsActivity target, View source) {
    this.target = target;

    View view;
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_continue, "field 'tvWelcome'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.riv_continue_user, "field 'roundedImageView'", RoundedImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // findRequiredView throws with this description in its message if the id is absent; the same
    // view object then becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_sign_diff, "field 'btnSignDiffUser' and method 'onClick'");
    target.btnSignDiffUser = Utils.castView(view, R.id.btn_sign_diff, "field 'btnSignDiffUser'", Button.class);
    btnSignDiffUserView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onClick, the
    // same handler that btnContinue uses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarContinue, "field 'progressBar'", ProgressBar.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_agreement, "field 'tvLabel'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_agreement, "field 'webView'", WebView.class);
    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBarWebView'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_logo_continue, "field 'imageView'", ImageView.class);

    // Strings are read through the source view's context, so they follow that context's current
    // configuration and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_data);
    target.welcome = res.getString(R.string.welcome);
    target.plus = res.getString(R.string.plus);
    target.continueAs = res.getString(R.string.continue_as);
  }

  @Override
  public void unbind() {
    ContinueAsActivity target = this.target;
    // A second call fails fast instead of silently nulling fields a new binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
    target.roundedImageView = null;
    target.tvUsername = null;
    target.btnSignDiffUser = null;
    target.tvMobile = null;
    target.btnContinue = null;
    target.progressBar = null;
    target.tvLabel = null;
    target.webView = null;
    target.progressBarWebView = null;
    target.imageView = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views stop
    // referencing the activity.
    btnSignDiffUserView.setOnClickListener(null);
    btnSignDiffUserView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
