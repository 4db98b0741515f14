/*
 * Connects HomeFragment's annotated fields to its layout and sends taps on the check-points text
 * to HomeFragment.onClick through a listener that drops rapid repeat taps. unbind sets the view
 * fields to null, detaches that listener and refuses a second call.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clicked view is kept here so unbind can remove its listener after the field on the target
   * has been set to null.
   */
  private View tvCheckPointView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.spinnerBranch = Utils.findRequiredViewAsType(source, R.id.spinner_place, "field 'spinnerBranch'", Spinner.class);
    target.tvApptitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvApptitle'", TextView.class);
    // This view serves both as a field and as a click source, so it is looked up untyped first and
    // then cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_check_points, "field 'tvCheckPoint' and method 'onClick'");
    target.tvCheckPoint = Utils.castView(view, R.id.tv_check_points, "field 'tvCheckPoint'", TextView.class);
    tvCheckPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_home, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'viewPager'", CustomViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.checkPoints = res.getString(R.string.check_in_points);
    target.warnCheckInPoints = res.getString(R.string.warn_check_in_already);
    target.processing = res.getString(R.string.processing_data);
    target.warnCheckIn = res.getString(R.string.warn_check_in);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.appName = res.getString(R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerBranch = null;
    target.tvApptitle = null;
    target.tvCheckPoint = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from holding a reference to the target through the
    // anonymous listener.
    tvCheckPointView.setOnClickListener(null);
    tvCheckPointView = null;
  }
}
