/*
 * Connects TransactionDetailsStatusFragment's text views and toolbar layout to its inflated layout
 * and loads two resource strings into it. The constructor performs required lookups that throw
 * when an id is missing or has the wrong type. unbind nulls each of those fields. No click
 * listeners are attached, so there is nothing else to detach.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class TransactionDetailsStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TransactionDetailsStatusFragment target;

  @UiThread
  public TransactionDetailsStatusFragment_ViewBinding(TransactionDetailsStatusFragment target,
      View source) {
    this.target = target;

    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tvTransactionId'", TextView.class);
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tv_transaction_date, "field 'tvTransactionDate'", TextView.class);
    target.tvTransactionProcess = Utils.findRequiredViewAsType(source, R.id.tv_transaction_process, "field 'tvTransactionProcess'", TextView.class);
    target.tvTransactionPoints = Utils.findRequiredViewAsType(source, R.id.tv_transaction_points, "field 'tvTransactionPoints'", TextView.class);
    target.tvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount, "field 'tvTransactionAmount'", TextView.class);
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.tvTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'tvTransactionDescription'", TextView.class);
    target.tvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'tvTransactionStatus'", TextView.class);
    target.tvTransactionDateClaimed = Utils.findRequiredViewAsType(source, R.id.tv_transaction_date_claimed, "field 'tvTransactionDateClaimed'", TextView.class);

    // The strings are read from the inflated view's context resources and assigned to the fragment
    // alongside its views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.yourTransaction = res.getString(R.string.your_transaction);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailsStatusFragment target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransactionId = null;
    target.toolBarLayout = null;
    target.tvTransactionDate = null;
    target.tvTransactionProcess = null;
    target.tvTransactionPoints = null;
    target.tvTransactionAmount = null;
    target.tvTransactionTitle = null;
    target.tvTransactionDescription = null;
    target.tvTransactionStatus = null;
    target.tvTransactionDateClaimed = null;
  }
}
