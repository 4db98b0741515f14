/*
 * Binds the fragment's header text, service list and submit button by view id, and routes button
 * clicks to submitSubCategories through a debouncing listener. unbind clears those fields and the
 * button's listener, and a second call throws.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SubServicesMultipleFragment_ViewBinding implements Unbinder {
  private SubServicesMultipleFragment target;

  private View viewSubmitSubCategories;

  /**
   * Each lookup throws if its view is missing or has the wrong type, so the layout must contain
   * all three ids.
   */
  public SubServicesMultipleFragment_ViewBinding(final SubServicesMultipleFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tvTitleHeader'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sub_services_listing, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_categories, "field 'btnSubmitSubCategories' and method 'submitSubCategories'");
    target.btnSubmitSubCategories = Utils.castView(view, R.id.btn_sub_categories, "field 'btnSubmitSubCategories'", Button.class);
    viewSubmitSubCategories = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks starts at most
    // one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitSubCategories();
      }
    });
  }

  @Override
  public void unbind() {
    SubServicesMultipleFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleHeader = null;
    target.recyclerView = null;
    target.btnSubmitSubCategories = null;

    viewSubmitSubCategories.setOnClickListener(null);
    viewSubmitSubCategories = null;
  }
}
