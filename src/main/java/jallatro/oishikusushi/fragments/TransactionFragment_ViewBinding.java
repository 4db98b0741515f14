/*
 * Binds TransactionFragment's annotated fields. The constructor looks up each view in source by
 * id, casts it to the field's type and loads six string resources. unbind clears only the view
 * fields. ButterKnife.bind in the fragment's onCreateView creates this binding, so the fields are
 * set before the fragment reads them.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class TransactionFragment_ViewBinding implements Unbinder {
  private TransactionFragment target;

  public TransactionFragment_ViewBinding(TransactionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is not
    // found in source; the fields after it stay unset.
    target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field 'rvTransaction'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_transaction, "field 'rlEmptyView'", RelativeLayout.class);
    target.swipe_refresh_layout_transaction = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_transaction, "field 'swipe_refresh_layout_transaction'", SwipeRefreshLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_transaction, "field 'tvEmptyTitle'", TextView.class);
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_transaction, "field 'tvEmptySubtitle'", TextView.class);

    // Strings are read from source's context at bind time and are not updated afterwards.
    Resources res = source.getContext().getResources();
    target.yourTransaction = res.getString(R.string.your_transaction);
    target.emptyTransactionTitle = res.getString(R.string.empty_title_transactions);
    target.emptyTransactionSub = res.getString(R.string.empty_subtitle_transactions);
    target.processing = res.getString(R.string.processing_data);
    target.warnSession = res.getString(R.string.warn_invalid_session);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  public void unbind() {
    TransactionFragment target = this.target;
    // The first call sets target to null, so a second unbind throws here. The string fields are
    // left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransaction = null;
    target.rlEmptyView = null;
    target.swipe_refresh_layout_transaction = null;
    target.tvEmptyTitle = null;
    target.toolBarLayout = null;
    target.tvEmptySubtitle = null;
  }
}
