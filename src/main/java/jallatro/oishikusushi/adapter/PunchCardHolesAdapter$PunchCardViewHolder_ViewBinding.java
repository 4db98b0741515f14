/*
 * Finds the hole image, the freebie star image, the hole number text, the description text and the
 * progress bar of one hole cell by id and stores them in the holder; unbind clears them again. It
 * must be constructed once per holder before the adapter reads the fields, and unbind may run
 * once.
 */
package jallatro.oishikusushi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PunchCardHolesAdapter$PunchCardViewHolder_ViewBinding implements Unbinder {
  private PunchCardHolesAdapter.PunchCardViewHolder target;

  @UiThread
  public PunchCardHolesAdapter$PunchCardViewHolder_ViewBinding(
      PunchCardHolesAdapter.PunchCardViewHolder target, View source) {
    this.target = target;

    // The field names differ from the ids: ivImage is iv_image_punch, ivImagePunch is
    // iv_punch_freebie and tvCount is tv_title_punch. Each lookup throws if the id is absent or
    // the type differs.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image_punch, "field 'ivImage'", ImageView.class);
    target.ivImagePunch = Utils.findRequiredViewAsType(source, R.id.iv_punch_freebie, "field 'ivImagePunch'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_title_punch, "field 'tvCount'", TextView.class);
    target.tvDescPunch = Utils.findRequiredViewAsType(source, R.id.tv_desc_punch, "field 'tvDescPunch'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_punch, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardHolesAdapter.PunchCardViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivImagePunch = null;
    target.tvCount = null;
    target.tvDescPunch = null;
    target.progressBar = null;
  }
}
