/*
 * Ties an AddGiftCardFragment to its inflated layout. The constructor fills the target's view
 * fields, hooks the add button to target.onClick() and copies four strings from the resources.
 * unbind() later drops the views and the click hook. Each bind pairs with one unbind, and a second
 * unbind throws.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

/**
 * Binds the gift-card form and its strings; the submit button's click calls onClick().
 */
public class AddGiftCardFragment_ViewBinding implements Unbinder {
  private AddGiftCardFragment target;

  private View btnAddGiftCardView;

  public AddGiftCardFragment_ViewBinding(final AddGiftCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and its message names the
    // field given here.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.ivGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'ivGiftCard'", ImageView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_gift_card, "method 'onClick'");
    btnAddGiftCardView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // The strings are read once, at bind time, from the context of source, so they follow the
    // locale in force at that moment.
    Resources res = source.getContext().getResources();
    target.addGiftCard = res.getString(R.string.add_gift_card);
    target.successAddGiftCard = res.getString(R.string.success_add_gift_card);
    target.requiredField = res.getString(R.string.warn_field_required);
    target.processing = res.getString(R.string.processing_data);
  }

  @Override
  public void unbind() {
    AddGiftCardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so that a later unbind trips the check above.
    this.target = null;

    target.toolBarLayout = null;
    target.ivGiftCard = null;
    target.etCardNumber = null;
    target.etCode = null;

    // The listener holds a reference to target, so it is removed together with the kept button
    // view.
    btnAddGiftCardView.setOnClickListener(null);
    btnAddGiftCardView = null;
  }
}
