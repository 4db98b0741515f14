/*
 * Binds MainActivity's layout views and two resource strings to its fields. A tap on the top
 * layout calls the activity's no-argument onClick(). The constructor finds every required view
 * under the source root and casts it to its field type. It keeps only the clickable top layout
 * privately, so unbind can remove its listener. unbind clears all bound view fields and that
 * listener once; a second call throws IllegalStateException.
 */
package jallatro.oishikusushi.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.CustomViewPager;
import jallatro.oishikusushi.customviews.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlTopView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set first.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Requires the view with id vp_main to be a CustomViewPager. A different type makes the cast
    // fail when binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", CustomViewPager.class);
    target.tvRewardLevel = Utils.findRequiredViewAsType(source, R.id.tv_reward_level, "field 'tvRewardLevel'", TextView.class);
    target.tvPointsTitle = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tvPointsTitle'", TextView.class);
    target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tvRewardTitle'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    target.tvEValue = Utils.findRequiredViewAsType(source, R.id.tv_e_value, "field 'tvEValue'", TextView.class);
    // The same View becomes relativeLayout and gets the listener. Unlike the other activities, the
    // click handler takes no View argument.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'relativeLayout' and method 'onClick'");
    target.relativeLayout = Utils.castView(view, R.id.rl_top, "field 'relativeLayout'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.riv_logo, "field 'ivLogo'", RoundedImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_foreground, "field 'progressBar'", ProgressBar.class);
    target.progressBarBackground = Utils.findRequiredViewAsType(source, R.id.progressbar_background, "field 'progressBarBackground'", ProgressBar.class);
    target.llConnection = Utils.findRequiredViewAsType(source, R.id.ll_connection, "field 'llConnection'", LinearLayout.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    target.progressBarImg = Utils.findRequiredViewAsType(source, R.id.progressbar_img, "field 'progressBarImg'", ProgressBar.class);
    // Bound as a plain View, with no cast, since only its presence is needed by the field type.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");

    // Strings are read at bind time from the source view's resources, so they follow the locale
    // active at that moment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.processing = res.getString(R.string.processing_data);
    target.notAvailable = res.getString(R.string.not_available);
  }

  /**
   * Resource strings stay on the activity; only views and the listener are released.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvRewardLevel = null;
    target.tvPointsTitle = null;
    target.tvRewardTitle = null;
    target.tvTotalPoints = null;
    target.tvEValue = null;
    target.relativeLayout = null;
    target.ivBanner = null;
    target.ivLogo = null;
    target.progressBar = null;
    target.progressBarBackground = null;
    target.llConnection = null;
    target.tvConnection = null;
    target.progressBarImg = null;
    target.viewSpace = null;

    // The activity's relativeLayout field is already null here, so the listener is removed through
    // rlTopView.
    rlTopView.setOnClickListener(null);
    rlTopView = null;
  }
}
