/*
 * Connects RewardsFragment to its inflated layout. The constructor assigns each view field by id,
 * sends taps on btn_details to onClick, and fills the fragment's string fields from the resources
 * of the layout's context. unbind undoes the view part and detaches the click listener.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class RewardsFragment_ViewBinding implements Unbinder {
  private RewardsFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's field is cleared.
   */
  private View viewBtnDetails;

  @UiThread
  public RewardsFragment_ViewBinding(final RewardsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // mismatched layout fails at bind time.
    target.rvRewards = Utils.findRequiredViewAsType(source, R.id.rv_rewards, "field 'rvRewards'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_rewards, "field 'rlEmptyView'", RelativeLayout.class);
    target.swipe_refresh_layout_rewards = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_rewards, "field 'swipe_refresh_layout_rewards'", SwipeRefreshLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_rewards, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_rewards, "field 'tvEmptySubtitle'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'onClick'");
    target.btnDetails = Utils.castView(view, R.id.btn_details, "field 'btnDetails'", Button.class);
    viewBtnDetails = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // The strings come from the view's context, so they follow the locale that onCreateView loads
    // before inflating.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emptyRewardsTitle = res.getString(R.string.empty_title_rewards);
    target.emptyRewardsSub = res.getString(R.string.empty_subtitle_rewards);
    target.available = res.getString(R.string.reward_available);
    target.point = res.getString(R.string.point_);
    target.notAvailable = res.getString(R.string.not_available);
    target.processing = res.getString(R.string.processing_data);
    target.guestRestriction = res.getString(R.string.guest_restriction);
  }

  @Override
  public void unbind() {
    RewardsFragment target = this.target;
    // A second unbind throws, because the first one clears target. Only the view fields are
    // nulled; the strings stay set on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRewards = null;
    target.rlEmptyView = null;
    target.swipe_refresh_layout_rewards = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;
    target.tvLevel = null;
    target.tvPoints = null;
    target.btnDetails = null;

    viewBtnDetails.setOnClickListener(null);
    viewBtnDetails = null;
  }
}
