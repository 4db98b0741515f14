/*
 * Connects MyWalletFragment's view fields to views found in the inflated layout, routes clicks on
 * the pay button and the benefits text to its onClick, and fills its four string fields from
 * resources. The constructor does all of this wiring at once. unbind undoes it: it clears the
 * target's view fields and removes both click listeners, using the two views kept for that
 * purpose.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a second unbind is detected.
   */
  private MyWalletFragment target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View btnPayView;
  private View tvBenefitsView;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the quoted field, if the layout lacks the id,
    // instead of leaving a null field.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvMyWalletPoints = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_points, "field 'tvMyWalletPoints'", TextView.class);
    target.tvMyWalletValue = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_value, "field 'tvMyWalletValue'", TextView.class);
    target.tvMyWalletType = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_type, "field 'tvMyWalletType'", TextView.class);
    target.llMyWalletType = Utils.findRequiredViewAsType(source, R.id.ll_my_wallet_type, "field 'llMyWalletType'", LinearLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvRewardPointHead = Utils.findRequiredViewAsType(source, R.id.tv_reward_point_head, "field 'tvRewardPointHead'", TextView.class);
    target.tvEValueHead = Utils.findRequiredViewAsType(source, R.id.tv_e_value_head, "field 'tvEValueHead'", TextView.class);
    // The pay button is bound both as a field and as a click source, so the lookup message names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_my_wallet, "field 'progressBar'", ProgressBar.class);
    target.tvQrCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_visible, "field 'tvQrCodeVisible'", TextView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
    target.progressBarQrCode = Utils.findRequiredViewAsType(source, R.id.progress_loader_qr, "field 'progressBarQrCode'", ProgressBar.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.rlQr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rlQr'", RelativeLayout.class);
    // The benefits text is used only for clicks, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_benefits, "method 'onClick'");
    tvBenefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Strings come from the layout's context, so they follow the locale that onCreateView loads
    // before inflating.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.myWallet = res.getString(R.string.my_wallet);
    target.member = res.getString(R.string.member);
    target.warnPay = res.getString(R.string.warn_pay);
    target.warnReload = res.getString(R.string.warn_reload);
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarLayout = null;
    target.tvMyWalletPoints = null;
    target.tvMyWalletValue = null;
    target.tvMyWalletType = null;
    target.llMyWalletType = null;
    target.tvMerchantName = null;
    target.ivCompanyLogo = null;
    target.tvRewardPointHead = null;
    target.tvEValueHead = null;
    target.btnPay = null;
    target.progressBar = null;
    target.tvQrCodeVisible = null;
    target.imgResult = null;
    target.progressBarQrCode = null;
    target.tvMobileNumber = null;
    target.rlQr = null;

    // Listeners are removed so the views no longer reach the fragment through these anonymous
    // listeners.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvBenefitsView.setOnClickListener(null);
    tvBenefitsView = null;
  }
}
