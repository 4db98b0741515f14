/*
 * Connects a MultiCheckServicesAdapter.SubCategoryServicesViewHolder to the single CheckedTextView
 * of its row and releases it in unbind.
 */
package jallatro.oishikusushi.adapter.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MultiCheckServicesAdapter$SubCategoryServicesViewHolder_ViewBinding implements Unbinder {
  private MultiCheckServicesAdapter.SubCategoryServicesViewHolder target;

  @UiThread
  public MultiCheckServicesAdapter$SubCategoryServicesViewHolder_ViewBinding(MultiCheckServicesAdapter.SubCategoryServicesViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if checked_text_item is missing from source or is not a
    // CheckedTextView.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.checked_text_item, "field 'checkedTextView'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCheckServicesAdapter.SubCategoryServicesViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
  }
}
