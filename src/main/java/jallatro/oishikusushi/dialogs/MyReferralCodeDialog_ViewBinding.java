/*
 * Connects MyReferralCodeDialog's annotated fields to views in an inflated layout and sends clicks
 * on the close and send buttons to its buttonClick. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type. unbind undoes every assignment and may run only
 * once per binding.
 */
package jallatro.oishikusushi.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MyReferralCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees that and throws.
   */
  private MyReferralCodeDialog target;

  /**
   * Keeps the close button so unbind can remove its click listener.
   */
  private View view2131296316;

  /**
   * Keeps the send button so unbind can remove its click listener.
   */
  private View view2131296340;

  @UiThread
  public MyReferralCodeDialog_ViewBinding(final MyReferralCodeDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent or the view is not a TextView.
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", TextView.class);
    target.tvReferralTitle = Utils.findRequiredViewAsType(source, R.id.tv_referral_title, "field 'tvReferralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'buttonClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view2131296316 = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap runs buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'buttonClick'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    view2131296340 = view;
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
    MyReferralCodeDialog target = this.target;
    // Guards against a second unbind, which would otherwise hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReferralCode = null;
    target.tvReferralTitle = null;
    target.btnClose = null;
    target.btnSendSms = null;

    // Clearing the listeners releases the anonymous classes' hold on the dialog.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
