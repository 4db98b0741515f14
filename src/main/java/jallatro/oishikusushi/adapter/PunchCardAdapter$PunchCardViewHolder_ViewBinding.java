/*
 * Finds the eight views of a punch card row by id (title, count, point, image, stamps, more,
 * progress bar and card) and stores them in the holder's fields; unbind sets each back to null.
 * The constructor runs once per holder before the adapter reads these fields, and unbind may be
 * called only once.
 */
package jallatro.oishikusushi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PunchCardAdapter$PunchCardViewHolder_ViewBinding implements Unbinder {
  private PunchCardAdapter.PunchCardViewHolder target;

  @UiThread
  public PunchCardAdapter$PunchCardViewHolder_ViewBinding(PunchCardAdapter.PunchCardViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type throws during construction, and the quoted field name
    // is carried into the error message.
    target.tvPunchTitle = Utils.findRequiredViewAsType(source, R.id.tv_punch_title, "field 'tvPunchTitle'", TextView.class);
    target.tvPunchCount = Utils.findRequiredViewAsType(source, R.id.tv_punch_count, "field 'tvPunchCount'", TextView.class);
    target.tvPunchPoint = Utils.findRequiredViewAsType(source, R.id.tv_punch_point, "field 'tvPunchPoint'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_punch_card_image, "field 'ivImage'", ImageView.class);
    target.tvStamps = Utils.findRequiredViewAsType(source, R.id.tv_stamps, "field 'tvStamps'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_punch, "field 'progressBar'", ProgressBar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_punch, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardAdapter.PunchCardViewHolder target = this.target;
    // The null check makes a repeated unbind throw IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any adapter code still reading these fields gets null, so unbind must not run
    // while the row can still be bound.
    target.tvPunchTitle = null;
    target.tvPunchCount = null;
    target.tvPunchPoint = null;
    target.ivImage = null;
    target.tvStamps = null;
    target.tvMore = null;
    target.progressBar = null;
    target.cardView = null;
  }
}
