/*
 * Connects TransactionDetailsFragment's view fields to its inflated layout and its check-status
 * button to onClickCheckStatus. ButterKnife.bind creates an instance in onCreateView. The
 * constructor looks up and casts each required view, attaches a debouncing click listener and
 * loads two resource strings into the fragment. unbind reverses this by nulling each field and
 * detaching the listener.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class TransactionDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is set to null, a second unbind is refused.
   */
  private TransactionDetailsFragment target;

  /**
   * Keeps the check-status button so that unbind can remove its click listener after the
   * fragment's fields are cleared.
   */
  private View view2131296352;

  @UiThread
  public TransactionDetailsFragment_ViewBinding(final TransactionDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has the wrong
    // type; the description string names the field in that error.
    target.ivImgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'ivImgResult'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.tvQrCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_visible, "field 'tvQrCodeVisible'", TextView.class);
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tvTransactionId'", TextView.class);
    target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tv_transaction_date, "field 'tvTransactionDate'", TextView.class);
    target.tvTransactionProcess = Utils.findRequiredViewAsType(source, R.id.tv_transaction_process, "field 'tvTransactionProcess'", TextView.class);
    target.tvTransactionPoints = Utils.findRequiredViewAsType(source, R.id.tv_transaction_points, "field 'tvTransactionPoints'", TextView.class);
    target.tvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount, "field 'tvTransactionAmount'", TextView.class);
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.tvTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'tvTransactionDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_transaction_check_status, "field 'btnCheckStatus' and method 'onClickCheckStatus'");
    target.btnCheckStatus = Utils.castView(view, R.id.btn_transaction_check_status, "field 'btnCheckStatus'", Button.class);
    view2131296352 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap opens the status fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckStatus();
      }
    });
    target.progressBarLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBarLoader'", ProgressBar.class);

    // The strings come from the inflated view's context, so they follow that context's current
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.yourTransaction = res.getString(R.string.your_transaction);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailsFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgResult = null;
    target.toolbarLayout = null;
    target.tvQrCodeVisible = null;
    target.tvTransactionId = null;
    target.tvTransactionDate = null;
    target.tvTransactionProcess = null;
    target.tvTransactionPoints = null;
    target.tvTransactionAmount = null;
    target.tvTransactionTitle = null;
    target.tvTransactionDescription = null;
    target.btnCheckStatus = null;
    target.progressBarLoader = null;

    // Detaching the listener drops the button's reference to the listener, which holds the
    // fragment.
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
