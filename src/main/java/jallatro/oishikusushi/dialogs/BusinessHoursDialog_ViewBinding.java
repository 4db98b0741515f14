/*
 * Connects BusinessHoursDialog to its inflated layout. The constructor, run by ButterKnife.bind,
 * looks up four views and two strings and writes them into the dialog's fields, and unbind
 * releases the views again.
 */
package jallatro.oishikusushi.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class BusinessHoursDialog_ViewBinding implements Unbinder {
  private BusinessHoursDialog target;

  @UiThread
  public BusinessHoursDialog_ViewBinding(BusinessHoursDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.rvBusinessHours = Utils.findRequiredViewAsType(source, R.id.rv_business_hours, "field 'rvBusinessHours'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_business_hours, "field 'rlEmptyView'", RelativeLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_business_hours, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_business_hours, "field 'tvEmptySubtitle'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both strings are resolved once, at bind time, through the resources of the layout's context.
    target.emptyBusinessHoursTitle = res.getString(R.string.empty_title_content_business_hours);
    target.emptyBusinessHoursSub = res.getString(R.string.empty_subtitle_content_business_hours);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessHoursDialog target = this.target;
    // A second unbind throws because target is already null; only the view references are dropped,
    // the two strings stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBusinessHours = null;
    target.rlEmptyView = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;
  }
}
