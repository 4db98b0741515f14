/*
 * Looks up the card view and checked text view of one language row by id and stores them in the
 * holder's fields, then clears them on unbind. The constructor must run once per holder before the
 * adapter reads those fields, and unbind may run only once.
 */
package jallatro.oishikusushi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class LanguageAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.LanguageHolder target;

  @UiThread
  public LanguageAdapter$LanguageHolder_ViewBinding(LanguageAdapter.LanguageHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is of another type, so
    // the layout and the holder's declared field types must agree.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvLagunage = Utils.findRequiredViewAsType(source, R.id.checked_textview, "field 'tvLagunage'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.LanguageHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvLagunage = null;
  }
}
