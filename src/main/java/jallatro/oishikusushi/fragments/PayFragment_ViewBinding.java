/*
 * Wires PayFragment to its inflated layout. The constructor looks up each view by id and stores it
 * in the fragment's fields, then copies four strings from resources. unbind clears those view
 * fields and refuses a second call. No click listeners are attached, so no view reference is kept
 * beyond the target.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind, which is how a repeated call is detected.
   */
  private PayFragment target;

  @UiThread
  public PayFragment_ViewBinding(PayFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails when the view is bound.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay_screen, "field 'llPay'", LinearLayout.class);
    target.llAmt = Utils.findRequiredViewAsType(source, R.id.ll_amt, "field 'llAmt'", LinearLayout.class);
    target.llMemberBenifits = Utils.findRequiredViewAsType(source, R.id.ll_member_benefits, "field 'llMemberBenifits'", LinearLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amt, "field 'tvPayAmount'", TextView.class);
    target.tvMyCard = Utils.findRequiredViewAsType(source, R.id.tv_my_card, "field 'tvMyCard'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_pay, "field 'progressBar'", ProgressBar.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
    target.tvQrCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_visible, "field 'tvQrCodeVisible'", TextView.class);
    target.progressBarQrCode = Utils.findRequiredViewAsType(source, R.id.progress_loader_qr, "field 'progressBarQrCode'", ProgressBar.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);

    // The strings are read through the inflated view's context, so they follow that context's
    // configuration, including any locale set before inflation.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pay = res.getString(R.string.spay);
    target.myCard = res.getString(R.string.my_card);
    target.myId = res.getString(R.string.my_id);
    target.member = res.getString(R.string.member);
  }

  @Override
  public void unbind() {
    PayFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; the four strings stay on the fragment.
    target.toolBarLayout = null;
    target.tvPayType = null;
    target.llPay = null;
    target.llAmt = null;
    target.llMemberBenifits = null;
    target.tvMerchantName = null;
    target.ivCompanyLogo = null;
    target.tvPayAmount = null;
    target.tvMyCard = null;
    target.progressBar = null;
    target.imgResult = null;
    target.tvQrCodeVisible = null;
    target.progressBarQrCode = null;
    target.tvMobileNumber = null;
  }
}
