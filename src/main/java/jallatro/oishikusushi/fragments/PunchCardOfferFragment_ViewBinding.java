/*
 * Connects a `PunchCardOfferFragment` to its inflated layout. The constructor looks up four text
 * views by id and stores them in the fragment's fields, then loads two strings from resources.
 * `unbind` clears the view fields exactly once.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PunchCardOfferFragment_ViewBinding implements Unbinder {
  private PunchCardOfferFragment target;

  public PunchCardOfferFragment_ViewBinding(PunchCardOfferFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view is not a `TextView`. The
    // quoted description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_rewards, "field 'tvTitle'", TextView.class);
    target.tvRewardEndDate = Utils.findRequiredViewAsType(source, R.id.tv_reward_end_date, "field 'tvRewardEndDate'", TextView.class);
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_rewards, "field 'tvPromoDesc'", TextView.class);
    target.tvDescHole = Utils.findRequiredViewAsType(source, R.id.tv_desc_hole, "field 'tvDescHole'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These strings come from the source view's context. `unbind` does not clear them because they
    // hold no view references.
    target.processing = res.getString(R.string.processing_data);
    target.notAvailable = res.getString(R.string.not_available);
  }

  @Override
  public void unbind() {
    PunchCardOfferFragment target = this.target;
    // `target` is nulled before the fields are cleared, so a second `unbind` call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRewardEndDate = null;
    target.tvPromoDesc = null;
    target.tvDescHole = null;
  }
}
