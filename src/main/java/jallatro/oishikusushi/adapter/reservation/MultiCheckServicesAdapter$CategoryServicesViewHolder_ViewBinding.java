/*
 * Connects a MultiCheckServicesAdapter.CategoryServicesViewHolder to the three views of its group
 * header layout and detaches them again in unbind.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MultiCheckServicesAdapter$CategoryServicesViewHolder_ViewBinding implements Unbinder {
  private MultiCheckServicesAdapter.CategoryServicesViewHolder target;

  @UiThread
  public MultiCheckServicesAdapter$CategoryServicesViewHolder_ViewBinding(MultiCheckServicesAdapter.CategoryServicesViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has a different type.
    target.llSalonCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llSalonCategory'", LinearLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCheckServicesAdapter.CategoryServicesViewHolder target = this.target;
    // target doubles as the bound flag. The first unbind nulls it, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's header views are null and must not be touched until the holder is
    // bound again.
    target.llSalonCategory = null;
    target.tvCategoryName = null;
    target.ivArrow = null;
  }
}
