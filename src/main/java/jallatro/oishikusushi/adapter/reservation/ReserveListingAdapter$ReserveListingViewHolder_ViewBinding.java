/*
 * Connects a ReserveListingAdapter.ReserveListingViewHolder to the row container and three text
 * views of its layout. It releases them in unbind, which may run only once per binding.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReserveListingAdapter$ReserveListingViewHolder_ViewBinding implements Unbinder {
  private ReserveListingAdapter.ReserveListingViewHolder target;

  @UiThread
  public ReserveListingAdapter$ReserveListingViewHolder_ViewBinding(ReserveListingAdapter.ReserveListingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is absent from source or
    // the view has another type.
    target.llReserveListing = Utils.findRequiredViewAsType(source, R.id.ll_reserve_listing, "field 'llReserveListing'", LinearLayout.class);
    target.tvResvTime = Utils.findRequiredViewAsType(source, R.id.tv_resv_time, "field 'tvResvTime'", TextView.class);
    target.tvResvProduct = Utils.findRequiredViewAsType(source, R.id.tv_resv_product, "field 'tvResvProduct'", TextView.class);
    target.tvResvStatus = Utils.findRequiredViewAsType(source, R.id.tv_resv_status, "field 'tvResvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveListingAdapter.ReserveListingViewHolder target = this.target;
    // Clearing target before the fields makes any further unbind call throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReserveListing = null;
    target.tvResvTime = null;
    target.tvResvProduct = null;
    target.tvResvStatus = null;
  }
}
