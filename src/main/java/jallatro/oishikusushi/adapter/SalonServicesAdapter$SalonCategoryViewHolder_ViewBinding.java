/*
 * Binds a service category header's background layout, name view and description view into the
 * holder's fields, and nulls them on unbind.
 */
package jallatro.oishikusushi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SalonServicesAdapter$SalonCategoryViewHolder_ViewBinding implements Unbinder {
  private SalonServicesAdapter.SalonCategoryViewHolder target;

  public SalonServicesAdapter$SalonCategoryViewHolder_ViewBinding(
      SalonServicesAdapter.SalonCategoryViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException with the field named in the
    // text. The layout must therefore carry all three ids.
    target.llSalonCategory = Utils.findRequiredViewAsType(source, R.id.ll_salon_category, "field 'llSalonCategory'", LinearLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvCategoryDescription = Utils.findRequiredViewAsType(source, R.id.tv_category_description, "field 'tvCategoryDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SalonServicesAdapter.SalonCategoryViewHolder target = this.target;
    // unbind works only once. The target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSalonCategory = null;
    target.tvCategoryName = null;
    target.tvCategoryDescription = null;
  }
}
