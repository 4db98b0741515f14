/*
 * Fills the eleven view fields and three string fields of a benefits card holder from one inflated
 * item view. The holder's constructor runs this through ButterKnife.bind, so every field is set
 * before onBindViewHolder reads it. unbind nulls the views and can run only once. No click
 * handling is wired here.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class BenefitsAdapter$BenefitsViewHolder_ViewBinding implements Unbinder {
  private BenefitsAdapter.BenefitsViewHolder target;

  /**
   * Only the two-argument form exists, because the root is the card's item view rather than an
   * activity window.
   */
  @UiThread
  public BenefitsAdapter$BenefitsViewHolder_ViewBinding(BenefitsAdapter.BenefitsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if content_benefits lacks the id or the view has
    // another type. A layout that drops one of these ids therefore breaks holder creation.
    target.tvBenefitsLvl = Utils.findRequiredViewAsType(source, R.id.tv_benefits_level, "field 'tvBenefitsLvl'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points_system, "field 'tvPoints'", TextView.class);
    target.tvReqPoints = Utils.findRequiredViewAsType(source, R.id.tv_req_points_system, "field 'tvReqPoints'", TextView.class);
    target.ivBenefitType = Utils.findRequiredViewAsType(source, R.id.iv_benefit_type, "field 'ivBenefitType'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name_ben, "field 'tvMerchantName'", TextView.class);
    // rvBenefits is the nested list; the adapter gives it a new layout manager and adapter on each
    // bind.
    target.rvBenefits = Utils.findRequiredViewAsType(source, R.id.rv_benefits_content, "field 'rvBenefits'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_company_logo_adapter, "field 'imageView'", ImageView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_benefits, "field 'rlEmptyView'", RelativeLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_benefits, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_benefits, "field 'tvEmptySubtitle'", TextView.class);
    // The empty-state strings are read once per holder and reused by initEmptyViews on every bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.emptyBenefitsTitle = res.getString(R.string.empty_title_benefits);
    target.emptyBenefitsSub = res.getString(R.string.empty_subtitle_benefits);
  }

  @Override
  @CallSuper
  public void unbind() {
    BenefitsAdapter.BenefitsViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three strings are left in place; only the views are released.
    target.tvBenefitsLvl = null;
    target.tvPoints = null;
    target.tvReqPoints = null;
    target.ivBenefitType = null;
    target.ll_back = null;
    target.tvMerchantName = null;
    target.rvBenefits = null;
    target.imageView = null;
    target.rlEmptyView = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;
  }
}
