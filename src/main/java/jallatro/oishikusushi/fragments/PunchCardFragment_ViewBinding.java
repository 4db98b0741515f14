/*
 * Connects PunchCardFragment to its inflated layout. The constructor finds each required view by
 * id, checks its type and stores it in the fragment's fields, then copies three strings from
 * resources into it. unbind clears the view fields and may run only once for each binding.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PunchCardFragment_ViewBinding implements Unbinder {
  private PunchCardFragment target;

  @UiThread
  public PunchCardFragment_ViewBinding(PunchCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another class, so a layout change fails at bind time.
    target.rvPunchCard = Utils.findRequiredViewAsType(source, R.id.rv_punch_card, "field 'rvPunchCard'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_punch_card, "field 'rlEmptyView'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_punch_card, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_punch_card, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_punch_card, "field 'tvEmptySubtitle'", TextView.class);

    // The strings are resolved once here, from the Context of the inflated view, and are not
    // refreshed afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.emptyPunchCardTitle = res.getString(R.string.empty_title_punch_card);
    target.emptyPunchCardSub = res.getString(R.string.empty_subtitle_punch_card);
    target.guestRestriction = res.getString(R.string.guest_restriction);

  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a second unbind fails the null
    // check above; the string fields keep their values.
    this.target = null;

    target.rvPunchCard = null;
    target.rlEmptyView = null;
    target.swipeRefreshLayout = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;

  }
}
