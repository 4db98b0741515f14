/*
 * Binds a RewardsOfferFragment to its inflated layout. The constructor fills the fragment's view
 * fields, hooks the claim button to the fragment's onClick and loads two strings, and unbind
 * clears those view fields again. The button view is also kept in viewBtnClaimIt, so unbind can
 * still detach its listener after the target reference has been dropped.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class RewardsOfferFragment_ViewBinding implements Unbinder {
  private RewardsOfferFragment target;

  private View viewBtnClaimIt;

  public RewardsOfferFragment_ViewBinding(final RewardsOfferFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or has another
    // type, so a layout change shows up at bind time rather than on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_rewards, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvDesc'", TextView.class);
    target.tvRewardGoalPoints = Utils.findRequiredViewAsType(source, R.id.tv_reward_goal_points, "field 'tvRewardGoalPoints'", TextView.class);
    target.tvRewardHead = Utils.findRequiredViewAsType(source, R.id.tv_reward_points_head, "field 'tvRewardHead'", TextView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    // The button is found as a plain View first, so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_claim_it, "field 'btnClaimIt' and method 'onClick'");
    target.btnClaimIt = Utils.castView(view, R.id.btn_claim_it, "field 'btnClaimIt'", Button.class);
    viewBtnClaimIt = view;
    // ButterKnife's debouncing listener ignores repeat taps that arrive before it re-enables
    // clicks, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    // Both strings are resolved once, from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_data);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  public void unbind() {
    RewardsOfferFragment target = this.target;
    // A second unbind throws; clearing target right after the check is what makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvRewardGoalPoints = null;
    target.tvRewardHead = null;
    target.imgResult = null;
    target.progressBar = null;
    target.btnClaimIt = null;

    viewBtnClaimIt.setOnClickListener(null);
    viewBtnClaimIt = null;
  }
}
