/*
 * Fills a service row holder's name, description and price button from the row view. It also sets
 * a not-available label read from the app's string resources.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class SalonServicesAdapter$SalonServicesViewHolder_ViewBinding implements Unbinder {
  private SalonServicesAdapter.SalonServicesViewHolder target;

  public SalonServicesAdapter$SalonServicesViewHolder_ViewBinding(
      SalonServicesAdapter.SalonServicesViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if the id is missing or
    // the view is not the declared type.
    target.tvSubCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_name, "field 'tvSubCategoryName'", TextView.class);
    target.tvSubCategoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_description, "field 'tvSubCategoryDesc'", TextView.class);
    target.btnCost = Utils.findRequiredViewAsType(source, R.id.btn_cost, "field 'btnCost'", Button.class);

    // The string is read through the row's own context, so it follows that context's
    // configuration, such as locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  public void unbind() {
    SalonServicesAdapter.SalonServicesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubCategoryName = null;
    target.tvSubCategoryDesc = null;
    target.btnCost = null;
  }
}
