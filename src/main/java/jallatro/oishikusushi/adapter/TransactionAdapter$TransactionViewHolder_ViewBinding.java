/*
 * Connects a TransactionAdapter.TransactionViewHolder to the views inside its item layout and
 * later detaches them. The constructor looks up each required view by id and stores it in the
 * holder's fields, then copies two strings from the app resources. unbind releases the views and
 * may run only once per binding.
 */
package jallatro.oishikusushi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class TransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private TransactionAdapter.TransactionViewHolder target;

  @UiThread
  public TransactionAdapter$TransactionViewHolder_ViewBinding(TransactionAdapter.TransactionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view has another type, so the layout must contain all nine views.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.llTransaction = Utils.findRequiredViewAsType(source, R.id.ll_transaction, "field 'llTransaction'", LinearLayout.class);
    target.tvHistoryPoints = Utils.findRequiredViewAsType(source, R.id.tv_history_points, "field 'tvHistoryPoints'", TextView.class);
    target.tvHistoryAmount = Utils.findRequiredViewAsType(source, R.id.tv_history_amount, "field 'tvHistoryAmount'", TextView.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tvHistoryTitle'", TextView.class);
    target.tvHistoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_history_desc, "field 'tvHistoryDesc'", TextView.class);
    target.tvHistoryDate = Utils.findRequiredViewAsType(source, R.id.tv_history_date, "field 'tvHistoryDate'", TextView.class);
    target.tvHistoryId = Utils.findRequiredViewAsType(source, R.id.tv_history_id, "field 'tvHistoryId'", TextView.class);
    target.tvHistoryIdNum = Utils.findRequiredViewAsType(source, R.id.tv_history_id_num, "field 'tvHistoryIdNum'", TextView.class);

    // The strings are read through the context of source, so they come from that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.transactionId = res.getString(R.string.transaction_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.TransactionViewHolder target = this.target;
    // The second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here. notAvailable and transactionId keep their values on
    // the holder.
    target.cardView = null;
    target.llTransaction = null;
    target.tvHistoryPoints = null;
    target.tvHistoryAmount = null;
    target.tvHistoryTitle = null;
    target.tvHistoryDesc = null;
    target.tvHistoryDate = null;
    target.tvHistoryId = null;
    target.tvHistoryIdNum = null;
  }
}
