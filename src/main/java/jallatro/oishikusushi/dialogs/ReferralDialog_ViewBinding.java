/*
 * Connects ReferralDialog's title, code field and two buttons to views in an inflated layout, and
 * routes clicks on Close and Done to buttonClick. The constructor throws if any id is missing or
 * the view has the wrong type. unbind reverses every assignment and throws if run a second time.
 */
package jallatro.oishikusushi.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReferralDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private ReferralDialog target;

  /**
   * Keeps the Close button so unbind can detach its listener.
   */
  private View view2131296316;

  /**
   * Keeps the Done button so unbind can detach its listener.
   */
  private View view2131296322;

  @UiThread
  public ReferralDialog_ViewBinding(final ReferralDialog target, View source) {
    this.target = target;

    View view;
    target.tvReferralTitle = Utils.findRequiredViewAsType(source, R.id.tv_referral_title, "field 'tvReferralTitle'", TextView.class);
    // Throws if the view is missing or is not an EditText.
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'buttonClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view2131296316 = view;
    // Debouncing drops further clicks until a reset posted to the main thread runs, so a quick
    // double tap on Done sends the code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'buttonClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralDialog target = this.target;
    // Prevents a second unbind from touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReferralTitle = null;
    target.etReferralCode = null;
    target.btnClose = null;
    target.btnDone = null;

    // Removing the listeners releases their reference to the dialog.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
