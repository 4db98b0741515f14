/*
 * Binds RewardsTabFragment's tab strip and pager fields to the inflated layout, and fails at bind
 * time if either id is missing or has the wrong type. unbind nulls both fields and throws if it is
 * called a second time.
 */
package jallatro.oishikusushi.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomViewPager;

public class RewardsTabFragment_ViewBinding implements Unbinder {
  private RewardsTabFragment target;

  public RewardsTabFragment_ViewBinding(RewardsTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_rewards, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_rewards, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    RewardsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
