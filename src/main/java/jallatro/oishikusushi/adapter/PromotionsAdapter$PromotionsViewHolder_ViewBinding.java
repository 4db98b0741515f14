/*
 * Finds the title, description, date, card and layout views of a promotion row by id and assigns
 * them to the holder's fields; unbind sets them back to null. Construction must happen before
 * anything reads those fields, and unbind can be called only once.
 */
package jallatro.oishikusushi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PromotionsAdapter$PromotionsViewHolder_ViewBinding implements Unbinder {
  private PromotionsAdapter.PromotionsViewHolder target;

  @UiThread
  public PromotionsAdapter$PromotionsViewHolder_ViewBinding(
      PromotionsAdapter.PromotionsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is not of the
    // requested type, and the quoted field name appears in that error.
    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tv_promo_title, "field 'tvPromoTitle'", TextView.class);
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_desc, "field 'tvPromoDesc'", TextView.class);
    target.tvPromoDate = Utils.findRequiredViewAsType(source, R.id.tv_promo_date, "field 'tvPromoDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_promo, "field 'cardView'", CardView.class);
    target.llPromotions = Utils.findRequiredViewAsType(source, R.id.ll_promotions, "field 'llPromotions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsAdapter.PromotionsViewHolder target = this.target;
    // Once target is null the binding is spent, so calling unbind again throws instead of
    // succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPromoTitle = null;
    target.tvPromoDesc = null;
    target.tvPromoDate = null;
    target.cardView = null;
    target.llPromotions = null;
  }
}
