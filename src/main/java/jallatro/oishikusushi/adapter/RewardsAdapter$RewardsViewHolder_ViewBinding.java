/*
 * Connects a reward card's five views to the holder's fields when the holder is built, and
 * releases them on unbind. Lookups go by resource id. Each lookup fails with an
 * IllegalStateException naming the field when the view is absent or of another type.
 */
package jallatro.oishikusushi.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class RewardsAdapter$RewardsViewHolder_ViewBinding implements Unbinder {
  private RewardsAdapter.RewardsViewHolder target;

  public RewardsAdapter$RewardsViewHolder_ViewBinding(RewardsAdapter.RewardsViewHolder target,
      View source) {
    this.target = target;

    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressReward, "field 'progressBar'", ProgressBar.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tvPoint'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_rewards, "field 'cardView'", CardView.class);
    target.llRewards = Utils.findRequiredViewAsType(source, R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardsAdapter.RewardsViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardType = null;
    target.progressBar = null;
    target.tvPoint = null;
    target.cardView = null;
    target.llRewards = null;
  }
}
