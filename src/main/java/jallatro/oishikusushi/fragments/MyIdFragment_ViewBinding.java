/*
 * Connects MyIdFragment's @BindView fields to views in its inflated layout and sends clicks on the
 * benefits and referral-code views to its onClick. The constructor, run by ButterKnife.bind, looks
 * up every id and throws when a required view is missing or of the wrong class. unbind clears
 * every field and both click listeners, and a second call throws.
 */
package jallatro.oishikusushi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MyIdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyIdFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View tvBenefitsView;

  private View tvMyReferralCodeView;

  /**
   * findRequiredView and castView throw with the quoted field description when an id is missing or
   * the view has another class.
   */
  @UiThread
  public MyIdFragment_ViewBinding(final MyIdFragment target, View source) {
    this.target = target;

    View view;
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay_screen, "field 'llPay'", LinearLayout.class);
    target.llAmt = Utils.findRequiredViewAsType(source, R.id.ll_amt, "field 'llAmt'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llMemberBenifits = Utils.findRequiredViewAsType(source, R.id.ll_member_benefits, "field 'llMemberBenifits'", LinearLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amt, "field 'tvPayAmount'", TextView.class);
    target.tvMyCard = Utils.findRequiredViewAsType(source, R.id.tv_my_card, "field 'tvMyCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_benefits, "field 'tvBenefit' and method 'onClick'");
    target.tvBenefit = Utils.castView(view, R.id.tv_benefits, "field 'tvBenefit'", TextView.class);
    tvBenefitsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after each click, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_pay, "field 'progressBar'", ProgressBar.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
    target.tvQrCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_visible, "field 'tvQrCodeVisible'", TextView.class);
    target.progressBarQrCode = Utils.findRequiredViewAsType(source, R.id.progress_loader_qr, "field 'progressBarQrCode'", ProgressBar.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_referral_code, "field 'tvMyReferralCode' and method 'onClick'");
    target.tvMyReferralCode = Utils.castView(view, R.id.tv_my_referral_code, "field 'tvMyReferralCode'", TextView.class);
    tvMyReferralCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdFragment target = this.target;
    // target is read and cleared first, so a second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarLayout = null;
    target.tvPayType = null;
    target.llPay = null;
    target.llAmt = null;
    target.swipeRefreshLayout = null;
    target.llMemberBenifits = null;
    target.tvMerchantName = null;
    target.ivCompanyLogo = null;
    target.tvPayAmount = null;
    target.tvMyCard = null;
    target.tvBenefit = null;
    target.progressBar = null;
    target.imgResult = null;
    target.tvQrCodeVisible = null;
    target.progressBarQrCode = null;
    target.tvMobileNumber = null;
    target.tvMyReferralCode = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the fragment.
    tvBenefitsView.setOnClickListener(null);
    tvBenefitsView = null;
    tvMyReferralCodeView.setOnClickListener(null);
    tvMyReferralCodeView = null;
  }
}
