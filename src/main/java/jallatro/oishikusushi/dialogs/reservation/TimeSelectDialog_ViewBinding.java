/*
 * Connects TimeSelectDialog's non-private widget fields to views in the inflated layout, loads its
 * two empty-state strings and routes submit button clicks to submitSubCategories. unbind clears
 * every field and the click listener, and a second unbind throws.
 */
package jallatro.oishikusushi.dialogs.reservation;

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

public class TimeSelectDialog_ViewBinding implements Unbinder {
  private TimeSelectDialog target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view2131296348;

  @UiThread
  public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tvTitleHeader'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_listing, "field 'recyclerView'", RecyclerView.class);
    // Throws if the layout has no such view, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_time, "field 'btnSubmitTime' and method 'submitSubCategories'");
    target.btnSubmitTime = Utils.castView(view, R.id.btn_time, "field 'btnSubmitTime'", Button.class);
    view2131296348 = view;
    // ButterKnife's debouncing listener lets a quick double tap call submitSubCategories only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitSubCategories();
      }
    });
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_time, "field 'rlEmptyView'", RelativeLayout.class);
    target.swipeTime = Utils.findRequiredViewAsType(source, R.id.swipe_time, "field 'swipeTime'", SwipeRefreshLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_time, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_time, "field 'tvEmptySubtitle'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the source view's resources during binding, so they are set before initEmptyViews
    // shows them.
    target.emptyTitleTime = res.getString(R.string.empty_title_time);
    target.emptySubTitleTime = res.getString(R.string.empty_subtitle_time);
  }

  @Override
  public void unbind() {
    TimeSelectDialog target = this.target;
    // The target is nulled first, so a repeated call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleHeader = null;
    target.recyclerView = null;
    target.btnSubmitTime = null;
    target.rlEmptyView = null;
    target.swipeTime = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;

    // Detaches the click listener so the button no longer holds a reference to this binding and
    // its target.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
